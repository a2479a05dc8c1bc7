/*
 * Runs a step-by-step coachmark tutorial over a full-screen layout: after the first layout it
 * positions a finger image, three dots on an arc to its left and a bottom hint, then shows the
 * first coachmark. Each ACTION_DOWN on the touch target reads the current step from AppSettings2
 * and moves on, since every show method writes the next step number (0, 1, 2, then 4) before
 * drawing its coachmark. At step 4, on back press, or when the coachmark is reported inactive, the
 * exit dialog either goes straight to the splash screen when permission 7 is held or offers to
 * request it. The permission result then opens either the splash screen or the permission screen,
 * and finish() always records step 4.
 */
package com.raltetix.mobizen.ui.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.common.activity.RequestPermissionActivity;
import com.raltetix.mobizen.ui.widget.rec.coordinate.AnglePoint;
import com.raltetix.mvagent.R;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppSettings2;
import unnamed.AudioDeviceChecker;
import unnamed.Analytics;
import unnamed.DisplayUtil;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PermissionHelper;
import unnamed.PointCalculator;

public class WidgetTutorialCoachActivity extends MobizenBasicActivity {
	private ImageView fingerImage = null;
	private ImageView firstDot = null;
	private ImageView middleDot = null;
	private ImageView lastDot = null;

	private View overlayHighlight = null;
	private View animatedView = null;
	private ImageView sideHint = null;
	private ImageView bottomHint = null;

	private View firstCoachmark = null;
	private View recCoachmark = null;
	private View moreCoachmark = null;
	private View captureCoachmark = null;
	private View gifCoachmark = null;
	private View drawCoachmark = null;
	private View longPressCoachmark = null;
	private View lastCoachmark = null;

	/**
	 * Gap in pixels between a coachmark and the view it points at, loaded from resources in
	 * onCreate.
	 */
	private int coachMargin = 0;
	
	private Dialog exitDialog = null;

	/**
	 * Request code passed with the permission request made from the exit dialog.
	 */
	private final int permissionRequestCode = 102;

	/**
	 * These static accessors give the anonymous touch listener in onCreate access to private
	 * fields and methods; they return whatever the fields hold, so they are null before onCreate.
	 */
	public static AppSettings2 getTutorialManager(WidgetTutorialCoachActivity activity) {
		return activity.tutorialManager;
	}

	public static ImageView getFirstDot(WidgetTutorialCoachActivity activity) {
		return activity.firstDot;
	}

	public static void callPositionHints(WidgetTutorialCoachActivity activity) {
		activity.positionHints();
	}

	public static void callOpenSplash(WidgetTutorialCoachActivity activity) {
		activity.openSplash();
	}

	public static ImageView getMiddleDot(WidgetTutorialCoachActivity activity) {
		return activity.middleDot;
	}

	public static ImageView getFingerImage(WidgetTutorialCoachActivity activity) {
		return activity.fingerImage;
	}

	public static ImageView getLastDot(WidgetTutorialCoachActivity activity) {
		return activity.lastDot;
	}

	public static View getOverlayHighlight(WidgetTutorialCoachActivity activity) {
		return activity.overlayHighlight;
	}

	public static ImageView getSideHint(WidgetTutorialCoachActivity activity) {
		return activity.sideHint;
	}

	public static View getAnimatedView(WidgetTutorialCoachActivity activity) {
		return activity.animatedView;
	}

	public static ImageView getBottomHint(WidgetTutorialCoachActivity activity) {
		return activity.bottomHint;
	}

	public static void callShowExitDialog(WidgetTutorialCoachActivity activity) {
		activity.showExitDialog();
	}

