/*
 * Shows a popup holding one native ad for a stored promotion, then closes. onCreate reads the
 * promotion id and ad unit id from the intent, loads the PromotionEntity from the database, binds
 * views and calls loadAd. loadAd finishes the activity when there is no network, the load fails,
 * recording is active or ads are disabled. On success the ad view is sized to the screen, its icon
 * is rounded, its rating is parsed, and it slides up. Tapping close stores the next display time
 * before finishing, and onDestroy releases the loaded native ad.
 */
package com.raltetix.mobizen.ui.promotion;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.mopub.nativeads.NativeAd;
import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.database.entity.PromotionEntity;
import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.widget.rec.controller.RecordApplication;
import com.raltetix.mvagent.R;

import java.util.Calendar;
import java.util.Locale;

import unnamed.Logger2;
import unnamed.NativeAdManager;
import unnamed.AdStatus;
import unnamed.ServiceLocator;
import unnamed.Analytics;
import unnamed.NetworkUtil;
import androidx.annotation.Nullable;

public class DFPPromotionActivity extends MobizenBasicActivity {

	public static final String EXTRA_KEY_DFP_UNIT_ID = "extra_key_dfp_unit_id";
	public static final String EXTRA_KEY_DFP_TEMPLATE_ID = "extra_key_dfp_template_id";
	public static final String EXTRA_KEY_PROMOTIONS_ID = "extra_key_promotions_id";
	private String dfpUnitId, dfpTemplateId;
	@BindView(R.id.dismiss_close)
	public ImageView dismissClose;
	@BindView(R.id.dfp_container)
	public FrameLayout dfpContainer;
	@BindView(R.id.dfp_promotion)
	public RelativeLayout dfpPromotion;
	/**
	 * Set by the first back press that starts closing, so later presses are ignored.
	 */
	private boolean isClosing = false;
	/**
	 * Looked up in onCreate by the id from the intent; updateNextDisplayTime rewrites its next
	 * display time and saves it.
	 */
	private PromotionEntity promotionEntity = null;
	private NativeAdManager.AdRequest2 loadedAd = null;

	/**
	 * Rounds the corners by drawing a white rounded rectangle as a mask, then drawing the bitmap
	 * with SRC_IN so only pixels inside the mask remain. The corners end up transparent in a new
	 * ARGB_8888 bitmap of the same size.
	 */
	private Bitmap toRoundedBitmap(Bitmap bitmap, float corner) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#ffffff"));
		canvas.drawRoundRect(rectF, corner, corner, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return canvasBitmap;

	}

	// Schedules the next display at the start of the day, displayterms days ahead; 0 never shows it again.
	private void updateNextDisplayTime() {
		int display_hour = promotionEntity.getDisplayterms();
		if (display_hour == 0) {
			promotionEntity.setNextDisplayTime(Long.MAX_VALUE);
		} else {
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// Adding days*24 minus the current hour lands in hour 0 of the target day. At 15:20
			// with displayterms 2 it adds 33 hours, giving 00:20 two days later, because minutes
			// and seconds are kept.
			calendar.add(Calendar.HOUR_OF_DAY, (display_hour * 24 - hour));
			promotionEntity.setNextDisplayTime(calendar.getTimeInMillis());
		}
		MobizenDB.INSTANCE.getPromotionDao().insertAll(promotionEntity);
	}

	private void closeAnimation() {
		if (isClosing) {
			return;
		}

		isClosing = true;
		overridePendingTransition(R.anim.popup_exit, R.anim.popup_enter);
		// If the framework's back handling throws IllegalStateException, finish() still closes the
		// activity.
		try {
			super.onBackPressed();
		} catch (IllegalStateException e) {
			finish();
		}
	}

