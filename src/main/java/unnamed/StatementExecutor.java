/*
 * Adapts a stored statement and its arguments to ApplyFunction. apply casts its input to
 * ActionEvent, runs the statement through ImageActions.Delegate and returns null.
 */
package unnamed;

public final class StatementExecutor implements ApplyFunction {
    public final String statement;
    public final Object[] args;

    public StatementExecutor(String statement, Object[] args) {
        this.statement = statement;
        this.args = args;
    }

    @Override
    public final Object apply(Object obj) {
        ImageActions.Delegate.execute(this.statement, this.args, (ActionEvent) obj);
        return null;
    }
}
