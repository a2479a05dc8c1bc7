package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 컬렉션 프레임 워크 이외의 데이터 소스에 Iterator API 를 구현하고자 할때
 * 사전에 간단히 구성된 사용자정의의 Iterator 가 필요한 경우
 * {@link AbstractIterator} 를 상속해 구현한다.
 */
@GoogleInternal
public abstract class AbstractIterator<T> implements Iterator<T> {
    private State state = State.NOT_READY;

    public enum State {
        // We have computed the next element and haven't returned it yet.
        READY,

        // We haven't yet computed or have already returned the element.
        NOT_READY,

        // We have reached the end of the data and are finished.
        DONE,

        // We've suffered an exception and are kaput.
        FAILED,
    }

    @Generated
    private T nextItem;

    /**
     * Returns the next element. <b>Note:</b> the implementation must call {@link #endOfData()} when
     * there are no elements left in the iteration. Failure to do so could result in an infinite loop.
     *
     * @return the next element if there was one. If {@code endOfData} was called during execution,
     *     the return value will be ignored.
     */
    public abstract T computeNext();

    /**
     * Implementations of {@link #computeNext} <b>must</b> invoke this method when there are no
     * elements left in the iteration.
     *
     * @return {@code null}; a convenience so your {@code computeNext} implementation can use the
     *     simple statement {@code return endOfData();}
     */
    @Generated
    @Nullable2
    public final T endOfData() {
        state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        Preconditions4.checkState(state != State.FAILED);
        switch (state) {
            case DONE:
                return false;
            case READY:
                return true;
            case NOT_READY:
                break;
            case FAILED:
                break;
        }
        return tryToComputeNext();
    }

    private boolean tryToComputeNext() {
        state = State.FAILED; // temporary pessimism
        nextItem = computeNext();
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = State.NOT_READY;
        T result = nextItem;
        nextItem = null;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
