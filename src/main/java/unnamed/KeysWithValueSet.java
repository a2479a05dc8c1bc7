/*
 * Presents the map keys whose value equals one fixed non-null value as a read-only set. Iteration
 * filters the map's entries lazily, and contains does a single lookup, so later map changes show
 * through.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public abstract class KeysWithValueSet<E> extends AbstractSet<E> {

    private final Object value;

    private final Map<E, ?> map;

    public KeysWithValueSet(Map<E, ?> map, Object value) {
        this.map = Preconditions.checkNotNull(map);
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public UnmodifiableIterator<E> iterator() {
        final Iterator<? extends Map.Entry<E, ?>> entries = map.entrySet().iterator();
        return new AbstractIterator<E>() {

            @Override
            public E computeNext() {
                while (entries.hasNext()) {
                    Map.Entry<E, ?> entry = entries.next();
                    if (value.equals(entry.getValue())) {
                        return entry.getKey();
                    }
                }
                // Signals that the iterator is exhausted once no remaining entry matches.
                return endOfData();
            }
        };
    }

    @Override
    public boolean contains(@Nullable Object key) {
        // A missing key makes get return null, which never equals the non-null value, so contains
        // returns false.
        return value.equals(map.get(key));
    }

}
