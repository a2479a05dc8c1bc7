package unnamed;

/**
 * Listens to the events related to reordering list elements.
 */
public interface MoveListener {
	
	/**
	 * @param start
	 *            Starting position
	 * @param end
	 *            Ending position
	 */
	void onItemMoved(int start, int end);

	/**
	 * @param start
	 *            Starting position
	 * @param end
	 *            Ending position
	 */
	void onItemSwapped(int start, int end);
}
