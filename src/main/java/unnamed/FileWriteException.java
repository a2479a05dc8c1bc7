package unnamed;

/**
 * Thrown when a merge cannot write its output file.
 */
public class FileWriteException extends Exception {
    public FileWriteException(String message) {
        super(message);
    }
}
