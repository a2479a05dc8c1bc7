/*
 * Callback contract for changes to a run of positions, each reported as a start index and a count.
 */
package unnamed;

/**
 * Observer of item range changes.
 */
public interface ItemRangeObserver {

	public void onItemRangeChanged(int positionStart, int itemCount);

	public void onItemRangeInserted(int positionStart, int itemCount);

	public void onItemRangeChangedPayload(int positionStart, int itemCount, @p1 Object payload);

	public void onItemRangeRemoved(int positionStart, int itemCount);
}
