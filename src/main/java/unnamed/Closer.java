package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Level;

/**
 * A {@link Closeable} that collects {@code Closeable} resources and closes them all when it is
 * {@linkplain #close closed}.
 *
 * <p>Closer follows the following rules:
 * <ul>
 *   <li>All registered {@code Closeable} instances are closed, in reverse order of registration.
 *   <li>If a throwable was passed to one of the {@code rethrow} methods, exceptions thrown while
 *     closing are handed to the {@link Suppressor} and {@link #close} does not throw.
 *   <li>Otherwise the first exception thrown while closing is rethrown after the others are
 *     closed, and any later exceptions are handed to the {@link Suppressor}.
 * </ul>
 */
@Keep
@Internal
public final class Closer implements Closeable {

    /** A suppressor implementation which reflectively tries to add the second exception to the first. */
    @ConstantMarker
    public static final class ReflectiveSuppressor implements Suppressor {

        /** A shared instance. */
        public static final ReflectiveSuppressor INSTANCE = new ReflectiveSuppressor();

        /** @see Throwable#addSuppressed(Throwable) */
        public static final Method addSuppressedMethod = lookupAddSuppressed();

        /**
         * Returns {@code Throwable.addSuppressed()} or {@code null}.
         */
        private static Method lookupAddSuppressed() {
            try {
                return Throwable.class.getMethod("addSuppressed", Throwable.class);
            } catch (Throwable e) {
                return null;
            }
        }

        /**
         * Returns whether {@code Throwable.addSuppressed()} was found.
         */
        public static boolean isAvailable() {
            return addSuppressedMethod != null;
        }

        /**
         * Adds {@code suppressed} to {@code thrown} by calling {@code thrown.addSuppressed(suppressed)},
         * and logs it instead if that call fails.
         */
        @Override
        public void suppress(Closeable closeable, Throwable thrown, Throwable suppressed) {
            // ensure no exceptions from addSuppressed
            if (thrown == suppressed) {
                return;
            }
            try {
                addSuppressedMethod.invoke(thrown, suppressed);
            } catch (Throwable e) {
                // If, somehow, we can't add the suppressed exception, log it with the Closeable.
                LoggingSuppressor.INSTANCE.suppress(closeable, thrown, suppressed);
            }
        }
    }

    /** Suppressor implementation which logs the suppressed exceptions. */
    @ConstantMarker
    public static final class LoggingSuppressor implements Suppressor {

        /** A shared instance. */
        public static final LoggingSuppressor INSTANCE = new LoggingSuppressor();

        @Override
        public void suppress(Closeable closeable, Throwable thrown, Throwable suppressed) {
            CloseableLogging.logger.log(
                    Level.WARNING, "Suppressing exception thrown when closing " + closeable, suppressed);
        }
    }

    /** The default suppressor will attempt to use {@code Throwable.addSuppressed()} if available. */
    private static final Suppressor DEFAULT_SUPPRESSOR =
            ReflectiveSuppressor.isAvailable() ? ReflectiveSuppressor.INSTANCE : LoggingSuppressor.INSTANCE;

    /**
     * Something that may suppress one exception with another. An implementation may choose how
     * and when, or whether, to perform the suppression.
     */
    @ConstantMarker
    public interface Suppressor  {

        /**
         * Suppresses the second exception in favour of the first.
         *
         * @param closeable the object which threw the exception
         * @param thrown an exception that is either already being thrown or one which should be thrown
         * @param suppressed an exception to suppress
         */
        void suppress(Closeable closeable, Throwable thrown, Throwable suppressed);
    }

    /**
     * Creates a new {@code Closer}.
     */
    public static Closer create() {
        return new Closer(DEFAULT_SUPPRESSOR);
    }

    @Generated
    private Throwable thrown;

    private final Deque<Closeable> stack = new ArrayDeque<>(4);

    @ConstantMarker
    public final Suppressor suppressor;

    @ConstantMarker
    public Closer(Suppressor suppressor) {
        this.suppressor = Preconditions4.checkNotNull(suppressor);
    }

    /**
     * Registers the given {@code closeable} to be closed when this {@code Closer} is
     * {@linkplain #close closed}.
     *
     * @return the given {@code closeable}
     */
    public @Nullable2 <C extends Closeable> C register (@Generated C closeable) {
        if (closeable != null) {
            stack.addFirst(closeable);
        }

        return closeable;
    }

    /**
     * Stores the given throwable and rethrows it if it is an {@link IOException} the helper
     * propagates; otherwise it is thrown wrapped in a {@link RuntimeException}.
     *
     * <p>This method always throws, and as such should be called as
     * {@code throw closer.rethrow(e);} to ensure the compiler knows to expect an exception.
     *
     * @return Never returns, always throws.
     */
    public RuntimeException rethrow (Throwable e) throws IOException {
        Preconditions4.checkNotNull(e);
        thrown = e;
        ThrowablePropagation.propagateIfInstance(e, IOException.class);
        throw new RuntimeException(e);
    }

    /**
     * Stores the given throwable and rethrows it if it is an {@link IOException} or of the given
     * type; otherwise it is thrown wrapped in a {@link RuntimeException}.
     *
     * @return Never returns, always throws.
     *
     * @throws IOException when a given throwable is a checked IOException
     */
    public <X extends Exception> RuntimeException rethrowIfInstanceOf(Throwable throwable, Class<X> declaredType)
            throws IOException, X {
        Preconditions4.checkNotNull(throwable);
        thrown = throwable;
        ThrowablePropagation.propagateIfInstance(throwable, IOException.class);
        ThrowablePropagation.propagateIfInstance(throwable, declaredType);
        throw new RuntimeException(throwable);
    }

    /**
     * Stores the given throwable and rethrows it if it is an {@link IOException} or of either of
     * the given types; otherwise it is thrown wrapped in a {@link RuntimeException}.
     *
     * @return Never returns, always throws.
     *
     * @throws IOException when a given throwable is a checked IOException
     */
    public <X1 extends Exception, X2 extends Exception>
    RuntimeException rethrowIfInstanceOfAny(Throwable throwable, Class<X1> declaredType1, Class<X2> declaredType2) throws IOException, X1, X2 {
        Preconditions4.checkNotNull(throwable);
        thrown = throwable;
        ThrowablePropagation.propagateIfInstance(throwable, IOException.class);
        ThrowablePropagation.propagateIfInstanceOfAny(throwable, declaredType1, declaredType2);

        throw new RuntimeException(throwable);
    }

    /**
     * Closes all {@code Closeable} instances that have been added to this
     * {@code Closer}. If a throwable was passed to one of the {@code rethrow} methods, any
     * exceptions thrown when attempting to close a closeable are passed to the suppressor.
     * Otherwise, the <i>first</i> exception to be thrown from an attempt to close a closeable
     * will be thrown and any additional exceptions are passed to the suppressor.
     */
    @Override public void close () throws IOException {
        Throwable throwable = thrown;

        // close closeables in LIFO order
        while (!stack.isEmpty()) {
            Closeable closeable = stack.removeFirst();
            try {
                closeable.close();
            } catch (Throwable e) {
                if (throwable == null) {
                    throwable = e;
                } else {
                    suppressor.suppress(closeable, throwable, e);
                }
            }
        }

        if (this.thrown == null && throwable != null) {
            ThrowablePropagation.propagateIfInstance(throwable, IOException.class);
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            }
            if (throwable instanceof Error) {
                throw (Error) throwable;
            }
            throw new AssertionError(throwable);
        }
    }
}