	/**
	 * Uses the shorter screen side, so the result is the same in either orientation; paddingDp is
	 * subtracted as given. A 1080x1920 display with padding 0 and ratio 0.5625 gives 1080x607.
	 */
	public Point computeDisplaySize(Context context, int paddingDp, float heightRatio) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point displaySize = new Point();
		display.getSize(displaySize);
		int shortLen = Math.min(displaySize.x, displaySize.y);
		int width = shortLen - paddingDp;
		int height = (int) (width * heightRatio);
		return new Point(width, height);
	}

	public Point getAdSize() {
		return computeDisplaySize(this, 0, 0.5625f);
	}

	/**
	 * A missing template field comes back as an empty string rather than null.
	 */
	public String getTemplateText(NativeCustomTemplateAd nativeCustomTemplateAd, String key) {
		CharSequence text = nativeCustomTemplateAd.getText(key);
		if (text != null) {
			return text.toString();
		}
		return "";
	}

	public void loadAd() {
		// Both network checks must pass; otherwise the activity finishes without making a request.
		if (NetworkUtil.isNetworkConnected(this) && NetworkUtil.isNetworkAllowed(this)) {
			NativeAdManager.getInstance().requestAd(dfpUnitId, new NativeAdManager.AdLoadListener() {
				@Override
				public void onAdLoaded(NativeAdManager.AdRequest2 viewContent) {
					// Checked when the ad arrives rather than before the request, so recording
					// that started, or ads that were disabled, during loading still closes the
					// popup unshown.
					if (RecordApplication.getInstance().isRecordingStart() || !ServiceLocator.get(DFPPromotionActivity.this, AdStatus.class).isAdEnabled()) {
						finish();
						return;
					}

					loadedAd = viewContent;

					View dfpCustomView = NativeAdManager.getInstance().getAdView(loadedAd.adUnitId, dfpContainer);

					dfpPromotion.setBackgroundColor(Color.parseColor("#b20b0c11"));
					Logger2.v("MopubAd load onSuccess : " + viewContent.adUnitId);
					ImageView image = (ImageView) dfpCustomView.findViewById(R.id.dfp_native_image);

					// Image width is the short screen side minus the card padding on both sides,
					// and its height is 9:16 of that width. A 1080 px screen with 40 px padding
					// gives 1000x562.
					applyAspectSize(getAdSize(), image, getResources().getDimensionPixelOffset(R.dimen.dfp_card_padding) * 2, 0.5625f);
					ImageView icon = (ImageView) dfpCustomView.findViewById(R.id.dfp_native_icon);
					if (icon != null) {
						// The icon drawable is cast to BitmapDrawable to get a bitmap, which is
						// then rounded with a 15 px corner radius.
						BitmapDrawable bitmapDrawable = (BitmapDrawable) icon.getDrawable();
						Bitmap img = bitmapDrawable.getBitmap();
						icon.setImageBitmap(toRoundedBitmap(img, 15F));
					}
					if (dfpCustomView.findViewById(R.id.dfp_native_rating) != null) {
						String rating_tmp = ((TextView) dfpCustomView.findViewById(R.id.dfp_native_rating)).getText().toString();
						if (!TextUtils.isEmpty(rating_tmp)) {
							// Keeps only the part before "/5 Stars", so "4.5/5 Stars" becomes
							// "4.5", which drives both the bar and the label. Non-numeric text leaves
							// the rating hidden.
							rating_tmp = rating_tmp.split("/5 Stars")[0];
							try {
								((RatingBar) dfpCustomView.findViewById(R.id.dfp_native_rating_bar)).setRating(Float.valueOf(rating_tmp));
								((TextView) dfpCustomView.findViewById(R.id.dfp_native_rating)).setText(rating_tmp);
								dfpCustomView.findViewById(R.id.dfp_native_rating_bar_layout).setVisibility(View.VISIBLE);
							} catch (NumberFormatException e) {
								Logger2.warn("rating : " + rating_tmp);
							}
						}
					}

					dfpContainer.addView(dfpCustomView);
					Animation slide_up_anim = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_up);
					// Replaces the interpolation with a steep tanh S-curve. Input 0 maps to about
					// 0.0001, 0.5 to 0.5, and 1 to about 0.9999, so the slide starts and ends
					// slowly and moves fast in the middle.
					AccelerateInterpolator interpolator = new AccelerateInterpolator() {
						@Override
						public float getInterpolation(float input) {
							return (float) (1 + java.lang.Math
									.tanh(((input - 0.5f) * 9))) / 2;
						}

					};
					slide_up_anim.setInterpolator(interpolator);
					slide_up_anim
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									// The close button is shown and the progress indicator hidden
									// once the ad has fully slid in.
									DFPPromotionActivity.this.findViewById(R.id.dismiss_close).setVisibility(View.VISIBLE);
									DFPPromotionActivity.this.findViewById(R.id.pb).setVisibility(View.GONE);
								}
							});
					dfpContainer.startAnimation(slide_up_anim);
				}

				@Override
				public void onFailure() {
					Logger2.v("preload onFailure");
					// Any load failure closes the popup.
					finish();
				}

				@Override
				public void onAdSkipped() {

				}
			});
		} else {
			Logger2.v("MopubAd preload network error");
			finish();
		}
	}

	/**
	 *
	 * @param containerSize view의 비율을 맞추려는 container의 크기
	 * @param targetView 비율을 맞추기 원하는 view
	 * @param paddingWidth parent view가 padding이 있다면 그 값을 입력해준다.
	 *                     ex) 카드뷰 외곽으로 padding이 20dp가 있다면 40dp를 넣어준다.
	 * @param heightRatio  targetView의 가로길이에 대한 세로길이의 비율
	 */
	public void applyAspectSize(Point containerSize, View targetView, int paddingWidth, float heightRatio) {
		if (targetView == null) {
			return;
		}

		int width = containerSize.x - paddingWidth;
		int height = (int)(width * heightRatio);

		ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
		// Mutates the view's existing layout params; setLayoutParams is needed for the new size to
		// take effect.
		layoutParams.width = width;
		layoutParams.height = height;
		targetView.setLayoutParams(layoutParams);
	}

	/**
	 * Only this close button schedules the next display; closing with back leaves the stored time
	 * unchanged.
	 */
	@OnClick(R.id.dismiss_close)
	public void closeDismiss() {
		updateNextDisplayTime();
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish(), so every path that finishes replaces the exit transition with
		// none.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		closeAnimation();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);

		Logger2.v("onCreate");
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException ignore) {

		}

		// A recreated instance closes at once instead of requesting a new ad.
		if (savedInstanceState != null) {
			finish();
			return;
		}

		String promotionsId = getIntent().getStringExtra(EXTRA_KEY_PROMOTIONS_ID);
		dfpUnitId = getIntent().getStringExtra(EXTRA_KEY_DFP_UNIT_ID);
		dfpTemplateId = getIntent().getStringExtra(EXTRA_KEY_DFP_TEMPLATE_ID);
		Analytics.getTracker(this, "UA-00000000-0").sendScreen("Promotion_pop_ad");
		promotionEntity = MobizenDB.INSTANCE.getPromotionDao().getData(promotionsId);
		setContentView(R.layout.activity_dfp_promotion);
		// Binding must follow setContentView and come before loadAd, whose callback uses
		// dfpContainer and dfpPromotion.
		ButterKnife.bind(this);
		loadAd();
	}

	@Override
	public void onDestroy() {

		// Destroys the native ad and clears the references so it is not kept after the activity
		// ends.
		if(loadedAd!=null) {
			NativeAd nativeAd = loadedAd.nativeAd;
			if (nativeAd != null) {
				nativeAd.destroy();
				loadedAd.nativeAd = null;
				loadedAd = null;
			}
		}
		Logger2.e("onDestroy DFPPromotionActivity");
		super.onDestroy();
	}
}
