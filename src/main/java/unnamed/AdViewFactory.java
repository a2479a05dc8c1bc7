package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetix.mobizen.common.receiver.MobizenAdReceiver;
import com.raltetix.mobizen.database.entity.ad.GeneralFormA;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;
import com.raltetix.mobizen.ui.common.activity.MobizenAdProcessActivity;
import com.raltetix.mvagent.R;

/**
 * Builds the view of a house ad from its stored image form: the ad's picture; a tap opens the
 * ad's link (or the store page of a GAMEINSTALL ad's package) as an ad link: a store link straight
 * away, a web link in MobizenAdProcessActivity, which follows it to the store. The view's tag is
 * that link.
 */
public final class AdViewFactory {

    private AdViewFactory() {
    }

    /** Null when the ad has no stored picture. */
    public static ViewGroup createAdView(final Context context, final MobizenAdEntity ad, final AdClickCallback callback) {
        GeneralFormA form = ad.getGeneralAForm();
        if (form == null || form.getImageRes() == null || form.getImageRes().getResource() == null) {
            return null;
        }
        final String link = "GAMEINSTALL".equals(ad.getAdvertisingType()) && !TextUtils.isEmpty(ad.getPackageName())
                ? "market://details?id=" + ad.getPackageName() : form.getLinkUrl();
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.house_ad_item, null, false);
        byte[] image = form.getImageRes().getResource();
        ((ImageView) view.findViewById(R.id.house_ad_image)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        view.setTag(link);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((callback != null && callback.onAdClick(v)) || TextUtils.isEmpty(link)) {
                    return;
                }
                if (AdActionHelper.isStoreLink(link)) {
                    AdActionHelper.openMarket(context, link, ad.getPackageName(), ad.getAdAppId(), MobizenAdReceiver.advertisingAppTag);
                } else {
                    context.startActivity(new Intent(context, MobizenAdProcessActivity.class)
                            .putExtra(MobizenAdProcessActivity.EXTRA_LINK_URL, link)
                            .putExtra(MobizenAdProcessActivity.EXTRA_PACKAGE_NAME, ad.getPackageName())
                            .putExtra(MobizenAdProcessActivity.EXTRA_AD_APP_ID, ad.getAdAppId())
                            .putExtra(MobizenAdProcessActivity.EXTRA_LOG_TYPE, MobizenAdReceiver.advertisingAppTag)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        return view;
    }
}
