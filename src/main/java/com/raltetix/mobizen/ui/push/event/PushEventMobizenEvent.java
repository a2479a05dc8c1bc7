/*
 * Turns a JSON push message into a promotional notification. execute parses the message into
 * MobizenEventGson. It goes on only if forceShow is set or AdSettings is enabled, the
 * app/country/segment targeting matches and the named package is not installed. Only after these
 * checks does it download the icon and main image, keyed by their URLs, and call showNotification.
 * Tapping the notification is routed through PushActionRouter with the link, game id and package
 * name as extras.
 */
package com.raltetix.mobizen.ui.push.event;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltetix.android.engine.install.gson.IGSon;
import com.raltetix.mvagent.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AdSettings;
import unnamed.ContextLabel;
import unnamed.DeviceInfo;
import unnamed.IdGenerator;
import unnamed.Logger2;
import unnamed.PushActionRouter;
import unnamed.PushEvent;
import unnamed.ServiceLocator;
import unnamed.TargetingFilter;
import unnamed.UserSegmentFilter;

/**
 * 푸시 이벤트를 보여주는 푸시이다..
 *
 */
public class PushEventMobizenEvent extends PushEvent {

    public PushEventMobizenEvent(Context context, String message, String channelId) {
        super(context, message, channelId);
    }

    /**
     * Gson target for the message; any field missing from the JSON keeps these defaults: empty
     * strings, forceShow false, include true, null lists.
     */
    public static class MobizenEventGson extends IGSon.Stub {

        public String title = "";
        public String content = "";
        public String startDt = "";
        public String imageUrl = "";
        public String iconImageUrl = "";
        public String action = "";
        public String link = "";
        public String gameId = "";
        public String packageName = "";
        public boolean forceShow = false;
        /**
         * Null when the message omits it; passed unchanged to the targeting filter together with
         * include.
         */
        public List<String> countries = null;
        public List<String> apps = null;
        public boolean include = true;
        public String userSegments = "";

        @Override
        public String toString() {
            return "-----------------------MobizenEventGson---------------\n"+
                    "title : "+title+"\n"+
                    "content : "+content+"\n"+
                    "startDt : "+startDt+"\n"+
                    "imageUrl : "+imageUrl+"\n"+
                    "iconImageUrl : "+iconImageUrl+"\n"+
                    "action : "+action+"\n"+
                    "link : "+link+"\n"+
                    "gameId : "+gameId+"\n"+
                    "packageName : "+packageName+"\n"+
                    "forceShow : "+forceShow+"\n"+
                    "countries : "+countries+"\n"+
                    "apps : "+apps+"\n"+
                    "include : "+include+"\n"+
                    "userSegments : "+userSegments+"\n"+
                    "---------------------------------------------------";
        }
    }

    /**
     * The map is keyed by the URL strings themselves, so the caller looks bitmaps up with the same
     * fields. An empty URL gets no entry, and a failed download stores null under its URL. If icon
     * and main image share one URL, the second download overwrites the first entry.
     */
    private Map<String, Bitmap> loadImages(MobizenEventGson contentJson) {

        Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();
        if(contentJson != null && !TextUtils.isEmpty(contentJson.iconImageUrl)) {
            String iconImageUrl = contentJson.iconImageUrl;
            bitmapMap.put(iconImageUrl, downloadBitmap(iconImageUrl));
        } else {
            Logger2.error("not have iconImageUrl urls...");
        }

        if(contentJson != null && !TextUtils.isEmpty(contentJson.imageUrl)) {
            String imageUrl = contentJson.imageUrl;
            bitmapMap.put(imageUrl, downloadBitmap(imageUrl));
        } else {
            Logger2.error("not have imageUrl urls...");
        }

        return bitmapMap;
    }

