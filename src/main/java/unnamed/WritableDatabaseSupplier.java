/*
 * Supplies the helper's writable database on each get call; instances are made only through
 * create, which wraps the given helper.
 */
package unnamed;

public final class WritableDatabaseSupplier implements DatabaseAccess.Supplier {


    private final DatabaseHelper helper;

    private WritableDatabaseSupplier(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static DatabaseAccess.Supplier create(DatabaseHelper helper) {
        return new WritableDatabaseSupplier(helper);
    }

    @Override
    public Object get() {
        return helper.getWritableDatabase();
    }
}
