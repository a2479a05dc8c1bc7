/*
 * Provides a process-wide manager that loads drawables and tints them to match the current theme.
 * getInstance lazily runs install, which creates the single instance, takes the delegate from
 * TintResourceManager.get() and gives it an anonymous set of hooks. The hooks map drawable
 * resource ids to theme-derived ColorStateLists, PorterDuff color filters, tint modes, stacked
 * LayerDrawables and tiled progress layers. The instance methods are synchronized pass-throughs to
 * that delegate. The static getTintFilter and applyVectorTint forward to static helpers of the
 * same delegate class.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.appcompat.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class DrawableManager
{
	private static final String TAG = "AppCompatDrawableManag";
	private static final boolean DEBUG_ENABLED = false;
	/**
	 * Default PorterDuff mode for the color filters built here; SRC_IN keeps the drawable's alpha
	 * shape and replaces its color with the tint.
	 */
	private static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_IN;

	/**
	 * Single shared instance; only install creates it, under the class lock, and nothing in this
	 * class resets it.
	 */
	private static DrawableManager sInstance;

	private TintResourceManager mDelegate;

	public static PorterDuff.Mode getTintMode() {
		return TINT_MODE;
	}

	/**
	 * Installs lazily on first use; getInstance and install both synchronize on the class, so two
	 * threads cannot create two instances.
	 */
	public static synchronized DrawableManager getInstance() {
		if (sInstance == null) {
			install();
		}
		return sInstance;
	}

	/**
	 * Gets the filter from the delegate class's static helper; it is synchronized on the class,
	 * like getInstance and install.
	 */
	public static synchronized PorterDuffColorFilter getTintFilter(int color, PorterDuff.Mode mode) {
		return TintResourceManager.getPorterDuffColorFilter(color, mode);
	}

	/**
	 * Idempotent: once an instance exists, a later call does nothing, so the hooks below are set
	 * on the delegate exactly once.
	 */
	public static synchronized void install() {
		if (sInstance == null) {
			sInstance = new DrawableManager();
			sInstance.mDelegate = TintResourceManager.get();
			// Use a Delegate to manage AppCompat tint mapping
			sInstance.mDelegate.setHooks(new TintResourceManager.Hooks() {

				// Ids that tintWithColorFilter tints with the theme color of R.attr.F0 through a
				// SRC_IN color filter.
				private final int[] controlNormalIds = new int[] {
						R.drawable.y0,
						R.drawable.w0,
						R.drawable.a,
				};

				// Ids for which getTintListFor returns the theme ColorStateList of R.attr.F0.
				private final int[] controlNormalAltIds = new int[] {
						R.drawable.y,
						R.drawable.h0,
						R.drawable.F,
						R.drawable.A,
						R.drawable.B,
						R.drawable.E,
						R.drawable.D,
				};

				// Ids that tintWithColorFilter filters with the theme color of R.attr.D0.
				private final int[] colorControlActivatedIds = new int[] {
						R.drawable.v0,
						R.drawable.x0,
						R.drawable.r,
						R.drawable.r0,
						R.drawable.s0,
						R.drawable.t0,
						R.drawable.u0,
				};

				// Ids filtered with the theme background color in MULTIPLY mode, which scales the
				// drawable's own colors instead of replacing them.
				private final int[] multiplyIds = new int[] {
						R.drawable.X,
						R.drawable.p,
						R.drawable.W,
				};

				// getTintListFor maps these ids to R.color.u, and the ids in the next array to
				// R.color.t.
				private final int[] colorUIds = new int[] {
						R.drawable.p0,
						R.drawable.z0,
				};

				private final int[] colorTIds = new int[] {
						R.drawable.d,
						R.drawable.j,
						R.drawable.e,
						R.drawable.k,
				};

				// Linear scan over a small array; it returns false for an id that is not present,
				// and for an empty array.
				private boolean containsId(int[] ids, int id) {
					for (int x : ids) {
						if (x == id) {
							return true;
						}
					}
					return false;
				}

				@Override
				public Drawable createDrawableFor(@NonNull TintResourceManager h, @NonNull Context context, int i) {
					// Builds a drawable for only the four ids checked here; any other id yields
					// null. R.drawable.q is a stack of the drawables for R.drawable.p and
					// R.drawable.r, loaded through the given manager h rather than straight from
					// resources.
					if (i == R.drawable.q) {
						LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
								h.getDrawable(context, R.drawable.p),
								h.getDrawable(context, R.drawable.r)
						});
						return layerDrawable;
					}
					else if (i == R.drawable.Z) {
						// The three tiled progress ids differ only in the square tile size
						// dimension passed to createTiledProgress.
						return createTiledProgress(h, context, R.dimen.h0);
					}
					else if (i == R.drawable.Y) {
						return createTiledProgress(h, context, R.dimen.i0);
					}
					else if (i == R.drawable.a0) {
						return createTiledProgress(h, context, R.dimen.j0);
					}
					return null;
				}

				@Override
				public ColorStateList getTintListFor(@NonNull Context context, int i) {
					// Single ids are checked before the id arrays, and the first match decides. An
					// id that matches nothing gets null, meaning no tint list.
					if (i == R.drawable.u) {
						return AppResources.getColorStateList(context, R.color.v);
					}
					else if (i == R.drawable.o0) {
						return AppResources.getColorStateList(context, R.color.y);
					}
					else if (i == R.drawable.n0) {
						return getCheckableTintList(context);
					}
					else if (i == R.drawable.i) {
						return getControlHighlightTintList(context);
					}
					else if (i == R.drawable.c) {
						return getDefaultTintList(context);
					}
					else if (i == R.drawable.h) {
						return getControlNormalTintList(context);
					}
					else if (i == R.drawable.j0
							|| i == R.drawable.k0)
					{
						return AppResources.getColorStateList(context, R.color.x);
					}
					else if (containsId(controlNormalAltIds, i)) {
						return ThemeColorUtils.getThemeAttrColorStateList(context, R.attr.F0);
					}
					else if (containsId(colorUIds, i)) {
						return AppResources.getColorStateList(context, R.color.u);
					}
					else if (containsId(colorTIds, i)) {
						return AppResources.getColorStateList(context, R.color.t);
					}
					else if (i == R.drawable.g0) {
						return AppResources.getColorStateList(context, R.color.w);
					}
					return null;
				}

				@Override
				public boolean tintWithColorFilter(@NonNull Context context, int i, @NonNull Drawable drawable) {
					// Starts from the default SRC_IN mode, and only the multiplyIds branch changes
					// it. An alpha of -1 means the drawable's alpha is left as it is.
					PorterDuff.Mode tintMode = DrawableManager.getTintMode();
					boolean colorAttr = false;
					int alpha = -1;
					int colorAttrRes = 0;
					if (containsId(controlNormalIds, i)) {
						colorAttrRes = R.attr.F0;
						colorAttr = true;
					}
					else if (containsId(colorControlActivatedIds, i)) {
						colorAttrRes = R.attr.D0;
						colorAttr = true;
					}
					else if (containsId(multiplyIds, i)) {
						colorAttrRes = android.R.attr.colorBackground;
						colorAttr = true;
						tintMode = PorterDuff.Mode.MULTIPLY;
					}
					else if (i == R.drawable.L) {
						colorAttrRes = android.R.attr.colorForeground;
						colorAttr = true;
						// Math.round(40.8f) gives 41, so this drawable gets alpha 41 out of 255 on
						// top of the foreground color filter.
						alpha = Math.round(40.8f);
					}
					else if (i == R.drawable.t) {
						colorAttrRes = android.R.attr.colorBackground;
						colorAttr = true;
					}
					// colorAttr is true only when one of the branches above matched. Otherwise the
					// drawable is left untouched, and false tells the caller that no filter was
					// applied.
					if (colorAttr) {
						// Mutating first gives this drawable its own state, so the color filter
						// does not spread to other drawables from the same resource. When mutation
						// is not allowed, the filter goes on the shared instance.
						if (DrawableChecks.canSafelyMutate(drawable)) {
							drawable = drawable.mutate();
						}
						// The color is read from the context's theme on every call, so a different
						// theme takes effect on the next tint.
						final int color = ThemeColorUtils.getThemeAttrColor(context, colorAttrRes);
						drawable.setColorFilter(getTintFilter(color, tintMode));

						if (alpha != -1) {
							drawable.setAlpha(alpha);
						}

						return true;
					}
					return false;
				}

				@Override
				public PorterDuff.Mode getTintModeFor(int i) {
					PorterDuff.Mode mode = null;
					// Only R.drawable.n0 gets MULTIPLY; for every other id the null result means
					// this hook sets no mode.
					if (i == R.drawable.n0) {
						mode = PorterDuff.Mode.MULTIPLY;
					}
					return mode;
				}

				private ColorStateList getDefaultTintList(@NonNull Context context) {
					return createColorStateList(context, 0);
				}

				// Builds four entries in priority order: disabled, pressed, focused, then the
				// empty state set as the fallback. The order matters because ColorStateList
				// returns the color of the first entry whose states match. Example:
				// getDefaultTintList passes 0, which is fully transparent, so the fallback is
				// transparent and pressed or focused shows just the highlight composited over
				// nothing.
				private ColorStateList createColorStateList(@NonNull Context context, @ColorInt int baseColor) {
					ColorStateList colorStateList;
					final int colorControlHighlight = ThemeColorUtils.getThemeAttrColor(context, R.attr.E0);
					final int disabledColor = ThemeColorUtils.getDisabledThemeAttrColor(context, R.attr.C0);

					// Sized for exactly the four entries added below; adding a state means growing
					// both arrays.
					int[][] states = new int[4][];
					int[] colors = new int[4];
					int i = 0;

					states[i] = ThemeColorUtils.DISABLED_STATE_SET;
					colors[i] = disabledColor;
					i++;

					states[i] = ThemeColorUtils.PRESSED_STATE_SET;
					colors[i] = ColorUtils.compositeColors(colorControlHighlight, baseColor);
					i++;

					states[i] = ThemeColorUtils.FOCUSED_STATE_SET;
					colors[i] = ColorUtils.compositeColors(colorControlHighlight, baseColor);
					i++;

					states[i] = ThemeColorUtils.EMPTY_STATE_SET;
					colors[i] = baseColor;
					i++;

					colorStateList = new ColorStateList(states, colors);
					return colorStateList;
				}

				private ColorStateList getControlNormalTintList(@NonNull Context context) {
					final int colorControlNormal = ThemeColorUtils.getThemeAttrColor(context, R.attr.A0);
					return createColorStateList(context, colorControlNormal);
				}

				private ColorStateList getControlHighlightTintList(@NonNull Context context) {
					final int colorControlHighlight = ThemeColorUtils.getThemeAttrColor(context, R.attr.C0);
					return createColorStateList(context, colorControlHighlight);
				}

				// Three entries for checkable thumbs: disabled, then checked with the color of
				// R.attr.D0, then the default. Where the disabled and default colors come from
				// depends on whether the thumb attribute resolves to a stateful list.
				private ColorStateList getCheckableTintList(Context context) {
					final int[][] states = new int[3][];
					final int[] colors = new int[3];
					int i = 0;

					final int switchThumbNormal = R.attr.J0;
					ColorStateList thumbColor = ThemeColorUtils.getThemeAttrColorStateList(context, switchThumbNormal);
					if (thumbColor != null && thumbColor.isStateful()) {
						// If the attribute is a stateful ColorStateList, extract the
						// default and disabled colors from it

						states[i] = ThemeColorUtils.DISABLED_STATE_SET;
						// Asks the stateful list for its disabled color, falling back to 0
						// (transparent) when no entry matches.
						colors[i] = thumbColor.getColorForState(states[i], 0);
						i++;

						states[i] = ThemeColorUtils.CHECKED_STATE_SET;
						colors[i] = ThemeColorUtils.getThemeAttrColor(context, R.attr.D0);
						i++;

						states[i] = ThemeColorUtils.EMPTY_STATE_SET;
						colors[i] = thumbColor.getDefaultColor();
						i++;
					}
					else {
						// Else, use the attribute's plain theme colors

						states[i] = ThemeColorUtils.DISABLED_STATE_SET;
						// With no stateful list, the disabled color comes from the helper's
						// disabled variant of the plain attribute color.
						colors[i] = ThemeColorUtils.getDisabledThemeAttrColor(context, switchThumbNormal);
						i++;

						states[i] = ThemeColorUtils.CHECKED_STATE_SET;
						colors[i] = ThemeColorUtils.getThemeAttrColor(context, R.attr.D0);
						i++;

						states[i] = ThemeColorUtils.EMPTY_STATE_SET;
						colors[i] = ThemeColorUtils.getThemeAttrColor(context, switchThumbNormal);
						i++;
					}
					return new ColorStateList(states, colors);
				}

				private LayerDrawable createTiledProgress(@NonNull TintResourceManager tintManager, @NonNull Context context, @DimenRes int dimenId) {
					// Tile edge in pixels; both source drawables are forced to this square size.
					int dimenValue = context.getResources().getDimensionPixelSize(dimenId);

					Drawable progressBackgroundDrawable = tintManager.getDrawable(context, R.drawable.l0);
					Drawable progressDrawable = tintManager.getDrawable(context, R.drawable.m0);

					BitmapDrawable bgProgressDrawable;
					BitmapDrawable primaryProgressDrawable;
					// A BitmapDrawable that is already exactly dimenValue by dimenValue is reused
					// as it is. Anything else, such as a vector or a bitmap of another size, is
					// drawn into a new ARGB_8888 bitmap of that size. Example: with a 16 px
					// dimension, a 16x16 bitmap is reused, while a 24x24 one is scaled into a
					// fresh 16x16 bitmap through setBounds and draw.
					if (progressBackgroundDrawable instanceof BitmapDrawable
							&& progressBackgroundDrawable.getIntrinsicWidth() == dimenValue
							&& progressBackgroundDrawable.getIntrinsicHeight() == dimenValue)
					{
						bgProgressDrawable = (BitmapDrawable) progressBackgroundDrawable;
						// The primary progress layer shares the background bitmap, but is wrapped
						// in its own BitmapDrawable so its tile mode and color filter are set
						// independently.
						primaryProgressDrawable = new BitmapDrawable(bgProgressDrawable.getBitmap());
					}
					else {
						Bitmap progressBackgroundBitmap = Bitmap.createBitmap(
								dimenValue, dimenValue, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(progressBackgroundBitmap);
						progressBackgroundDrawable.setBounds(0, 0, dimenValue, dimenValue);
						progressBackgroundDrawable.draw(canvas);
						bgProgressDrawable = new BitmapDrawable(progressBackgroundBitmap);
						primaryProgressDrawable = new BitmapDrawable(progressBackgroundBitmap);
					}
					// Only the primary layer repeats horizontally, filling its width with copies
					// of the tile.
					primaryProgressDrawable.setTileModeX(Shader.TileMode.REPEAT);

					BitmapDrawable progressMidDrawable;
					// progress drawable resource
					if (progressDrawable instanceof BitmapDrawable
							&& progressDrawable.getIntrinsicWidth() == dimenValue
							&& progressDrawable.getIntrinsicHeight() == dimenValue)
					{
						progressMidDrawable = (BitmapDrawable) progressDrawable;
					}
					else {
						Bitmap progressDrawableBitmap = Bitmap.createBitmap(
								dimenValue, dimenValue, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(progressDrawableBitmap);
						progressDrawable.setBounds(0, 0, dimenValue, dimenValue);
						progressDrawable.draw(canvas);
						progressMidDrawable = new BitmapDrawable(progressDrawableBitmap);
					}

					// Layer order fixes drawing order: background first, then secondary progress,
					// then progress on top. The ids set below let tintLayers find each layer by id
					// rather than by index.
					LayerDrawable layeredDrawable = new LayerDrawable(new Drawable[]{
							bgProgressDrawable,
							progressMidDrawable,
							primaryProgressDrawable,
					});
					layeredDrawable.setId(0, android.R.id.background);
					layeredDrawable.setId(1, android.R.id.secondaryProgress);
					layeredDrawable.setId(2, android.R.id.progress);
					return layeredDrawable;
				}

				@Override
				public boolean tintLayers(@NonNull Context context, int i, @NonNull Drawable drawable) {
					// Casts without a check, so the drawable for these ids must be a LayerDrawable
					// that carries the three layer ids. Any other id returns false, meaning
					// nothing was tinted.
					if (i == R.drawable.i0) {
						final LayerDrawable ld = (LayerDrawable) drawable;
						applyTint(ld.findDrawableByLayerId(android.R.id.background),
								ThemeColorUtils.getThemeAttrColor(context, R.attr.F0), DrawableManager.getTintMode());
						applyTint(ld.findDrawableByLayerId(android.R.id.secondaryProgress),
								ThemeColorUtils.getThemeAttrColor(context, R.attr.F0), DrawableManager.getTintMode());
						applyTint(ld.findDrawableByLayerId(android.R.id.progress),
								ThemeColorUtils.getThemeAttrColor(context, R.attr.D0), DrawableManager.getTintMode());
						return true;
					}
					else if (i == R.drawable.Z
							|| i == R.drawable.Y
							|| i == R.drawable.a0)
					{
						// For the tiled progress ids, the background gets the disabled variant of
						// R.attr.F0 and both progress layers get R.attr.D0. In the branch above,
						// only the top layer gets R.attr.D0.
						final LayerDrawable ld = (LayerDrawable) drawable;
						applyTint(ld.findDrawableByLayerId(android.R.id.background),
								ThemeColorUtils.getDisabledThemeAttrColor(context, R.attr.F0), DrawableManager.getTintMode());
						applyTint(ld.findDrawableByLayerId(android.R.id.secondaryProgress),
								ThemeColorUtils.getThemeAttrColor(context, R.attr.D0), DrawableManager.getTintMode());
						applyTint(ld.findDrawableByLayerId(android.R.id.progress),
								ThemeColorUtils.getThemeAttrColor(context, R.attr.D0), DrawableManager.getTintMode());
						return true;
					}
					return false;
				}

				private void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
					// Mutates when allowed so the filter does not leak into drawables that share
					// state; a null mode falls back to the default tint mode.
					drawable = DrawableChecks.canSafelyMutate(drawable) ? drawable.mutate() : drawable;
					drawable.setColorFilter(DrawableManager
							.getTintFilter(color, mode == null ? DrawableManager.getTintMode() : mode));
				}
			});
		}
	}

	public static void applyVectorTint(Drawable drawable, TintInfo tintInfo, final int[] state) {
		TintResourceManager.applyTint(drawable, tintInfo, state);
	}

	public synchronized Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
		return mDelegate.getDrawable(context, resId);
	}

	/**
	 * Passes the flag through to the delegate's three-argument getDrawable, which decides what it
	 * does.
	 */
	public synchronized Drawable getDrawableIfKnown(@NonNull Context context, @DrawableRes int resId, final boolean failIfNotKnown) {
		return mDelegate.getDrawable(context, resId, failIfNotKnown);
	}

	public synchronized ColorStateList getTintList(@NonNull Context context, @DrawableRes int resId) {
		return mDelegate.getTintList(context, resId);
	}

	public synchronized void clearCaches(@NonNull Context context) {
		mDelegate.clearCaches(context);
	}

	public synchronized Drawable getDrawableFromDelegate(@NonNull Context context,
									@NonNull ContextResources ctrl, @DrawableRes int resId) {
		return mDelegate.getDrawableFromResources(context, ctrl, resId);
	}

	public boolean tintDrawable(@NonNull Context context, @DrawableRes int resId, @NonNull Drawable drawable) {
		return mDelegate.tintDrawable(context, resId, drawable);
	}
}
