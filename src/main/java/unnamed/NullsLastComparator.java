/*
 * Orders values with a wrapped ty1 comparator but puts null after every non-null value:
 * compare(null, x) is 1 and compare(x, null) is -1. Identical references, including two nulls,
 * compare as 0 before either null check runs, and two non-null values are passed to the wrapped
 * comparator. equals and hashCode depend only on the wrapped comparator, so two wrappers around
 * equal comparators are equal and hash alike. E returns this instance with a narrowed type, and D
 * and H forward to the wrapped comparator.
 */
package unnamed;

import java.io.Serializable;

/**
 * A comparator that treats nulls as greater than non-nulls.
 */
@yp1(serializable = true)
public final class NullsLastComparator<T>
        extends ty1<T> implements Serializable {

    public final ty1<? super T> comparator;

    public NullsLastComparator(ty1<? super T> comparator) {
        this.comparator = comparator;
    }

    @Override public int compare(@jv5 T left, @jv5 T right) {
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return 1; // null is "greater" than non-null
        }
        if (right == null) {
            return -1;
        }
        return comparator.compare(left, right);
    }

    @Override public <S extends T> ty1<S> E() {
        @SuppressWarnings("unchecked") // still restricted to subtypes of T
                ty1<S> result = (ty1) this;
        return result;
    }

    @Override public <S extends T> ty1<S> D() {
        return comparator.D();
    }

    @Override public <S extends T> ty1<S> H() {
        return comparator.H().D();
    }

    @Override public boolean equals(@jv5 Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof NullsLastComparator) {
            NullsLastComparator<?> that = (NullsLastComparator<?>) object;
            return this.comparator.equals(that.comparator);
        }
        return false;
    }

    @Override public int hashCode() {
        // XOR with a nonzero constant keeps the hash different from the wrapped comparator's own
        // hash.
        return comparator.hashCode() ^ 0xc9177248;
    }

    @Override public String toString() {
        return comparator + ".nullsLast()";
    }

    private static final long serialVersionUID = 0L;
}
