package unnamed;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;

@GwtCompatible(serializable = true)
public final class LexicographicalOrdering<T> extends Ordering<Iterable<T>> implements Serializable {
    private static final long serialVersionUID = 0;
    public final Comparator<? super T> comparator;

    public LexicographicalOrdering(Comparator<? super T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Iterable<T> iterable, Iterable<T> iterable2) {
        Iterator<T> it = iterable.iterator();
        Iterator<T> it2 = iterable2.iterator();
        while (it.hasNext()) {
            if (!it2.hasNext()) {
                return 1;
            }
            int compare = this.comparator.compare(it.next(), it2.next());
            if (compare != 0) {
                return compare;
            }
        }
        return it2.hasNext() ? -1 : 0;
    }

    @Override
    public boolean equals(@Generated Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LexicographicalOrdering) {
            return this.comparator.equals(((LexicographicalOrdering) obj).comparator);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 2075626741 ^ this.comparator.hashCode();
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(this.comparator);
        StringBuilder stringBuilder = new StringBuilder(valueOf.length() + 21);
        stringBuilder.append(valueOf);
        stringBuilder.append(".lexicographical()");
        return stringBuilder.toString();
    }
}
