/*
 * Builds one share intent from file paths and uses it twice: loadApps resolves which activities
 * accept it and reports each one, and shareApp or shareWithConfirm sends the same kind of intent
 * pinned to the chosen activity. The activity is held from construction until release.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that take the files (ACTION_SEND, or ACTION_SEND_MULTIPLE for several) and
 * sends the files to the chosen one.
 */
public class ShareAppManager implements ShareAppLoader {

    private Activity activity;

    public ShareAppManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Zero paths or two and more use ACTION_SEND_MULTIPLE with a URI list; exactly one uses
     * ACTION_SEND with a single URI. The MIME type comes from the first path only, so mixed files
     * are all typed as the first one.
     */
    private Intent createShareIntent(List<String> filePaths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : filePaths) {
            uris.add(MediaFileUtils.getFileUriFromPath(activity, path));
        }
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(filePaths.isEmpty() ? "*/*" : FileUtils2.getMimeType(filePaths.get(0)));
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // Grants the receiving activity read access to the content URIs placed in the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public void loadApps(String[] filePaths, LoadCallback callback) {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = createShareIntent(java.util.Arrays.asList(filePaths));
        // Each matching activity is reported at once, on the caller's thread, with one callback
        // call per match.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            callback.onLoaded(new ShareAppInfo(String.valueOf(info.loadLabel(packageManager)), info.loadIcon(packageManager),
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
        }
    }

    public void shareApp(ShareAppInfo app, List<String> filePaths) {
        activity.startActivity(createShareIntent(filePaths).setComponent(app.getComponent()));
    }

    /**
     * Shares with a subject and a message for the receiving app.
     */
    public void shareWithConfirm(ShareAppInfo app, List<String> filePaths, String title, String content) {
        activity.startActivity(createShareIntent(filePaths).setComponent(app.getComponent())
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content));
    }

    /**
     * Drops the activity reference; every other method uses it, so call this last.
     */
    public void release() {
        activity = null;
    }
}
