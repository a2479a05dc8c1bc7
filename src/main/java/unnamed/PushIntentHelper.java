/*
 * Turns push action types and their bundle extras into Intents that open app screens, a market
 * handoff or a trial guide, and offers small helpers to open a URI, a store page or another app.
 * buildActionIntent is the main entry: it reads optional extras from the bundle, checks the LINK
 * and GAMEINSTALL payloads, and picks one branch per action type. Any branch that cannot build an
 * Intent leaves it null, so callers must check the result. The key constants name the bundle
 * extras, but buildActionIntent repeats them as literals, so the two must be kept matching.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.raltetix.mobizen.common.receiver.MobizenAdReceiver;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.premium.FreeTrialStartGuideActivity;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import java.util.Locale;

public class PushIntentHelper
{
    public static final String SUPPORT_URL_PRIMARY = "https://support.app.example/hc/articles/216463647";
    public static final String SUPPORT_URL_SECONDARY = "https://support.app.example/hc/articles/115013869767";
    public static final String SUPPORT_URL_TERTIARY = "https://support.app.example/hc/articles/115015528088";
    /**
     * Bundle keys read by buildActionIntent, which repeats these values as string literals; a
     * changed value must be changed in both places.
     */
    public static final String KEY_PUSH_LINK = "key_push_bundle_link";
    public static final String KEY_PUSH_GAME_ID = "key_push_bundle_game_id";
    public static final String KEY_PUSH_PACKAGE_NAME = "key_push_bundle_package_name";
    public static final String KEY_PUSH_PURCHASED = "key_push_bundle_purchased";
    public static final String KEY_PUSH_BUNDLE = "key_push_bundle";
    public static final String KEY_PUSH_ACTION = "key_push_bundle_action";
    public static final String KEY_PUSH_SUBSCRIBE_ID = "key_push_bundle_subscribe_id";
    /**
     * Action type strings matched by buildActionIntent; REMOVE_AD, RECOMMEND, POPULAR and GAMEID
     * match no branch there, so they yield a null Intent.
     */
    public static final String LINK_TYPE = "LINK";
    public static final String GAME_INSTALL_TYPE = "GAMEINSTALL";
    private static final String CIRCLE_MENU_TYPE = "CIRCLE_MENU";
    private static final String VIDEO_LIST_TYPE = "VIDEO_LIST";
    private static final String IMAGE_LIST_TYPE = "IMAGE_LIST";
    private static final String SETTINGS_TYPE = "SETTINGS";
    public static final String SET_CLEANMODE_TYPE = "SET_CLEANMODE";
    private static final String REMOVE_AD_TYPE = "REMOVE_AD";
    private static final String WATERMARK_TYPE = "WATERMARK";
    private static final String SOUND_REC_TYPE = "SOUND_REC";
    private static final String RECOMMEND_TYPE = "RECOMMEND";
    private static final String POPULAR_TYPE = "POPULAR";
    private static final String GAME_ID_TYPE = "GAMEID";
    public static final String PREMIUM_GUIDE_TYPE = "PREMIUM_GUIDE";
    public static final String MINIMODE_TYPE = "MINIMODE";
    public static final String PREMIUM_FREE_TYPE = "PREMIUM_FREE";
    
    /**
     * Uses the custom server from AppSettings when one is set, else the built-in host. It then
     * appends the game id, the default locale such as en_US, and the device key as query values,
     * and logs the result at error level.
     */
    private static String buildStarPageUrl(final Context context, final String gameId) {
        final AppSettings appSettings = ServiceLocator.get(context, AppSettings.class);
        String serverUrl;
        if (appSettings.hasCustomServer()) {
            serverUrl = appSettings.getCustomServerUrl();
        }
        else {
            serverUrl = "https://play.app.example";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(serverUrl);
        sb.append("/appStar/appstar?pagetype=sub&appid=");
        sb.append(gameId);
        sb.append("&locale=");
        sb.append(Locale.getDefault().toString());
        sb.append("&devicekey=");
        sb.append(DeviceInfo.getDeviceKey(context));
        final String string = sb.toString();
        Logger2.e("pageUrl : " + string);
        return string;
    }
    
    /**
     * Returns an Intent for the given push action type, or null when the type is unknown or its
     * payload fails the checks. A null bundle is allowed and leaves every extra null, which makes
     * LINK, GAMEINSTALL and non-premium PREMIUM_FREE return null. Example: SOUND_REC with any
     * bundle gives a settings-page Intent with sub-page value 3, while LINK with link "not a url"
     * gives null.
     */
    public static Intent buildActionIntent(final Context context, final String actionType, final Bundle bundle) {
        Intent intent = null;
        String link = null;
        String gameId = null;
        String packageName;
        String subscribeId;
        // getString returns null for a missing key, so each extra may be null even when a bundle
        // is present.
        if (bundle != null) {
            link = bundle.getString("key_push_bundle_link");
            gameId = bundle.getString("key_push_bundle_game_id");
            packageName = bundle.getString("key_push_bundle_package_name");
            bundle.getBoolean("key_push_bundle_purchased");
            subscribeId = bundle.getString("key_push_bundle_subscribe_id");
        }
        else {
            subscribeId = null;
            packageName = null;
        }
        if ("CIRCLE_MENU".equals(actionType)) {
            intent = new Intent(context, SplashActivity.class);
            // The screen opens in a fresh task with any existing one cleared. The new-task bit also
            // lets a non-Activity context start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if ("VIDEO_LIST".equals(actionType)) {
            // The list and settings types all open the same screen and select their page through
            // the page index extra.
            intent = new Intent(context, MoreActivity.class);
            intent.putExtra("extra_key_page_index", "more_index_video_page");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if ("IMAGE_LIST".equals(actionType)) {
            intent = new Intent(context, MoreActivity.class);
            intent.putExtra("extra_key_page_index", "more_index_photo_page");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if ("SETTINGS".equals(actionType)) {
            intent = new Intent(context, MoreActivity.class);
            intent.putExtra("extra_key_page_index", "more_index_setting_page");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if ("SET_CLEANMODE".equals(actionType)) {
            // The settings page plus a numeric sub-page extra; WATERMARK, SOUND_REC, PREMIUM_GUIDE
            // and MINIMODE below follow the same pattern with other values.
            intent = new Intent(context, MoreActivity.class);
            intent.putExtra("extra_key_page_index", "more_index_setting_page");
            intent.putExtra("extra_key_show_datalepage", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else {
            boolean b;
            // Checking step: LINK needs a non-empty link that matches Patterns.WEB_URL, and
            // GAMEINSTALL needs a non-empty package name. Every other type passes here and is
            // resolved in the branches below.
            if ("LINK".equals(actionType)) {
                if (!TextUtils.isEmpty(link) && Patterns.WEB_URL.matcher(link).matches()) {
                    b = true;
                }
                else {
                    b = false;
                }
            }
            else if ("GAMEINSTALL".equals(actionType)) {
                b = !TextUtils.isEmpty(packageName);
            }
            else {
                b = true;
            }
            if (b) {
                // Apart from PREMIUM_FREE, each type that reaches here maps straight to one
                // settings sub-page.
                if (!"LINK".equals(actionType) && !"GAMEINSTALL".equals(actionType)) {
                    if ("WATERMARK".equals(actionType)) {
                        intent = new Intent(context, MoreActivity.class);
                        intent.putExtra("extra_key_page_index", "more_index_setting_page");
                        intent.putExtra("extra_key_show_datalepage", 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    else if ("SOUND_REC".equals(actionType)) {
                        intent = new Intent(context, MoreActivity.class);
                        intent.putExtra("extra_key_page_index", "more_index_setting_page");
                        intent.putExtra("extra_key_show_datalepage", 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    else if ("PREMIUM_GUIDE".equals(actionType)) {
                        intent = new Intent(context, MoreActivity.class);
                        intent.putExtra("extra_key_page_index", "more_index_setting_page");
                        intent.putExtra("extra_key_show_datalepage", 4);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    else if ("MINIMODE".equals(actionType)) {
                        intent = new Intent(context, MoreActivity.class);
                        intent.putExtra("extra_key_page_index", "more_index_setting_page");
                        intent.putExtra("extra_key_show_datalepage", 8);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    else if ("PREMIUM_FREE".equals(actionType)) {
                        // Stays null unless one of the two cases below builds an Intent.
                        intent = null;
                        if (AudioDeviceChecker.getInstance(context).isPremium()) {
                            // Premium users get the same Intent as a PREMIUM_GUIDE push; the
                            // recursion goes only one level deep because that type never recurses.
                            intent = buildActionIntent(context, "PREMIUM_GUIDE", bundle);
                        }
                        else {
                            final SubscribeItemManager subscribeItemManager = new SubscribeItemManager();
                            // Non-premium users see the trial guide only for a non-empty subscribe
                            // id that the manager accepts; otherwise null is returned.
                            if (!TextUtils.isEmpty(subscribeId) && subscribeItemManager.isValidSubscribeId(subscribeId)) {
                                intent = new Intent(context, FreeTrialStartGuideActivity.class);
                                intent.putExtra("EXTRA_STRING_TRIAL_SUBSCRIBE_ID", subscribeId);
                                intent.setFlags(268468224);
                            }
                        }
                    }
                    else {
                        // Types with no branch, such as REMOVE_AD, end here and return null.
                        intent = null;
                    }
                }
                else {
                    // LINK and GAMEINSTALL share one explicit Intent that carries the link,
                    // package name and game id together, so the receiving class chooses which to
                    // use. A missing extra is stored as null.
                    intent = new Intent(context, MobizenAdReceiver.class);
                    intent.setAction("com.raltetix.mvagent.cn.action.GO_TO_MARKET");
                    intent.putExtra("linkurl", link);
                    intent.putExtra("packageName", packageName);
                    intent.putExtra("adAppId", gameId);
                    intent.putExtra("logType", "PUSH_APP");
                }
            }
        }
        return intent;
    }
    
    /**
     * The package name is appended as-is to a market details URI and opened through openUri, so a
     * missing store app is only logged.
     */
    public static void openMarketDetails(final Context context, final String pkgName) {
        openUri(context, Uri.parse("market://details?id=" + pkgName));
    }
    
    /**
     * Opens any URI with the view action; when no app can handle it, the ActivityNotFoundException
     * is caught and logged instead of thrown.
     */
    public static void openUri(final Context context, final Uri uri) {
        final Intent intent = new Intent("android.intent.action.VIEW", uri);
        // startActivity needs the new-task flag when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            Log.e("TAG", "ActivityNotFoundException : " + ex);
        }
    }
    
    public static void launchPackage(final Context context, final String pkgName) throws NullPointerException {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry. addFlags then throws the NullPointerException declared here, so callers
        // must catch it or check first.
        final Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntentForPackage);
    }
}
