// Stand-in for com.fsn.cauly.CaulyBrowserUtil (Cauly SDK, not served): opens a URL in the browser.
package com.fsn.cauly;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CaulyBrowserUtil {
    public static void openBrowser(Context context, String url) {
        if (url == null) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
