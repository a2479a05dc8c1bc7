package unnamed;

/**
 * A recorder that did not reach the state a step expects; state is the one it is in.
 */
public class RecordException extends Exception {

    public final int state;

    public RecordException(int state, String message) {
        super(message);
        this.state = state;
    }
}
