package unnamed;

import com.mopub.nativeads.ADXViewBinder;
import com.mopub.nativeads.ViewBinder;
import com.raltetix.mvagent.R;

/**
 * The layouts NativeAdManager's native ads are rendered into, by slot type; every slot uses the same
 * ones. Ids as the DFP binder uses them: T8 main image, c8 icon, Yo title, no text, x2 call to
 * action; fd holds the media view.
 */
public class AdViewBinders {

    public static ViewBinder getViewBinder(String type) {
        return new ViewBinder.Builder(R.layout.native_ad_static)
                .mainImageId(R.id.T8)
                .iconImageId(R.id.c8)
                .titleId(R.id.Yo)
                .textId(R.id.no)
                .callToActionId(R.id.x2)
                .build();
    }

    public static ADXViewBinder getAdxViewBinder(String type) {
        return new ADXViewBinder.Builder(R.layout.native_ad_media)
                .mediaViewContainerId(R.id.fd)
                .titleId(R.id.Yo)
                .textId(R.id.no)
                .callToActionId(R.id.x2)
                .build();
    }
}
