package unnamed;

import java.util.ArrayList;

/**
 * Fills a list with the media records of one type: 0/2 pictures, 1/3 videos, 4/5 the picture or
 * video with a given id.
 */
public interface MediaScanner {

    void loadList(ArrayList<BaseRecord> fileList, int type);

    void queryList(ArrayList<BaseRecord> fileList, int type, int itemIndex);

    void scanExternal(ArrayList<BaseRecord> fileList, int type, int itemIndex, int secondaryMediaStatus);

    void scanAll(ArrayList<BaseRecord> fileList, int type);

    void cancel();

    void destroy();
}