	public void openRequestPermission() {
		Intent intent = new Intent(this, RequestPermissionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("key_extras_action", "action_start_recording");
		intent.putExtra("permission_retry_key", true);
		startActivity(intent);
		finish();
	}

	/**
	 * CLEAR_TASK with NEW_TASK makes the splash screen the only activity in a new task.
	 */
	private void openSplash() {
		Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	private void positionHints() {
		Point size = new Point();
		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getSize(size);
		
		int statusbarH = DisplayUtil.getStatusBarHeight(getApplicationContext());
		int fingerW = fingerImage.getWidth();
		int rightGap = size.x - fingerW;
		// Example with a 1080x1920 display, 200x200 finger and 60 px status bar: x = 880 (flush
		// right), y = 672 - 100 - 60 = 512.
		int bottomGap = (int) (0.35 * size.y) - (fingerImage.getHeight() / 2) - statusbarH;
		fingerImage.setX(rightGap);
		fingerImage.setY(bottomGap);
		fingerImage.setVisibility(View.VISIBLE);
		
		int fingerH = fingerImage.getWidth();
		float fingerX = fingerImage.getX();
		int fingerXOffset = fingerW / 2;
		int fingerXAxis = (int) (fingerX + fingerXOffset);
		float fingerY = fingerImage.getY();
		// The vertical centre is offset by half the width, which equals half the height for a
		// square image; with the example above the centre is (980, 612).
		int fingerYAxis = (int) (fingerY + fingerXOffset);
		int dotSize = getResources().getDimensionPixelSize(R.dimen.Ll);
		int panelSize = getResources().getDimensionPixelSize(R.dimen.Nl);
		
		int halfPanelSize = panelSize / 2;
		int halfFingerSize = fingerH / 2;
		// The arc radius adds half the finger size, one dot size and three quarters of the panel
		// size, so the dots sit beyond the finger's edge.
		int arcRadius = halfFingerSize + dotSize + (int) (0.75f * panelSize);
		int leftOverflow = computeHorizontalOverflow(fingerImage, size.x);
		int topOverflow = computeVerticalOverflow(fingerImage, size.y - statusbarH);
		
		PointCalculator calculator = new PointCalculator(getApplicationContext());
		Rect rect = new Rect();
		
		// The rect spans the arc's full height but only from the left of the circle to half a
		// panel left of the centre, so the points lie on the arc to the left of the finger.
		rect.left = fingerXAxis - arcRadius;
		rect.right = fingerXAxis - halfPanelSize;
		rect.top = fingerYAxis - arcRadius;
		rect.bottom = fingerYAxis + arcRadius;
		
		AnglePoint[] anglePoints = calculator.calculatePoints(fingerXAxis, fingerYAxis, arcRadius, rect.left, rect.right, rect.top, rect.bottom);
		List<AnglePoint> pointList = Arrays.asList(anglePoints);
		// Arrays.asList is backed by the array, so sorting the list also reorders anglePoints from
		// top to bottom; index 0 is then the highest point and the last index the lowest.
		Collections.sort(pointList, yOrderComparator);
		
		// Each dot is shifted up and left by half the finger width, and middleDot takes the point
		// at length / 2.
		firstDot.setX(anglePoints[0].x - fingerXOffset);
		firstDot.setY(anglePoints[0].y - fingerXOffset);
		
		middleDot.setX(anglePoints[anglePoints.length / 2].x - fingerXOffset);
		middleDot.setY(anglePoints[anglePoints.length / 2].y - fingerXOffset);
		
		lastDot.setX(anglePoints[anglePoints.length - 1].x - fingerXOffset);
		lastDot.setY(anglePoints[anglePoints.length - 1].y - fingerXOffset);
		
		int arrowW = bottomHint.getWidth();
		int xAxis = size.x / 2;
		xAxis = xAxis - (arrowW / 2);
		bottomHint.setX(xAxis);
		int yMax = size.y;
		// Integer division: a 1920 px display gives a 213 px gap, so the hint's bottom edge sits
		// 213 px above the bottom of the display.
		int yGap = (int)(yMax / 9);
		int yAxis = size.y - bottomHint.getHeight() - yGap;
		bottomHint.setY(yAxis);
	}

	/**
	 * Returns how many pixels the view extends past the left edge (x = -30 gives 30) or the right
	 * edge (x = 900, width 200, limit 1080 gives 20), otherwise 0.
	 */
	private int computeHorizontalOverflow(ImageView target, int maxWidth) {
		if (target.getX() < 0) {
			return (int) Math.abs(target.getX());
		} else {
			if ((target.getX() + target.getWidth()) > maxWidth) {
				return (int) ((target.getX() + target.getWidth()) - maxWidth);
			} else {
				return 0;
			}
		}
	}


	/**
	 * return overflow value if target view is overflow vertically
	 * otherwise return 0
	 */
	private int computeVerticalOverflow(ImageView target, int maxHeight) {
		if (target.getY() < 0) {
			return (int) Math.abs(target.getY());
		} else {
			if ((target.getY() + target.getHeight()) > maxHeight) {
				return (int) ((target.getY() + target.getHeight()) - maxHeight);
			} else {
				return 0;
			}
		}
	}

	/**
	 * Each show method calls this first so that only the coachmarks for the current step remain
	 * visible.
	 */
	private void hideAllCoachmarks() {
		firstCoachmark.setVisibility(View.INVISIBLE);
		recCoachmark.setVisibility(View.INVISIBLE);
		moreCoachmark.setVisibility(View.INVISIBLE);
		captureCoachmark.setVisibility(View.INVISIBLE);
		gifCoachmark.setVisibility(View.INVISIBLE);
		drawCoachmark.setVisibility(View.INVISIBLE);
		longPressCoachmark.setVisibility(View.INVISIBLE);
		lastCoachmark.setVisibility(View.INVISIBLE);
	}

	public void showFirstCoachmark(final ImageView target) {
		hideAllCoachmarks();
		// The step is written only once onCreate has set tutorialManager; it is what the touch
		// listener reads to choose the next step.
		if (tutorialManager != null) {
			AppSettings2.getInstance().setCoachmarkStep(0);
			Logger2.v("next : 0");
		}
		
		// Puts the coachmark one target width further left than a flush placement, vertically
		// centred on the target.
		float parentX = target.getX() - firstCoachmark.getWidth() - target.getWidth();
		firstCoachmark.setX(parentX);
		float parentY = target.getY() + (target.getHeight() / 2) - (firstCoachmark.getHeight() / 2);
		firstCoachmark.setY(parentY);
		firstCoachmark.setVisibility(View.VISIBLE);
		Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X").sendScreen("Coachmark_1");
	}

	private AppSettings2 tutorialManager = null;
	/**
	 * Passes null for the fourth dot and main button, so the gif and draw coachmarks stay hidden.
	 */
	public void showRecordingCoachmarks(final View dot1, final View dot2, final View dot3) {
		showAllRecordingCoachmarks(dot1, dot2, dot3, null, null);
	}

	public void showLongPressCoaching(final View dot1) {
		hideAllCoachmarks();
		if (tutorialManager != null) {
			AppSettings2.getInstance().setCoachmarkStep(2);
			Logger2.v("next : 2");
		}
		
		positionMessageLeftOf(longPressCoachmark, dot1);
		Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X").sendScreen("Coachmark_3");
	}

	public void showAllRecordingCoachmarks(final View dot1, final View dot2, final View dot3, final View dot4, final View mainRecordingButton) {
		hideAllCoachmarks();
		if (tutorialManager != null) {
			AppSettings2.getInstance().setCoachmarkStep(1);
			Logger2.v("next : 1");
		}
		
		positionMessageLeftOf(moreCoachmark, dot2);
		positionMessageLeftOf(captureCoachmark, dot3);
		positionMessageLeftOf(gifCoachmark, dot4);
		
		// Called after three coachmarks are placed and before the record and draw coachmarks.
		AudioDeviceChecker.getInstance(this).check();
		
		positionMessageLeftOf(recCoachmark, dot1);
		positionMessageLeftOf(drawCoachmark, mainRecordingButton);
		Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X").sendScreen("Coachmark_2");
	}

	public void showLastCoachmark(final ImageView finalTarget) {
		hideAllCoachmarks();
		if (tutorialManager != null) {
			AppSettings2.getInstance().setCoachmarkStep(4);
			Logger2.v("next : 4");
			
			// Unlike the other steps, this coachmark is placed and shown only when tutorialManager
			// is set; it sits at the left edge with its bottom coachMargin above the target's top.
			float parentX = 0f;
			lastCoachmark.setX(parentX);
			float parentY = finalTarget.getY() - coachMargin - lastCoachmark.getHeight();
			lastCoachmark.setY(parentY);
			lastCoachmark.setVisibility(View.VISIBLE);
			Analytics.getTracker(getApplicationContext(), "UA-XXXXXXXX-X").sendScreen("Coachmark_4");
		}
	}

	private void positionMessageAligned(View content, View alignTarget, int alignment) {
		if (alignTarget != null) {
			content.setX(alignTarget.getX() - content.getWidth() - coachMargin);
			// Any alignment other than ALIGN_TOP or ALIGN_BOTTOM leaves the Y position unchanged.
			switch (alignment) {
				case ALIGN_TOP:
					content.setY(alignTarget.getY() - (alignTarget.getHeight() / 2));
					break;
				case ALIGN_BOTTOM:
					content.setY(alignTarget.getY() + (content.getHeight() / 2));
					break;
			}
			content.setVisibility(View.VISIBLE);
		}
	}

	private void positionMessageLeftOf(View content, View alignTarget) {
		// A null target leaves the content invisible, because callers have already hidden all
		// coachmarks.
		if (alignTarget != null) {
			content.setX(alignTarget.getX() - content.getWidth() - coachMargin);
			content.setY(alignTarget.getY() + (alignTarget.getHeight() / 2) - (content.getHeight() / 2));
			content.setVisibility(View.VISIBLE);
		}
	}

	private void showExitDialog() {
		// With permission 7 already held, no dialog is shown and the tutorial closes straight into
		// the splash screen.
		if (PermissionHelper.INSTANCE.hasPermission(this, 7)) {
			openSplash();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.j);

			builder.setPositiveButton(getString(R.string.Y1), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openSplash();
						}
					})
					.setNegativeButton(getString(R.string.z2), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							PermissionHelper.INSTANCE.requestPermissions(WidgetTutorialCoachActivity.this, 7, permissionRequestCode);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							openSplash();
						}
					});

			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.c4, null, false);

			// Cancelling by back press or an outside touch runs the cancel listener, which opens
			// the splash screen like the positive button.
			builder.setCancelable(true);
			builder.setView(view);
			
			exitDialog = builder.create();
			// Skipped while the activity is finishing, since a dialog cannot be shown on a window
			// that is going away.
			if(!isFinishing()) exitDialog.show();
		}
	}

	@Override
	public void finish() {
		// Records the final step whichever path closed the tutorial, including openSplash and
		// openRequestPermission.
		AppSettings2.getInstance().setCoachmarkStep(4);
		super.finish();
		overridePendingTransition(R.anim.u, R.anim.v);
	}
	
	/**
	 * A constant with an initializer, so it can serve as the case label for step 4 in onCreate's
	 * switch.
	 */
	private final int stepCount = 4;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Any IllegalStateException from locking the orientation is ignored and the activity
			// continues in its current orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {
		}
		
		setContentView(R.layout.S7);
		
		overridePendingTransition(R.anim.u, R.anim.v);
		tutorialManager = AppSettings2.getInstance();
		fingerImage = (ImageView) findViewById(R.id.e9);
		firstDot = (ImageView) findViewById(R.id.K9);
		middleDot = (ImageView) findViewById(R.id.u9);
		lastDot = (ImageView) findViewById(R.id.p8);

		overlayHighlight = findViewById(R.id.hg);
		animatedView = findViewById(R.id.f9);
		sideHint = (ImageView) findViewById(R.id.E8);
		bottomHint = (ImageView) findViewById(R.id.Q8);
		Resources res = getResources();
		coachMargin = res.getDimensionPixelSize(R.dimen.g4);
		firstCoachmark = findViewById(R.id.dp);
		// Every coachmark starts invisible; the show methods make the current step's ones visible.
		firstCoachmark.setVisibility(View.INVISIBLE);
		recCoachmark = findViewById(R.id.oc);
		recCoachmark.setVisibility(View.INVISIBLE);
		moreCoachmark = findViewById(R.id.Ub);
		moreCoachmark.setVisibility(View.INVISIBLE);
		captureCoachmark = findViewById(R.id.yb);
		captureCoachmark.setVisibility(View.INVISIBLE);
		gifCoachmark = findViewById(R.id.Nb);
		gifCoachmark.setVisibility(View.INVISIBLE);
		drawCoachmark = findViewById(R.id.Jb);
		drawCoachmark.setVisibility(View.INVISIBLE);
		longPressCoachmark = findViewById(R.id.gp);
		longPressCoachmark.setVisibility(View.INVISIBLE);
		lastCoachmark = findViewById(R.id.Ob);
		lastCoachmark.setVisibility(View.INVISIBLE);
		View touchTarget = findViewById(R.id.K5);
		touchTarget.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Step 3 has no case, and any unmatched step does nothing on this touch.
					if (getTutorialManager(WidgetTutorialCoachActivity.this).isCoachmarkActive()) {
						int step = getTutorialManager(WidgetTutorialCoachActivity.this).getCoachmarkStep();
						switch (step) {
							case 0:
								getFirstDot(WidgetTutorialCoachActivity.this).setVisibility(View.VISIBLE);
								getMiddleDot(WidgetTutorialCoachActivity.this).setVisibility(View.VISIBLE);
								// Relies on the middle dot's background being an
								// AnimationDrawable; the cast fails otherwise.
								getFingerImage(WidgetTutorialCoachActivity.this).setImageResource(R.drawable.k8);
								
								((AnimationDrawable) getMiddleDot(WidgetTutorialCoachActivity.this).getBackground()).start();
								
								getLastDot(WidgetTutorialCoachActivity.this).setVisibility(View.VISIBLE);
								
								showRecordingCoachmarks(getFirstDot(WidgetTutorialCoachActivity.this), getMiddleDot(WidgetTutorialCoachActivity.this), getLastDot(WidgetTutorialCoachActivity.this));
								break;
							case 1:
								getFirstDot(WidgetTutorialCoachActivity.this).setVisibility(View.INVISIBLE);
								getMiddleDot(WidgetTutorialCoachActivity.this).setVisibility(View.INVISIBLE);
								getLastDot(WidgetTutorialCoachActivity.this).setVisibility(View.INVISIBLE);
								getOverlayHighlight(WidgetTutorialCoachActivity.this).setVisibility(View.INVISIBLE);
								getSideHint(WidgetTutorialCoachActivity.this).setVisibility(View.INVISIBLE);
								
								((AnimationDrawable) getAnimatedView(WidgetTutorialCoachActivity.this).getBackground()).stop();
								
								getFingerImage(WidgetTutorialCoachActivity.this).setImageResource(R.drawable.u8);
								showLongPressCoaching(getFingerImage(WidgetTutorialCoachActivity.this));
								break;
							case 2:
								getBottomHint(WidgetTutorialCoachActivity.this).setVisibility(View.VISIBLE);
								showLastCoachmark(getBottomHint(WidgetTutorialCoachActivity.this));
								break;
							case stepCount:
								callShowExitDialog(WidgetTutorialCoachActivity.this);
								break;
						}
					} else {
						showExitDialog();
					}
				}
				// Returning false does not consume the event, so the view's own touch handling
				// still runs.
				return false;
			}
		});

		// Posted so the view sizes positionHints reads come from a completed layout rather than
		// being zero.
		fingerImage.post(new Runnable() {
			@Override
			public void run() {
				positionHints();
				showFirstCoachmark(getFingerImage(WidgetTutorialCoachActivity.this));
			}
		});
	}

	@Override
	public void onDestroy() {
		// Dismisses the exit dialog so it does not stay attached to the destroyed window.
		if(exitDialog != null) exitDialog.dismiss();
		
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Any denial opens the permission screen. An empty result means the request was
		// interrupted and opens it too.
		boolean permitted = grantResults.length > 0;
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				permitted = false;
				break;
			}
		}
		if (permitted) {
			openSplash();
		} else {
			openRequestPermission();
		}
	}

	/**
	 * Values accepted by positionMessageAligned; any other value leaves Y unchanged.
	 */
	private final int ALIGN_TOP = 3100;
	private final int ALIGN_BOTTOM = 3200;
	
	/**
	 * Orders points by ascending y, that is from top to bottom on screen; equal y values compare
	 * as 0.
	 */
	public Comparator<AnglePoint> yOrderComparator = new Comparator<AnglePoint>() {
		@Override
		public int compare(AnglePoint lhs, AnglePoint rhs) {
			return (lhs.y < rhs.y ) ? -1 : ( lhs.y == rhs.y ) ? 0 : 1;
		}
	};
}
