/*
 * Base for cursor-backed records: it gives empty or null answers for the MediaStoreAccess methods,
 * and helpers that read a column by name and fall back to 0, 0L or an empty string when the cursor
 * lacks that column.
 */
package unnamed;

import android.database.Cursor;

public abstract class CursorRecord implements MediaStoreAccess {
    public int id = -1;

    @Override
    public void bindRow(int id, RecordData data) {
    }

    @Override
    public void deleteById(int id) {
        // Only stores the id in the public field; nothing is deleted here.
        this.id = id;
    }

    public int getIntColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex > -1) {
            return cursor.getInt(columnIndex);
        }
        return 0;
    }

    public long getLongColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex > -1) {
            return cursor.getLong(columnIndex);
        }
        return 0L;
    }

    public String getStringColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex > -1)
            return cursor.getString(columnIndex);
        return "";
    }

    /**
     * Null, empty or unparsable text all give 0; for example, "12a" makes Long.parseLong throw, so
     * the result is 0.
     */
    public long parseSize(String sizeString) {
        long ret = 0L;
        try {
            if (sizeString != null) {
                if (!sizeString.equals("")) {
                    ret = Long.parseLong(sizeString);
                }
            }
        } catch (Exception e) {
            ret = 0L;
        }

        return ret;
    }

    @Override
    public String getSelection() {
        return null;
    }

    @Override
    public String[] getSelectionArgs() {
        return null;
    }

    @Override
    public String getTableName() {
        return null;
    }
}
