package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the media files of one folder into list items: a folder on the secondary storage through
 * ExternalMediaScanner's Room cache, any other folder from MediaStore's rows under it. Types: 2
 * pictures, 3 videos.
 */
public class MediaLoader {

    private final ExternalMediaScanner scanner;
    private volatile boolean stopped = false;

    public MediaLoader(Context context) {
        scanner = new ExternalMediaScanner(context);
    }

    /** recordState is the record service's state: while recording (210) no new video is cached. */
    public void load(ArrayList<ContentItem> items, int type, String folder, int recordState) {
        ArrayList<BaseRecord> records = new ArrayList<>();
        boolean secondary = StoragePaths.getInstance().isOnSecondaryStorage(folder);
        if (secondary) {
            scanner.scanExternal(records, type, -1, recordState);
        } else {
            scanner.loadList(records, type);
        }
        for (BaseRecord record : records) {
            if (stopped) {
                return;
            }
            // MediaStore answers for all the app's folders; only this folder's files are kept.
            if (!secondary && !record.path.startsWith(new File(folder).getPath() + File.separator)) {
                continue;
            }
            ContentData data = new ContentData();
            data.record = record;
            ContentItem<ContentData> item = type % 2 == 1 ? new ContentHolder() : new ImageContentItem();
            item.setContent(data);
            items.add(item);
        }
    }

    /** Stops handing out items. */
    public void pause() {
        stopped = true;
    }

    public void cancel() {
        stopped = true;
        scanner.cancel();
    }
}
