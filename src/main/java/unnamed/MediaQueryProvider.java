/*
 * Supplies the query parts for images on external storage to CursorRecord. Projection, selection,
 * arguments and sort order all come from a swappable MediaQueryStrategy, and each cursor row is
 * mapped to an ImageFileInfo. setStrategy picks the strategy by id, and any unknown id gets the
 * default query.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * This class specifies Media-Database-Strategy-Class.
 */
public class MediaQueryProvider extends CursorRecord {
  /**
   * Strategy ids accepted by setStrategy.
   */
  public static final int ID_DEFAULT = 101;
  public static final int ID_DATA_A = 102;
    public static final int ID_DATA_B = 103;

  public MediaQueryStrategy strategy = null;
  private String[] projectionColumns = {
      MediaStore.Images.Media._ID,
      MediaStore.Images.Media.DATA,
      MediaStore.Images.Media.MIME_TYPE,
      MediaStore.Images.Media.DISPLAY_NAME,
      MediaStore.Images.Media.SIZE,
      MediaStore.Images.Media.DATE_ADDED,
      MediaStore.Images.Media.DATE_MODIFIED,
      MediaStore.Images.Media.WIDTH,
      MediaStore.Images.Media.HEIGHT,
      MediaStore.Images.Media.LATITUDE,
      MediaStore.Images.Media.LONGITUDE,
      MediaStore.Images.Media.ORIENTATION,
      "group_id"
  };

  /**
   * Constructor.
   */
  public MediaQueryProvider() {
    super();
    // A default strategy is set at once, so the query getters work before setStrategy is called.
    strategy = new DefaultMediaQuery();
  }

  @Override
  public String[] getProjection() {
    return strategy.getProjection();
  }

  @Override
  public String[] getSelectionArgs() {
    return strategy.getSelectionArgs();
  }

  @Override
  public String getSelection() {
    return strategy.getSelection();
  }

  @Override
  public String getSortOrder() {
    return strategy.getSortOrder();
  }

  /**
   * Specifies strategy from strategy id.
   */
  @Override
  public void setStrategy(int strategyId, RecordData strategyOpt) {
    switch (strategyId) {
      // default sits above ID_DEFAULT, so an unknown id such as 999 falls through to
      // DefaultMediaQuery and strategyOpt is ignored.
      default:
      case ID_DEFAULT:
        strategy = new DefaultMediaQuery();
        break;
      case ID_DATA_A:
        strategy = new TitleSearchQuery(strategyOpt);
        break;
    case ID_DATA_B:
      strategy = new DataSearchQuery(strategyOpt);
      break;
    }
  }

  @Override
  public Uri getContentUri() {
    return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
  }

  @Override
  public BaseRecord createRecord(Cursor cursor) {
    BaseRecord returnValue;
    ImageFileInfo mediaData = new ImageFileInfo();

    mediaData.id = getIntColumn(cursor, MediaStore.Images.Media._ID);
    mediaData.path = getStringColumn(cursor, MediaStore.Images.Media.DATA);
    mediaData.mimeType = getStringColumn(cursor, MediaStore.Images.Media.MIME_TYPE);
    mediaData.displayName = getStringColumn(cursor, MediaStore.Images.Media.DISPLAY_NAME);
    // Size is read as a string and converted by parseSize instead of being read as a number
    // column.
    mediaData.size = parseSize(
        getStringColumn(cursor, MediaStore.Images.Media.SIZE));
    mediaData.dateAdded = getIntColumn(cursor, MediaStore.Images.Media.DATE_ADDED);
    mediaData.dateModified = getIntColumn(cursor, MediaStore.Images.Media.DATE_MODIFIED);
    mediaData.width = getIntColumn(cursor, MediaStore.Images.Media.WIDTH);
    mediaData.height = getIntColumn(cursor, MediaStore.Images.Media.HEIGHT);
    mediaData.latitude = getLongColumn(cursor, MediaStore.Images.Media.LATITUDE);
    mediaData.longitude = getLongColumn(cursor, MediaStore.Images.Media.LONGITUDE);
    // Narrowed to short; the MediaStore orientation values 0, 90, 180 and 270 fit.
    mediaData.orientation = (short) getIntColumn(cursor, MediaStore.Images.Media.ORIENTATION);
    // group_id is read by its literal column name, since it has no MediaStore constant here.
    mediaData.groupId = getStringColumn(cursor, "group_id");
    returnValue = mediaData;

    return returnValue;
  }
}
