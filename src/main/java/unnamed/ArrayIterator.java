/*
 * Walks any Java array, primitive arrays included, through reflection and returns each element as
 * an Object. A cursor advances on every next call, and removal is always refused.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Iterator;

public class ArrayIterator implements Iterator<Object> {
    private int index = 0;
    private final Object array;

    public ArrayIterator(Object array) {
        if (array.getClass().isArray()) {
            this.array = array;
            return;
        }
        throw new IllegalArgumentException("not an array");
    }

    @Override
    public boolean hasNext() {
        return this.index < Array.getLength(this.array);
    }

    @Override
    public Object next() {
        // Reads the current slot and then advances the cursor; calling next past the end makes
        // Array.get throw.
        Object obj = this.array;
        int i = this.index;
        this.index = i + 1;
        return Array.get(obj, i);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("cannot remove items from an array");
    }
}
