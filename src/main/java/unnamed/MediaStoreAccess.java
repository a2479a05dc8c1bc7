/*
 * Declares what a media-store table accessor supplies: table name, content URI, query projection
 * and selection, cursor parsing, row binding and deletion by id.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface MediaStoreAccess
{
    String getTableName();

    BaseRecord parseCursor(Cursor c);

    void bindRow(int row, RecordData record);

    String[] getProjection();

    String getSelection();

    String[] getSelectionArgs();

    Uri getContentUri();

    void deleteById(int id);
}
