package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.database.dao.AppInstallDao;
import com.raltetix.mobizen.database.entity.AppInstallEntity;
import com.raltetix.mobizen.web.api.ClickAdAPI;
import com.raltetix.mobizen.web.api.StarAppInstallAPI;
import com.raltetix.mobizen.web.api.StarAppLaunchAPI;
import com.raltetix.mobizen.web.api.StarOpenMarketClickAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What an ad link does: logs the click, the store opening, the app launch or the install on the
 * server, and opens the store page of the advertised app.
 */
public final class AdActionHelper {

    private AdActionHelper() {
    }

    public static void recordAdClick(Context context, String adAppId, String logType) {
        ApiClient.create(context, ClickAdAPI.class)
                .postAdClick(new ClickAdAPI.AdClickRequest(DeviceInfo.getDeviceKey(context), adAppId, logType))
                .enqueue(new LogCallback<ClickAdAPI.Response>("adAppClick"));
    }

    public static void recordAdLaunch(Context context, String adAppId, String logType) {
        ApiClient.create(context, StarAppLaunchAPI.class)
                .postAppLaunch(new StarAppLaunchAPI.StarAppLaunchRequest(DeviceInfo.getDeviceKey(context), adAppId, logType))
                .enqueue(new LogCallback<StarAppLaunchAPI.Response>("adAppLaunch"));
    }

    /**
     * Whether the link leaves for the store. This is a substring match, so a store address
     * anywhere in the URL, such as inside a query parameter, also counts.
     */
    public static boolean isStoreLink(String url) {
        return url.contains("//play.google.com/store/apps/") || url.contains("market://");
    }

    /**
     * An app installed (not updated) after its store page was opened from an ad: the install is
     * logged once.
     */
    public static void recordAdInstall(Context context, String packageName) {
        AppInstallDao installs = MobizenDB.INSTANCE.getAppInstallDao();
        AppInstallEntity install = installs.get(packageName);
        if (install != null) {
            installs.delete(packageName);
            ApiClient.create(context, StarAppInstallAPI.class)
                    .postAppInstall(new StarAppInstallAPI.StarAppInstallRequest(DeviceInfo.getDeviceKey(context), install.getAdAppId(), install.getLogType()))
                    .enqueue(new LogCallback<StarAppInstallAPI.Response>("adAppInstall"));
        }
    }

    /**
     * Opens the link, or the store page of the package when there is no link. The store opening
     * is logged when the ad is known and the device is online; the ad's app is kept for
     * recordAdInstall.
     */
    public static void openMarket(Context context, String link, String packageName, String adAppId, String logType) {
        if (!TextUtils.isEmpty(adAppId) && NetworkUtil2.isConnected(context)) {
            ApiClient.create(context, StarOpenMarketClickAPI.class)
                    .postOpenMarketClick(new StarOpenMarketClickAPI.StarOpenMarketClickRequest(DeviceInfo.getDeviceKey(context), adAppId, logType))
                    .enqueue(new LogCallback<StarOpenMarketClickAPI.Response>("adAppOpenMarketClick"));
        }
        if (!TextUtils.isEmpty(adAppId) && !TextUtils.isEmpty(packageName) && logType != null) {
            MobizenDB.INSTANCE.getAppInstallDao().insertAll(new AppInstallEntity(packageName, adAppId, logType));
        }
        Uri uri = Uri.parse(TextUtils.isEmpty(link) ? "market://details?id=" + packageName : link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.warn("no store for " + uri);
        }
    }

    /**
     * The logs are not retried: a failed one is only written to the log.
     */
    private static class LogCallback<T> implements Callback<T> {
        private final String name;

        LogCallback(String name) {
            this.name = name;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (!response.isSuccessful()) {
                Logger2.warn(name + " failed : " + response.code());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Logger2.warn(name + " failed : " + t);
        }
    }
}
