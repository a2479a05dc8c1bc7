/*
 * Supplies native ad views for NativeAdViewBinder by inflating one fixed layout per ad format. The
 * constructors hand the ad and screen size to the superclass, and the context field used here is
 * inherited from it. Each create method ignores its ad argument and casts the inflated root, so
 * the layout's root element must match the cast type or a ClassCastException follows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.raltetix.mvagent.R;

/**
 * A {@link NativeAdViewBinder} that provides views by inflating them from an xml layout file.
 */
public class NativeAdViewInflater extends NativeAdViewBinder {

    public NativeAdViewInflater(Context context, NativeContentAd content, Point screenSize) {
        super(context, content, screenSize);
    }

    public NativeAdViewInflater(Context context, NativeAppInstallAd appInstall, Point screenSize) {
        super(context, appInstall, screenSize);
    }

    public NativeAdViewInflater(Context context, NativeCustomTemplateAd template, Point screenSize) {
        super(context, template, screenSize);
    }

    @Override
    public NativeAppInstallAdView createAppInstallAdView(NativeAppInstallAd ad) {
        // Inflating with a null parent drops the xml root's layout params until the caller
        // attaches the view to a parent.
        return (NativeAppInstallAdView) LayoutInflater.from(context).inflate(R.layout.v1,null);
    }

    @Override
    public NativeContentAdView createContentAdView(NativeContentAd ad) {
        return (NativeContentAdView) LayoutInflater.from(context).inflate(R.layout.c1,null);
    }

    @Override
    public ViewGroup createCustomTemplateView(NativeCustomTemplateAd ad) {
        return (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.l1, null);
    }
}
