package unnamed;

import androidx.annotation.Nullable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.SortedSet;

/**
 * A {@link SetMultimap} that stores the values for a given key in a {@link SortedSet}.
 */
@GwtCompatible
public interface SortedSetMultimap<K, V> extends SetMultimap<K, V> {

    /**
     * Returns a map view that associates each key with the corresponding values in the multimap.
     *
     * @return a map view from each key to its collection of values
     */
    @Override
    Map<K, Collection<V>> asMap();

    /**
     * Returns the comparator that orders the multimap values.
     */
    Comparator<? super V> valueComparator();

    /**
     * Returns the sorted set of values for the given key.
     */
    SortedSet<V> get(@Nullable K key);

    /**
     * Removes all values for the given key and returns them.
     */
    @CanIgnoreReturnValue
    SortedSet<V> removeAll(@Nullable Object key);

    /**
     * Replaces the values for the given key and returns the previous values.
     */
    @CanIgnoreReturnValue
    SortedSet<V> replaceValues(K key, Iterable<? extends V> values);
}
