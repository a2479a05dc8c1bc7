package unnamed;

/**
 * A function that assumes that the incoming object is of type {@link Throwable} and passes it to
 * {@link Database2#mapThrowable(Throwable)}.
 */
public final class ErrorMapper implements Database2.Function {

    private static final ErrorMapper INSTANCE = new ErrorMapper();

    private ErrorMapper() {}

    /**
     * Returns the singleton instance.
     */
    public static Database2.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        // A non-Throwable input throws ClassCastException. Null passes the cast and goes to
        // mapThrowable.
        return Database2.mapThrowable((Throwable) input);
    }
}
