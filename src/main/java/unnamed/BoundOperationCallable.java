/*
 * Wraps one Operation as a ResultHandler.Executable; each execute call passes it to
 * Operation.perform and returns that result.
 */
package unnamed;

/**
 * {@link ResultHandler.Executable} of {@link Operation}.
 */
public final class BoundOperationCallable implements ResultHandler.Executable {
    private final Operation operation;

    private BoundOperationCallable(Operation operation) {
        this.operation = operation;
    }

    public static ResultHandler.Executable forOperation(Operation operation) {
        return new BoundOperationCallable(operation);
    }

    @Override
    public Object execute() {
        return Operation.perform(operation);
    }
}
