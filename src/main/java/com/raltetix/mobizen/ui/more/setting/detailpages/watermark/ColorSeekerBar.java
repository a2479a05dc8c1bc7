/*
 * A SeekBar whose track is painted as a strip of 260 colours and whose thumb is recoloured to the
 * colour at the current progress. The constructors build the colour list and the thumb bitmaps.
 * The first onDraw after layout paints the strip, sets the max to the last list index and applies
 * the start progress. Every onDraw then repaints the thumb, and getSeekColorBackgrount returns the
 * list entry at the current progress.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.raltetix.mvagent.R;

import java.util.ArrayList;

public class ColorSeekerBar extends SeekBar {

    /**
     * Holds one colour per progress step, so the index equals the progress and the list size sets
     * the bar's max.
     */
    public ArrayList<Integer> colors = new ArrayList<Integer>();

    public Bitmap colorBitmap = null;
    /**
     * Field initialisers run after the SeekBar constructor, so resources are available here; the
     * width of this image also fixes the square thumb size.
     */
    public BitmapDrawable thumbDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.Vk);
    private int thumbSize   =  thumbDrawable.getBitmap().getWidth();
    private int colorStep   =  0;

    private Canvas thumbCanvas = null;
    private Paint circlePaint  = null;
    private Paint bitmapPaint  = null;
    private Bitmap thumbBitmap = null;
    private Bitmap scaledThumbBitmap = null;

    /**
     * Applied only when the strip is first built, so it must be set before the first draw; -1
     * selects the last colour, white.
     */
    private int startProgress = 0;

    public  ColorSeekerBar(Context context) {
        super(context);
        init();
    }

    public  ColorSeekerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public  ColorSeekerBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();;
    }

    /**
     * The colour list comes first, then the bitmaps; updateThumb needs both.
     */
    private void    init() {
        buildColorList();
        initBitmaps();
    }

    public void  updateThumb(){

        // Fully clears the reused bitmap so the previous circle does not show through.
        thumbCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        thumbCanvas.drawARGB(0, 0, 0, 0);
        circlePaint.setColor(colors.get(getProgress()));
        // The circle is offset 2 px and shrunk 4 px inside the thumb: with a 40 px thumb the
        // centre is (22, 22) and the radius 16. The thumb image is drawn over it.
        thumbCanvas.drawCircle(thumbSize/2 + 2,thumbSize/2 + 2, thumbSize/2 - 4, circlePaint);
        thumbCanvas.drawBitmap(scaledThumbBitmap, 0, 0, bitmapPaint);
        // Progress must lie inside the colour list, or the get above throws.
        setThumb(new BitmapDrawable(getContext().getResources(), thumbBitmap));
    }

    public void    initBitmaps(){
        // The width matches the image's own width, so only the height changes, forcing a square.
        scaledThumbBitmap  = Bitmap.createScaledBitmap(thumbDrawable.getBitmap(), thumbSize, thumbSize, false);
        thumbBitmap        = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
        thumbCanvas        = new Canvas(thumbBitmap);
        circlePaint        = new Paint();
        circlePaint.setAntiAlias(true);
        bitmapPaint        = new Paint();
        bitmapPaint.setAntiAlias(true);
    }


    /* build ArrayList of colors let's us pick the current color when selecting a progress. */
    public synchronized void    buildColorList()
    {
        // Clearing first keeps repeated calls from appending a second copy.
        colors.clear();
        colors.add(Color.rgb(0, 0, 0));
        // Each ramp steps 0, 6, ..., 252, giving 43 entries. Six ramps plus black and white make
        // 260 colours, so progress runs 0..259. The ramps run red to magenta to blue to cyan to
        // green to yellow and back towards red.
        for(float p=0; p<256;  p=p+6){
            colors.add(Color.rgb(255, 0, (int) p));
        }
        for(float p=0; p<256;  p=p+6){
            colors.add(Color.rgb(255 - (int) p, 0, 255));
        }
        for(float p=0; p<256;  p=p+6){
            colors.add(Color.rgb(0, (int) p, 255));
        }
        for(float p=0; p<256;  p=p+6){
            colors.add(Color.rgb(0, 255, 255 - (int) p));
        }
        for(float p=0; p<256; p=p+6) {
            colors.add(Color.rgb((int) p, 255, 0));
        }
        for(float p=0; p<256; p=p+6) {
            colors.add(Color.rgb(255, 255 - (int) p, 0));
        }

        colors.add(Color.rgb(255, 255, 255));
    }

    /**
     * Uses the view's measured size, so it runs from onDraw rather than at construction.
     */
    public synchronized void    buildBackground() {
        int barStartPos     = thumbSize/2;
        int totalWidth      = getWidth() - barStartPos;
        int barHeight       = getHeight()/2;
        int thumbOffset     = getThumbOffset();
        int start           = 0;
        int sliceCount      = colors.size();
        // Integer division: a 1000 px view with a 40 px thumb gives totalWidth 980 and 3 px slices
        // covering 780 px. The rest stays transparent, and below 260 px every slice is zero wide.
        int sliceWidth      = totalWidth/sliceCount;

        Bitmap background   = Bitmap.createBitmap(totalWidth, thumbSize, Bitmap.Config.ARGB_8888);
        Canvas graphic      = new Canvas(background);

        colorStep = sliceWidth;

        for(int i = 0; i < colors.size(); i++) {

            Paint color 	= new Paint();
            color.setColor(colors.get(i));
            int end 		= start + sliceWidth;
            Rect rect 		= new Rect();
            rect.set(start, thumbSize/2, end, barHeight - thumbOffset/2);
            graphic.drawRect(rect, color);
            start 			= end;
        }

        // The strip is stretched from totalWidth to the full view width, together with its
        // transparent tail.
        colorBitmap = Bitmap.createScaledBitmap(background, getWidth(), thumbSize, false);

        // The max must be set before the progress; otherwise a start progress above the default
        // max of 100 is clamped.
        setMax(colors.size() - 1);
        if(startProgress == -1 ) {
            setProgress(getMax());
        }else{
            setProgress(startProgress);
        }
    }


    public int   getSeekColorBackgrount() {
        return colors.get(getProgress());
    }


    @Override
    public synchronized void onDraw(Canvas canvas)
    {
        // The first draw after layout builds the strip once, and later draws reuse it.
        if(colorBitmap == null) {
            buildBackground();
        }
        canvas.save();
        // The strip is drawn first so that super.onDraw paints the track and thumb on top of it.
        canvas.drawBitmap(colorBitmap, 0, 0, null);
        canvas.restore();
        updateThumb();
        super.onDraw(canvas);
    }

    public void setStartProgress(int progress){
        this.startProgress = progress;
    }

}
