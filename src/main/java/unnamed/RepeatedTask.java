/*
 * Runs a wrapped task a fixed number of times and scales its cost to match; a count of zero costs
 * nothing and does nothing.
 */
package unnamed;

public class RepeatedTask extends BaseTask {
	private int repeatCount;

	public RepeatedTask(Task task, int count) {
		super(task);
		if (count < 0) {
			throw new IllegalArgumentException("Repetition count must be >= 0");
		}
		this.repeatCount = count;
	}

	@Override
	public int getCost() {
		return super.getCost() * repeatCount;
	}

	@Override
	public void perform(Session session) {
		// Stops early once the session reports stopped.
		for (int i = 0; i < repeatCount && !session.isStopped(); i++) {
			super.perform(session);
		}
	}

	@Override
	public String toString() {
		return super.toString() + "(repeated)";
	}

}
