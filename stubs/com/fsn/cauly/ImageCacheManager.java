// Stand-in for com.fsn.cauly.ImageCacheManager (Cauly SDK, not served): no images are downloaded here.
package com.fsn.cauly;

import android.content.Context;
import android.widget.ImageView;

public class ImageCacheManager {
    private static ImageCacheManager instance;

    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    public void setImageBitmap(String url, ImageView imageView) {
    }
}
