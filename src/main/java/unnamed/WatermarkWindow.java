/*
 * Floating overlay window that shows one of three watermark kinds, chosen by watermarkType: 1
 * shows a bundled drawable, 2 shows text and 3 shows an image decoded from a file. A seek bar's
 * progress p sets the image scale or text size as 0.5 + p/100 and is saved through
 * SettingsService. Dragging moves the window inside the screen, and on release the position is
 * saved for the current type in AppSettings2. Every change to the layout params is applied through
 * windowHost.updateWindow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltetix.mvagent.R;

public class WatermarkWindow extends FloatingWindow implements View.OnTouchListener {

    /**
     * Supplies the display resolution used for placing and clamping, and applies layout changes
     * via updateWindow.
     */
    private WidgetController windowHost = null;
    private TextView textView = null;
    private ImageView imageView = null;
    /**
     * Unscaled source image; every rescale starts from it, so repeated slider moves do not
     * compound scaling.
     */
    private Bitmap bitmap = null;
    private SeekBar seekBar = null;
    private SettingsService settings = null;

    /**
     * Raw screen coordinates of the last processed touch point, which onTouch uses as the origin
     * of the next drag delta.
     */
    private float touchX;

    private float touchY;
    private int watermarkType;
    /**
     * Last slider value; setBitmap ignores calls while it is zero or below.
     */
    private int progressValue;
    /**
     * Base text size in pixels that progressToSize multiplies.
     */
    private int dimension = 0;

    public WatermarkWindow(Context context, WidgetController windowHost, int type) {
        super(context, windowHost);
        this.windowHost = null;
        settings = null;
        dimension = 0;

        watermarkType = type;
        this.windowHost = windowHost;
        // FLAG_NOT_FOCUSABLE leaves key input to the windows underneath; FLAG_LAYOUT_IN_SCREEN
        // places x and y relative to the whole screen.
        getLayoutParams().flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        settings  = ServiceLocator.get(context, SettingsService.class);
        getView().setOnTouchListener(this);
         dimension = context.getResources().getDimensionPixelSize(R.dimen.sk);
    }

    /**
     * Needs a positive progress value and an ImageView already set up by loadImage; it stores the
     * new source and shows a copy scaled to the current progress.
     */
    public void setBitmap(Bitmap bmp) {
        if (this.progressValue <= 0) {
            return;
        }

        if (getView() == null) {
            return;
        }

        if (this.imageView != null) {
            this.bitmap = bmp;
            if (this.bitmap != null) {
                this.imageView.setImageBitmap(scaleBitmap(this.bitmap, progressToScale(progressValue)));
                this.windowHost.updateWindow(this);
            }
        }
    }

    public void setText(String text, int value, int textColor, int bgColor) {


        showText(text, value, textColor, bgColor);
    }

    /**
     * Type 1 goes straight to the point returned by getDisplayResolution; the other types pass the
     * view size, current position and resolution to PositionCalculator. The result is applied to
     * the window and then saved for the type.
     */
    public void resetPosition() {
        Point p;
        if (1 == this.watermarkType) {
            p = this.windowHost.getDisplayResolution();
        } else {
            p = PositionCalculator.INSTANCE.adjustPosition(new Point(getView().getWidth(), getView().getHeight()), new Point(getLayoutParams().x, getLayoutParams().y), this.windowHost.getDisplayResolution());
        }
        getLayoutParams().x = p.x;
        getLayoutParams().y = p.y;

        this.windowHost.updateWindow(this);


        updatePosition(p.x, p.y);
    }

    /**
     * Returns the scaled bitmap on screen, not the source; the cast holds because images are set
     * with setImageBitmap.
     */
    public Bitmap getCurrentBitmap() {
        if (this.imageView != null) {
            return ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.e8;
    }

    /**
     * Stays null until showText has run once.
     */
    public TextView getTextView() {
        if (this.textView != null) {
            return this.textView;
        }
        return null;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
    }

    public android.widget.SeekBar.OnSeekBarChangeListener seekBarListener;

    {
        // An instance initializer sets this field before the constructor body runs, so setSeekBar
        // always attaches a listener.
        seekBarListener = new android.widget.SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger2.debug("onProgressChanged progress : " + progress + " : getProgress : " + WatermarkWindow.this.seekBar.getProgress());

                if (WatermarkWindow.this.imageView != null && 3 == watermarkType) {
                    if (WatermarkWindow.this.bitmap != null) {
                        WatermarkWindow.this.imageView.setImageBitmap(scaleBitmap(WatermarkWindow.this.bitmap, progressToScale(progress)));
                    }
                    WatermarkWindow.this.settings.setImageOpacity(progress);

                } else if (WatermarkWindow.this.textView != null && 2 == watermarkType) {
                    WatermarkWindow.this.textView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            progressToSize(progress));

                    WatermarkWindow.this.settings.setTextOpacity(progress);
                }
                progressValue = progress;
            }
        };
    }

    /**
     * The first call finds the ImageView, sets the position and decodes the image; later calls
     * only decode the new path and rescale it with the current progress, leaving the position
     * unchanged.
     */
    public void loadImage(String path) {

        if (getView() == null) {
            return;
        }

        if (null == imageView) {
            imageView = getView().findViewById(R.id.D9);
            WindowManager.LayoutParams params = getLayoutParams();
            imageView.setVisibility(View.VISIBLE);

            float scale = 0;

            if (1 == watermarkType) {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hl);
                Point p = windowHost.getDisplayResolution();

                // 위치 설정
                params.x = p.x;
                params.y = p.y;

                // Progress 50 is the value for which progressToScale returns 1, so the slider
                // stays in step with the unscaled drawable.
                progressValue = 50;
                scale = 1;

            } else {

                // decodeFile returns null when the path cannot be decoded, which leads to the
                // fallback branch below.
                bitmap = BitmapFactory.decodeFile(path);

                // 위치 설정
                Point p = AppSettings2.getInstance().getImagePosition(getView().getWidth(), getView().getHeight());
                params.x = p.x;
                params.y = p.y;

                progressValue = settings.getSavedOpacity();
                scale = progressToScale(progressValue);
            }

            if (bitmap != null) {
                imageView.setImageBitmap(scaleBitmap(bitmap, scale));

            } else {
                // The fallback drawable is chosen by the remote config image name and keeps the
                // scale already computed for the saved progress.
                RemoteConfig remoteConfig = ServiceLocator.get(getContext(), RemoteConfig.class);
                if (RemoteConfig.STAMP_ONE.equals(remoteConfig.getImageName())) {
                    bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.Yk);
                } else if (RemoteConfig.STAMP_TWO.equals(remoteConfig.getImageName())) {
                    bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.Xk);
                } else {
                    bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.Wk);
                }

                if (bitmap != null) {
                    imageView.setImageBitmap(scaleBitmap(bitmap, scale));
                }
            }

        } else {
            bitmap = BitmapFactory.decodeFile(path);

            if (bitmap != null) {
                imageView.setImageBitmap(scaleBitmap(bitmap, progressToScale(progressValue)));
            }
        }
    }

    /**
     * The first call finds the TextView, places the window at the saved text position and stores
     * value as the progress; later calls update only the text, size and colour. The background
     * colour is set on every call.
     */
    public void showText(String showText, int value, int textColor, int bgColor) {
        if (getView() == null) {
            return;
        }

        if (null == this.textView) {

            this.textView = (TextView) getView().findViewById(R.id.Sp);

            this.textView.setText(showText);
            this.textView.setTextColor(textColor);

            WindowManager.LayoutParams params = getLayoutParams();
            // 위치 설정
            Point p = AppSettings2.getInstance().getTextPosition(getView().getWidth(), getView().getHeight());

            params.x = p.x;
            params.y = p.y;

            this.textView.setVisibility(View.VISIBLE);
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressToSize(value));
            this.progressValue = value;

        } else {
            this.textView.setText(showText);
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressToSize(value));
            this.textView.setTextColor(textColor);
        }


        // Expects the TextView background to be a LayerDrawable whose layer with this id is a
        // GradientDrawable.
        LayerDrawable dr = (LayerDrawable) this.textView.getBackground();

        ((GradientDrawable) dr.findDrawableByLayerId(R.id.os)).setColor(bgColor);

    }

    /**
     * Action values 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Returning false leaves
     * the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float newX = event.getRawX();
                    float newY = event.getRawY();

                    float distX = newX - this.touchX;
                    float distY = newY - this.touchY;

                    moveWindow(distX, distY);

                    // Advancing by the truncated delta keeps the remainder: a 3.7 px move shifts
                    // the window and touchX by 3, and the next delta includes the remaining 0.7.
                    this.touchX += (int) distX;
                    this.touchY += (int) distY;
                }
            } else {
                // On release the position is floored at 0 on both axes before it is saved; the
                // window itself is not moved here.
                WindowManager.LayoutParams params = getLayoutParams();
                if (params != null) {
                    Logger2.debug("------------------------------------------------------");
                    Logger2.debugFormat("onTouch getX(%d) getY(%d) : ", params.x, params.y);
                    int posX = params.x;
                    int posY = params.y;
                    posX = (posX < 0) ? 0 : posX;
                    posY = (posY < 0) ? 0 : posY;

                    updatePosition(posX, posY);
                }
            }
        } else {
            this.touchX = event.getRawX();
            this.touchY = event.getRawY();
        }
        return false;
    }

    /**
     * Saves under the setting that matches the type; any other type saves nothing.
     */
    private void updatePosition(int posX, int posY) {
        if (1 == watermarkType) {
            AppSettings2.getInstance().setLogoPosition(posX, posY);

        } else if (3 == watermarkType) {
            AppSettings2.getInstance().setImagePosition(posX, posY);

        } else if (2 == watermarkType) {
            AppSettings2.getInstance().setTextPosition(posX, posY);
        }
    }

    /**
     * Builds a new bitmap on each call, with filtering for smooth scaling; the source is left
     * unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * First pulls the current position back into the range 0 to screen size minus view size, then
     * applies each axis's delta only if the result stays in that range. With a 1080 px screen, a
     * 200 px view, x at 870 and a delta of 20, 890 exceeds 880, so x stays 870.
     */
    private void moveWindow(float distanceX, float distanceY) {
        if (getLayoutParams() != null) {
            Point p = this.windowHost.getDisplayResolution();


            Logger2.debugFormat("setCoordinateUpdate getLayoutParams().x(%d) getLayoutParams().y(%d) : ", getLayoutParams().x, getLayoutParams().y);
            Logger2.debugFormat("setCoordinateUpdate getWidth(%d) getHeight(%d): ", getView().getWidth(), getView().getHeight());

            // 현재 screen 의 상단의 왼쪽 좌표에 대한 x, y 픽셀좌표
            if (getLayoutParams().x < 0) {
                getLayoutParams().x = 0;
            }
            if (getLayoutParams().y < 0) {
                getLayoutParams().y = 0;
            }

            if (getLayoutParams().x >= (p.x - getView().getWidth())) {
                getLayoutParams().x = (p.x - getView().getWidth());
            }
            if (getLayoutParams().y >= (p.y - getView().getHeight())) {
                getLayoutParams().y = (p.y - getView().getHeight());
            }

            if ((0.0f <= getLayoutParams().x + distanceX) && (getLayoutParams().x + distanceX <= (p.x - getView().getWidth()))) {
                // The cast drops the fraction, which is carried over because touchX advances only
                // by the whole pixels.
                getLayoutParams().x += (int) distanceX;
            }

            if ((0.0f <= getLayoutParams().y + distanceY) && (getLayoutParams().y + distanceY) <= (p.y - getView().getHeight())) {
                getLayoutParams().y += (int) distanceY;
            }

            windowHost.updateWindow(this);
        }

    }

    /**
     * With dimension 40, progress 0, 50 and 100 give 20, 40 and 60 px.
     */
    public int progressToSize(int progress) {
        float f = (progress / 100.0f) + 0.5f;
        return (int) (f * this.dimension);
    }


    /**
     * Maps progress linearly, with 0 giving 0.5 and 50 giving 1.0.
     */
    public float progressToScale(int progress) {
        return (progress / 100.0f) + 0.5f;
    }

}
