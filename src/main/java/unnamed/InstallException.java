/*
 * Checked exception that carries an integer error code with a message; getMessage returns the
 * message stored in this class's own field rather than one passed to the superclass.
 */
package unnamed;

public class InstallException extends Exception {
    private static final long serialVersionUID = 1L;
    private int errorCode = 0;
    private String message = null;

    public InstallException(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "InstallException errorCode : "+errorCode+", message : "+message;
    }
}