    /**
     * Downloads synchronously and decodes in one pass. It returns null for a null or non-web URL,
     * for an I/O or illegal-argument error, or for data BitmapFactory cannot decode.
     */
    private Bitmap downloadBitmap(String urlStr) {
        if (urlStr != null && Patterns.WEB_URL.matcher(urlStr).matches()) {
            InputStream bis = null;
            int byteSize = 0;
            Bitmap decodedBitmap = null;
            try{
                URL url = new URL(urlStr);
                URLConnection connection = url.openConnection();
                connection.connect();
                byteSize = connection.getContentLength();
                // A positive Content-Length sizes the buffer to the whole body, so 40000 bytes
                // gives a 40000-byte buffer. An unknown length (-1) or zero uses the default
                // buffer size.
                bis = byteSize > 0 ? new BufferedInputStream(connection.getInputStream(), byteSize)
                        : new BufferedInputStream(connection.getInputStream());
                decodedBitmap = BitmapFactory.decodeStream(bis);
                bis.close();
            } catch(IOException e) {
                e.printStackTrace();
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
            return decodedBitmap;
        } else {
            Logger2.warn("invalid url : " + urlStr);
        }

        return null;
    }

    /**
     * Appends the game id, the default locale in toString form (for example en_US) and the device
     * key to a fixed page address without URL-encoding them.
     */
    private String buildGameUrl(String gameId) {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://games.example/star/starpage?pagetype=sub")
                .append("&appid=").append(gameId)
                .append("&locale=").append(Locale.getDefault().toString())
                .append("&devicekey=").append(DeviceInfo.getDeviceKey(context));
        return urlBuilder.toString();
    }

    /**
     * All three filters must match. The && short-circuits, so the country and segment checks are
     * skipped once an earlier one fails.
     */
    private boolean isTargeted(boolean include, List<String> apps, List<String> countries, String userSegments) {

        TargetingFilter targetingFilter = ServiceLocator.get(context, TargetingFilter.class);
        UserSegmentFilter userSegmentFilter = new UserSegmentFilter();

        return targetingFilter.matchesApps(apps) &&
                targetingFilter.matchesCountries(include, countries) &&
                userSegmentFilter.matches(context, userSegments);
    }


    /**
     * A new generator is made per call. The returned id decides whether notify replaces an
     * existing notification that has the same id.
     */
    private int nextNotificationId() {
        return new IdGenerator().nextId();
    }

    private void showNotification(MobizenEventGson contentJson, Bitmap largeIcon, Bitmap picture) {

        Logger2.verbose("channelId : " + channelId);
        // channelId comes from the PushEvent constructor. On Android 8 and later, a notification
        // posted to a channel that was never created is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.I8);
        if(largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        // These extras only travel with the router's pending intent; none of them are displayed.
        Bundle extras = new Bundle();
        extras.putString("key_push_bundle_link", contentJson.link);
        extras.putString("key_push_bundle_game_id", contentJson.gameId);
        extras.putString("key_push_bundle_package_name", contentJson.packageName);
        builder.setContentTitle(contentJson.title);
        // Content is parsed as HTML, so markup in the message is rendered rather than shown
        // literally.
        builder.setContentText(Html.fromHtml(contentJson.content));
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVisibility(2);
        builder.setAutoCancel(true);

        // With a downloaded picture the expanded view shows the image with the content as summary;
        // without one it shows the full content text.
        if(picture != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(builder);
            style.setBigContentTitle(contentJson.title);
            style.setSummaryText(Html.fromHtml(contentJson.content));
            style.bigPicture(picture);
            builder.setStyle(style);
        }else{
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
            style.setBigContentTitle(contentJson.title);
            style.bigText(Html.fromHtml(contentJson.content));
            builder.setStyle(style);
        }
        PendingIntent pendingIntent = PushActionRouter.getInstance().createPendingIntent(context,
                contentJson.action, extras);
        // Without a pending intent the notification is still posted, just with no tap action.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        NotificationManagerCompat.from(context).notify(nextNotificationId(), builder.build());
    }

    @Override
    public boolean execute() {

        // Null or empty messages fail before any parsing.
        if(message == null || "".equals(message)) {
            Logger2.warn("message is null");
            return false;
        }

        try{
            MobizenEventGson context = new Gson().fromJson(message, MobizenEventGson.class);

            // Here this.context is the Android context and the unqualified context is the parsed
            // message. forceShow skips only the AdSettings check; the targeting and
            // installed-package checks below still apply.
            boolean checkMainRequest = context.forceShow
                    || (new AdSettings(this.context.getApplicationContext())).isEnabled();

            if(checkMainRequest) {
                Logger2.verbose(context.toString());
                if(isTargeted(context.include, context.apps, context.countries, context.userSegments)) {
                    // The event is suppressed when the package named in the message is already
                    // installed on the device.
                    if(!ContextLabel.isInstalled(this.context, context.packageName)) {

                        // Images are fetched only after every check has passed, so a filtered
                        // message triggers no downloads.
                        Map<String, Bitmap> bitmapMap = loadImages(context);
                        Bitmap iconImage = bitmapMap.get(context.iconImageUrl);
                        Bitmap mainImage = bitmapMap.get(context.imageUrl);

                        showNotification(context, iconImage, mainImage);
                    }
                }

            }
            // Reached whether or not a notification was shown: true means the message parsed and
            // was processed, not that anything was displayed.
            return true;
        }catch(JsonSyntaxException e) {
            Logger2.logException(e);
        }catch(Exception e) {
            Logger2.logException(e);
        }
        // Reached only when parsing or any later step threw.
        return false;
    }

    @Override
    public String getPreferenceKey() {
        return "pref_mobizen_event";
    }
}
