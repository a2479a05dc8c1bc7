/*
 * Lazily created singleton around the native ad SDK's NativeAdFactory. initialize registers view
 * binders for five ad units and creates one queue of waiting requests per unit. loadAd queues an
 * AdRequest2 and asks the factory to load. The shared nativeAdListener then answers the oldest
 * queued request with the loaded ad or a failure, tells every other queued request it was skipped,
 * and empties the queue. initialize must run before loadAd, preloadAds or refreshGdprStatus, and
 * reset disables loading until initialize runs again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.adxcorp.gdpr.ADXGDPR;
import com.adxcorp.nativead.NativeAdFactory;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;
import com.raltetix.mvagent.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NativeAdManager {
    private static NativeAdManager instance;
    private Context context = null;
    /**
     * Maps each registered ad unit id to its waiting requests, oldest first. Only units present
     * here can be loaded.
     */
    private HashMap<String, ArrayList<AdRequest2>> adCache;
    private boolean initialized = false;

    private NativeAdManager() {
    }

    /**
     * Binds both view binders for type to the unit and starts an empty queue. Registering the same
     * id again replaces its queue and drops any waiting requests.
     */
    private void registerAdUnit(String adUnitId, String type) {
        ViewBinder binder = AdViewBinders.getViewBinder(type);
        Logger2.v("initAdContents start bind!!:  " + adUnitId + " , " + type);
        NativeAdFactory.setViewBinder(adUnitId, binder);
        NativeAdFactory.setAdxViewBinder(adUnitId, AdViewBinders.getAdxViewBinder(type));
        ArrayList<AdRequest2> requests = new ArrayList<>();
        adCache.put(adUnitId, requests);
    }

    public static final NativeAdManager getInstance() {
        if(instance == null) {
            instance = new NativeAdManager();
            Logger2.e("MopubAdViewManager");
        }
        return instance;
    }

    private void registerAdUnits() {
        registerAdUnit(AdUnitIds.getPromotionId(), "PROMOTION");
        registerAdUnit(AdUnitIds.getDfpAId(), "DFP_A");
        registerAdUnit(AdUnitIds.getDfpIId(), "DFP_I");
        registerAdUnit(AdUnitIds.getDfpFId(), "DFP_F");
        registerAdUnit(AdUnitIds.getDfpEId(), "DFP_E");

    }

    /**
     * Falls back to the second view id when the first is absent; if both are missing, setViewSize
     * leaves the view unsized. The margin is twice a dimension resource's pixel offset.
     */
    private void adjustAdView(View adView, Point containerSize) {
        View adLayout = adView.findViewById(R.id.T8);
        Logger2.e("adViewUpdate : " + adLayout);
        Logger2.e("adViewUpdate : " + adView.findViewById(R.id.fd));
        if(adLayout == null) {
            adLayout = adView.findViewById(R.id.fd);
        }

        setViewSize(containerSize, adLayout, context.getResources().getDimensionPixelOffset(R.dimen.K1) * 2, 0.5625f);
    }

    private void setViewSize(final Point containerSize, final View view, final int margin, final float ratio) {
        if(view == null) {
            return;
        }

        // Example: containerSize.x 1080 and margin 64 give width 1016 and height (int)(1016 *
        // 0.5625) = 571.
        int width  = containerSize.x - margin;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = (int)(width * ratio);
        view.setLayoutParams(params);
    }

    /**
     * Passing a null size skips adjustAdView, so the view keeps its inflated size.
     */
    public View getAdView(String adUnitId, ViewGroup adViewParent) {
        return getAdViewSized(adUnitId, adViewParent, null);
    }

    public View getAdViewSized(String adUnitId, ViewGroup adViewParent, Point containerSize) {
        View view     = NativeAdFactory.getNativeAdView(adViewParent.getContext(), adUnitId, adViewParent, null);
        if (containerSize != null) {
            adjustAdView(view, containerSize);
        }
        return view;
    }

    public void initialize(final Context context) {
        this.context = context;
        Logger2.e("MopubAdViewManager initialize");
        NativeAdFactory.init(context.getApplicationContext());
        adCache = new HashMap<>();
        NativeAdFactory.addListener(nativeAdListener);
        registerAdUnits();
        initialized = true;
    }

    private NativeAdFactory.NativeAdListener nativeAdListener = new NativeAdFactory.NativeAdListener() {
        @Override
        public void onFailure(String adUnitId) {
            Logger2.v("MopubAd onFailure : " + adUnitId);
            // Callbacks for unknown units or empty queues are ignored, including loads from
            // preloadAds, which queue no request.
            if (adCache.containsKey(adUnitId) && !adCache.get(adUnitId).isEmpty()) {
                AdRequest2  currentRequest = adCache.get(adUnitId).get(0);
                ArrayList<AdRequest2> reserved = adCache.get(adUnitId);
                // The callback carries only the unit id, so the oldest queued request is treated
                // as the one being answered.
                reserved.remove(0);
                if(currentRequest != null) {
                    if(currentRequest.listener != null) {
                        currentRequest.listener.onFailure();
                    }
                    currentRequest.listener = null;

                    // Every later request for the unit is told it was skipped and is then
                    // discarded. Example: three queued requests produce one onFailure and two
                    // onAdSkipped calls.
                    for (AdRequest2 request : adCache.get(adUnitId)) {
                        if(request.listener != null) {
                            request.listener.onAdSkipped();
                        }
                    }

                    adCache.get(adUnitId).clear();
                }
            }
        }

        @Override
        public void onSuccess(final String adUnitId, NativeAd nativeAd) {
            Logger2.v("MopubAd onSuccess : " + adUnitId);
            if (adCache.containsKey(adUnitId) && !adCache.get(adUnitId).isEmpty()) {

                AdRequest2 currentRequest = adCache.get(adUnitId).get(0);
                ArrayList<AdRequest2> reserved = adCache.get(adUnitId);
                reserved.remove(0);

                if(currentRequest != null) {
                    // The ad is attached before onAdLoaded so the listener can read it from the
                    // request.
                    currentRequest.nativeAd = nativeAd;
                    // 대기 성공시
                    if(currentRequest.listener != null) {
                        currentRequest.listener.onAdLoaded(currentRequest);
                    }

                    // 그 외 미응답 리스너에 대한 통보
                    for (AdRequest2 request : adCache.get(adUnitId)) {
                        if (request.listener != null) {
                            request.listener.onAdSkipped();
                        }
                    }

                    adCache.get(adUnitId).clear();
                }

            }
        }
    };

    /**
     * Calls for an unregistered unit, or calls made before initialize, are dropped without
     * notifying the listener.
     */
    public synchronized void loadAd(final String adUnitId, AdLoadListener adViewListener) {
        Logger2.v("loadAdxAd " + initialized);
        if (initialized && adCache.containsKey(adUnitId)) {
            Logger2.v("loadMopubAd loadAd:  " + adUnitId);
            adCache.get(adUnitId)
                    .add(new AdRequest2(adUnitId, adViewListener));
            // Each queued request starts its own factory load, but the first answer clears the
            // whole queue. Later answers for the same unit can find it empty and are then ignored.
            NativeAdFactory.loadAd(adUnitId);
        }
    }

    public void requestAd(String adUnitId, AdLoadListener adViewListener) {
        loadAd(adUnitId, adViewListener);
    }

    /**
     * Unrecognised strings map to the unknown state. A null consent throws NullPointerException
     * from the string switch.
     */
    public ADXGDPR.ADXConsentState toConsentState(String consent) {
        ADXGDPR.ADXConsentState status = ADXGDPR.ADXConsentState.ADXConsentStateUnknown;
        switch (consent) {
            case "type_gdpr_state_confirm":
                status = ADXGDPR.ADXConsentState.ADXConsentStateConfirm;
                break;
            case "type_gdpr_state_denied":
                status = ADXGDPR.ADXConsentState.ADXConsentStateDenied;
                break;
            case "type_gdpr_state_notrequired":
                status = ADXGDPR.ADXConsentState.ADXConsentStateNotRequired;
                break;
        }
        return status;
    }

    /**
     * Preloads three of the five registered units without queueing any request.
     */
    public void preloadAds() {
        Logger2.v("preloadAdxAdStart " + initialized);
        if(initialized) {
            NativeAdFactory.preloadAd(AdUnitIds.getDfpAId());
            NativeAdFactory.preloadAd(AdUnitIds.getDfpIId());
            NativeAdFactory.preloadAd(AdUnitIds.getDfpFId());
        }
    }

    public void refreshGdprStatus(String consent) {
        ADXGDPR.ADXConsentState state = toConsentState(consent);
        Logger2.v("refrashGdprStatus : " + state);
        // Uses the context saved by initialize.
        ADXGDPR.saveResultGDPR(context, state);
    }

    /**
     * Waiting requests are dropped without any listener callback. Registrations stay, but loadAd
     * refuses work until initialize runs again.
     */
    public void reset() {
        if(adCache != null) {
            for (ArrayList<AdRequest2> requestList : adCache
                    .values()) {
                requestList.clear();
            }
        }
        initialized = false;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing manager.
     */
    public class AdRequest2 {
        public String adUnitId = null;
        public NativeAd nativeAd = null;
        public AdLoadListener listener = null;

        public AdRequest2(String adUnitId, AdLoadListener adViewListener) {
            this.adUnitId = adUnitId;
            this.listener = adViewListener;
        }
    }

    /**
     * Each request gets at most one call. The oldest receives onAdLoaded or onFailure, the rest
     * receive onAdSkipped, and reset calls none.
     */
    public interface AdLoadListener {
        void onAdSkipped();

        void onFailure();

        void onAdLoaded(AdRequest2 request);
    }

    public interface AdCallback {
        void onDone();
    }
}
