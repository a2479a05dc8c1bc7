/*
 * Singleton DatabaseHelper callback whose onCreate builds the tables through
 * DatabaseHelper.createTables; the private constructor keeps INSTANCE the only instance.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SchemaCreator implements DatabaseHelper.Callback {
	private static final SchemaCreator INSTANCE = new SchemaCreator();

	public static DatabaseHelper.Callback getInstance() {
		return INSTANCE;
	}

	private SchemaCreator() {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DatabaseHelper.createTables(db);
	}

}
