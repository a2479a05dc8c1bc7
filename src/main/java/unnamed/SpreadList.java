/*
 * Collects objects into a growing list, either one at a time or by spreading the elements of an
 * array, collection, iterable or iterator, and copies the result out to an array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadList {
	private final ArrayList<Object> items;

	public SpreadList(int capacity) {
		items = new ArrayList<>(capacity);
	}

	public void add(Object o) {
		items.add(o);
	}

	@SuppressWarnings("unchecked")
	public void addSpread(Object o) {
		// A null argument adds nothing instead of throwing.
		if (o == null) return;

		if (o instanceof Object[]) {
			Object[] arr = (Object[]) o;
			if (arr.length > 0) {
				items.ensureCapacity(items.size() + arr.length);
				Collections.addAll(items, arr);
			}
		}
		else if (o instanceof Collection) {
			// Checked before Iterable because every Collection is also Iterable, and addAll copies
			// all elements in one call.
			items.addAll((Collection<?>) o);

		}
		else if (o instanceof Iterable) {
			for (Object value : (Iterable<Object>) o) {
				items.add(value);
			}

		}
		else if (o instanceof Iterator) {
			// The iterator is consumed, so hasNext is false afterwards.
			Iterator iterator = (Iterator<?>) o;
			while (iterator.hasNext()) {
				items.add(iterator.next());
			}

		}
		else {
			// Arrays of primitives such as int[] are not Object[], so they end up here as well.
			throw new UnsupportedOperationException(
					"Don't know how to spread " + o.getClass());
		}
	}

	public int size() {
		return items.size();
	}

	public Object[] toArray(Object[] array) {
		return items.toArray(array);
	}
}
