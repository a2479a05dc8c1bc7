/*
 * Wraps an SqlStatement and forwards every bind and execute call to it, while keeping its own list
 * of bound arguments in bindArgs. Each execute variant first posts the SQL text and a snapshot of
 * those arguments to the query callback on the given executor, then runs the wrapped statement.
 * clearBindings empties both the local list and the wrapped statement's bindings, so the callback
 * stays in step with what is actually bound.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class QueryCallbackStatement implements SqlStatement {

    private final ActionHandler.SqlQueryCallback queryCallback;
    private final Executor executor;
    private final SqlStatement statement;
    private final String sql;
    private final List<Object> bindArgs = new ArrayList<>();

    public QueryCallbackStatement(
            @o1 SqlStatement compileStatement,
            @o1 ActionHandler.SqlQueryCallback queryCallback,
            String sqlStatement,
            @o1 Executor queryCallbackExecutor) {
        this.statement = compileStatement;
        this.queryCallback = queryCallback;
        this.sql = sqlStatement;
        this.executor = queryCallbackExecutor;
    }

    // Bind indices start at 1; the list is padded with nulls up to the index.
    private void bindValue(int index, Object value) {
        // Example: binding index 3 on an empty list adds nulls at slots 0, 1 and 2, then
        // overwrites slot 2 with the value.
        int pos = index - 1;
        if (pos >= bindArgs.size()) {
            for (int i = bindArgs.size(); i <= pos; i++) {
                bindArgs.add(null);
            }
        }
        bindArgs.set(pos, value);
    }

    @Override
    public long simpleQueryForLong() {
        // The callback is posted before the statement runs, so it fires even if execution then
        // throws. It gets a copy of bindArgs taken at this point, so later bindings do not affect
        // it.
        notifyQuery();
        return statement.simpleQueryForLong();
    }

    private void notifyQuery() {
        List<Object> argsCopy = new ArrayList<>(bindArgs);
        executor.execute(() -> queryCallback.onQuery(sql, argsCopy));
    }

    @Override
    public void bindString(int index, String value) {
        bindValue(index, value);
        // The local record is updated before forwarding, so if the wrapped bind throws, bindArgs
        // still holds the new value.
        statement.bindString(index, value);
    }

    @Override
    public void clearBindings() {
        bindArgs.clear();
        statement.clearBindings();
    }

    @Override
    public int executeUpdateDelete() {
        notifyQuery();
        return statement.executeUpdateDelete();
    }

    @Override
    public void close() throws IOException {
        // Closing neither notifies the callback nor clears bindArgs; it only closes the wrapped
        // statement.
        statement.close();
    }

    @Override
    public String simpleQueryForString() {
        notifyQuery();
        return statement.simpleQueryForString();
    }

    @Override
    public void execute() {
        notifyQuery();
        statement.execute();
    }

    @Override
    public void bindDouble(int index, double value) {
        bindValue(index, value);
        statement.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        bindValue(index, value);
        statement.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        // A null bound here looks the same to the callback as a lower index that was skipped and
        // padded with null.
        bindValue(index, null);
        statement.bindNull(index);
    }

    @Override
    public long executeInsert() {
        notifyQuery();
        return statement.executeInsert();
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bindValue(index, value);
        statement.bindBlob(index, value);
    }
}
