package unnamed;

import androidx.annotation.NonNull;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A generic key->value map that keeps its key/value pairs in an array.
 */
public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Built on the first call to entrySet, keySet or values, then reused by all three views.
     */
    @Nullable2
    public MapCollections<K, V> collections;

    /**
     * Create a new empty ArrayMap.
     */
    public ArrayMap() {
    }
    
    /**
     * Create a new ArrayMap with a given initial capacity.
     */
    public ArrayMap(int capacity) {
        super(capacity);
    }
    
    /**
     * Create a new ArrayMap with the mappings from the given map.
     */
    public ArrayMap(SimpleArrayMap map) {
        super(map);
    }

    /**
     * Every view operation forwards to this map, so changes through a view are made on the map
     * itself.
     */
    private MapCollections<K, V> getCollections() {
        if (collections == null) {
            collections = new MapCollections<K, V>() {
                @Override
                public int colGetSize() {
                    return mSize;
                }

                @Override
                public Object colGetEntry(int arg, int index) {
                    // Keys and values are interleaved in mArray: pair i keeps its key at 2i and
                    // its value at 2i+1. For example, arg 3 with index 1 reads mArray[7].
                    return mArray[(arg << 1) + index];
                }

                @Override
                public int colIndexOfKey(Object key) {
                    return indexOfKey(key);
                }

                @Override
                public int colIndexOfValue(Object value) {
                    return indexOfValue(value);
                }

                @Override
                public Map<K, V> colGetMap() {
                    return ArrayMap.this;
                }

                @Override
                public void colPut(K key, V value) {
                    put(key, value);
                }

                @Override
                public V colSetValue(int arg, V value) {
                    return setValueAt(arg, value);
                }

                @Override
                public void colRemoveAt(int index) {
                    removeAt(index);
                }

                @Override
                public void colClear() {
                    clear();
                }
            };
        }
        return collections;
    }

    /**
     * Return a {@link java.util.Set java.util.Set} for iterating over and interacting with all mappings
     * in the map.
     */
    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollections().getEntrySet();
    }

    /**
     * Return a {@link java.util.Set java.util.Set} for iterating over and interacting with all keys
     * in the map.
     */
    @Override
    public Set<K> keySet() {
        return getCollections().getKeySet();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once for the case where no key is already present, rather than during each
        // put.
        ensureCapacity(mSize + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean containsAllElements(@NonNull Collection<?> collection) {
        return MapCollections.containsAllHelper(this, collection);
    }

    public boolean removeAllElements(@NonNull Collection<?> collection) {
        return MapCollections.removeAllHelper(this, collection);
    }

    public boolean retainAllElements(@NonNull Collection<?> collection) {
        return MapCollections.retainAllHelper(this, collection);
    }

    /**
     * Return a {@link java.util.Collection java.util.Collection} for iterating over and interacting with all values
     * in the map.
     */
    @Override
    public Collection<V> values() {
        return getCollections().getValues();
    }
}
