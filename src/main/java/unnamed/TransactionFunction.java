/*
 * Wraps a call to Database2.applyTransaction as a Database2.Function. The database, request and
 * params are captured at creation, so only the SQLiteDatabase arrives later through apply.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class TransactionFunction implements Database2.Function {
    private final Database2 database;
    private final ContentRequest request;
    private final ContentParams params;

    private TransactionFunction(
            Database2 database, ContentRequest request, ContentParams params) {
        this.database = database;
        this.request = request;
        this.params = params;
    }

    public static Database2.Function create(
            Database2 database,
            ContentRequest request,
            ContentParams params) {
        return new TransactionFunction(database, request, params);
    }

    @Override
    public Object apply(Object input) {
        return Database2.applyTransaction(database, request, params, (SQLiteDatabase) input);
    }
}
