/*
 * Binds a list footer that shows a tip banner next to an advertisement. For video content whose
 * view type is STANDARD, bind loads a MoPub banner into a view already in the layout. Otherwise it
 * asks NativeAdManager for a native ad, and the callback inserts a view sized by computeAdSize
 * into adContainer and fills an optional star rating. adLoading stops later binds from starting
 * another load, and the destroyed flag set by destroy makes a late callback skip the view work.
 * Tapping the banner opens one of two premium screens chosen by the user's license and logs an
 * analytics event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;
import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mvagent.R;

public class TipBannerViewHolder extends FooterViewHolder {
	/**
	 * Set from the item view in the constructor and cleared by destroy; bind skips the native ad
	 * path while it is null.
	 */
	private Context context = null;
	/**
	 * Set only by destroy; the native ad callback checks it before touching any views.
	 */
	private boolean destroyed = false;

	public ViewGroup adContainer = null;
	public ViewGroup fallbackContainer = null;
	public MoPubView mopubView = null;
	public View adInfoView = null;

	public View tipBannerView = null;
	/**
	 * Cleared only by a failed load, a callback arriving after destroy, or destroy itself, so
	 * after a successful load bind does not request again.
	 */
	public boolean adLoading = false;

	/**
	 * Kept so destroy can release the loaded native ad.
	 */
	private NativeAdManager.AdRequest2 nativeAdContent = null;

	public TipBannerViewHolder(ViewGroup itemViewLayout) {
		super(itemViewLayout);
		context = this.itemView.getContext();
		tipBannerView = itemViewLayout.findViewById(R.id.Ng);
		tipBannerView.setVisibility(View.GONE);
		if (tipBannerView != null) {
			tipBannerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The license id decides the screen: "PREMIUM" opens the completed screen, and
					// any other id opens the subscribe screen.
					AudioDeviceChecker checker = AudioDeviceChecker.getInstance(contextOf(TipBannerViewHolder.this));
					MobiUserData userData = checker.getUserData();

					// The entry point is recorded before either screen starts.
					PurchaseEntry.INSTANCE.setEntry(PurchaseEntry.Type.TIP_BANNER_PREMIUM);
					if (userData.getCurrentLicenseId().equals("PREMIUM")) {
						Intent intent = new Intent();
						intent.setClassName(contextOf(TipBannerViewHolder.this), "com.raltetix.mobizen.ui.premium.PremiumCompletedActivity");
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is
						// not an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						contextOf(TipBannerViewHolder.this).startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClassName(contextOf(TipBannerViewHolder.this), "com.raltetix.mobizen.ui.premium.SubscribePremiumActivity");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						contextOf(TipBannerViewHolder.this).startActivity(intent);
					}

					Tracker2 googleAnalyticsTrackerForApp = Analytics.getTracker(contextOf(TipBannerViewHolder.this), "UA-00000000-0");
					googleAnalyticsTrackerForApp.sendEvent("Video_list", "Video_tip", "");
				}
			});
		}
		adContainer = itemViewLayout.findViewById(R.id.I5);
		fallbackContainer = itemViewLayout.findViewById(R.id.J5);
		mopubView = itemViewLayout.findViewById(R.id.Jd);
		adInfoView = itemViewLayout.findViewById(R.id.Nr);
		adInfoView.setVisibility(View.GONE);
	}

	/**
	 * Nothing is bound until the base class reports ready.
	 */
	@Override
	public void bind(ContentItem item) {
		super.bind(item);
		if (!isReady()) return;

		if(!adLoading) {
			// The item is assumed to be a MediaSubtype; any other type throws ClassCastException
			// here.
			final MediaSubtype mediaSubtype = (MediaSubtype) item;
			// The content may be null, so it is checked before its fields are read.
			if (mediaSubtype.getContent() != null && mediaSubtype.getContent().mediaType.equals("VIDEO") && mediaSubtype.getContent().viewType != null
					&& mediaSubtype.getContent().viewType.equals("STANDARD")) {
				// The native container is hidden and the banner view shown, so only one ad area is
				// visible.
				adContainer.setVisibility(View.GONE);
				fallbackContainer.setVisibility(View.VISIBLE);
				mopubView.setAdUnitId(mediaSubtype.getContent().adUnitId);
				mopubView.loadAd();
				adInfoView.setVisibility(View.VISIBLE);
				tipBannerView.setVisibility(View.VISIBLE);
			} else {
				fallbackContainer.setVisibility(View.GONE);
				// Returning here leaves adLoading false, so a later bind tries again.
				if (context == null || mediaSubtype.getContent() == null) {
					return;
				}
				// The callbacks run after bind returns, so they read fields through the static
				// accessors and check destroyed first.
				NativeAdManager.getInstance().loadAd(mediaSubtype.getContent().adUnitId, new NativeAdManager.AdLoadListener() {
					@Override
					public void onAdLoaded(NativeAdManager.AdRequest2 content) {
						if(!isDestroyed(TipBannerViewHolder.this)) {
							adContainer.removeAllViews();
							TipBannerViewHolder.this.nativeAdContent = content;
							Logger2.v("MopubAd load onSuccess : " + content.adUnitId);
							// With zero padding and a 0.5625 ratio, a 1080 by 1920 display gives
							// 1080 wide and 607 high, since 607.5 is truncated.
							Point point = computeAdSize(contextOf(TipBannerViewHolder.this), 0, 0.5625f);
							View adView = NativeAdManager.getInstance().getAdViewSized(content.adUnitId, adContainer, point);
							// Wrap content lets the container take the size of the inserted ad
							// view.
							adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
							adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
							adContainer.addView(adView);
							adInfoView.setVisibility(View.VISIBLE);
							tipBannerView.setVisibility(View.VISIBLE);
							// Only layouts that include the rating text view get a rating.
							if (adView.findViewById(R.id.sq) != null) {
								final String ratingText = ((TextView) adContainer.findViewById(R.id.sq)).getText().toString();
								// Text like "4.5/5 Stars" splits to "4.5", which fills both the
								// bar and the label. Non-numeric text hides the rating.
								if (!TextUtils.isEmpty(ratingText)) {
									String[] stringList = ratingText.split("/5 Stars");
									try {
										((RatingBar) adView.findViewById(R.id.y1)).setRating(Float.valueOf(stringList[0]));
										((TextView) adView.findViewById(R.id.sq)).setText(stringList[0]);
										adView.findViewById(R.id.vc).setVisibility(View.VISIBLE);
									} catch (NumberFormatException e) {
										adView.findViewById(R.id.vc).setVisibility(View.GONE);
									}
								} else {
									adView.findViewById(R.id.vc).setVisibility(View.GONE);
								}
							}
						}else{
							// After destroy the ad is not attached; only the flag is cleared.
							adLoading = false;
						}
					}

					@Override
					public void onFailure() {
						adLoading = false;
					}

					@Override
					public void onAdSkipped() {
					}
				});
			}
			// Reached after either branch issues its load, marking a load as in progress.
			adLoading = true;
		}
	}



	/**
	 * Static accessors give the anonymous listeners access to the holder's private fields.
	 */
	public static Context contextOf(TipBannerViewHolder viewHolder) {
		return viewHolder.context;
	}

	public static boolean isDestroyed(TipBannerViewHolder viewHolder){
		return viewHolder.destroyed;
	}

	public static NativeAdManager.AdRequest2 setNativeAdContent(TipBannerViewHolder viewHolder, NativeAdManager.AdRequest2 content){
		viewHolder.nativeAdContent = content;
		return content;
	}

	/**
	 * Only logs; the teardown is in destroy.
	 */
	@Override
	public void release() {
		Logger2.e("release");
	}

	/**
	 * destroyed is set first, so a callback still in flight skips its view work.
	 */
	public void destroy() {
		destroyed = true;
		Logger2.e("destroy");
		// Clearing adContainer makes this block run only on the first call.
		if (adContainer != null) {
			adContainer.removeAllViews();
			if(nativeAdContent!=null && nativeAdContent.nativeAd != null){
				nativeAdContent.nativeAd.destroy();
				nativeAdContent.nativeAd = null;
				nativeAdContent = null;
			}
			adLoading = false;
			context = null;
			adContainer = null;
		}
		if(mopubView!=null){
			mopubView.destroy();
		}
	}

	/**
	 * The shorter display side is used, so the size is the same in portrait and landscape. Padding
	 * is subtracted before the height is taken as width times the ratio and truncated to an int.
	 */
	public Point computeAdSize(Context context, int paddingSize, float heightAsPercentOfWidth) {
		int displayWidth;
		int displayHeight;

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point displaySize = new Point();
		display.getSize(displaySize);
		displayWidth = displaySize.x < displaySize.y ? displaySize.x : displaySize.y;
		displayWidth -= paddingSize;
		displayHeight = (int) (displayWidth * heightAsPercentOfWidth);
		return new Point(displayWidth, displayHeight);
	}

}
