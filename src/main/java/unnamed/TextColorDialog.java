/*
 * Builds its layout in code: a centred preview text, a colour bar for the text colour, a second
 * bar for the background, and an OK button. Moving either bar repaints the preview from both bars,
 * so the preview shows the pair that OK would hand over.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltetix.mobizen.ui.more.setting.detailpages.watermark.ColorSeekerBar;

/**
 * Picks the watermark text's colour and background colour on two colour bars over a preview of
 * the text; OK hands both to the listener, cancel or back hands none.
 */
public class TextColorDialog extends Dialog {

    public interface TextColorListener {
        void onOk(TextColorDialog dialog, int textColor, int backgroundColor);

        void onCancel(TextColorDialog dialog);
    }

    private final ColorSeekerBar textBar;
    private final ColorSeekerBar backgroundBar;
    private final TextView preview;

    public TextColorDialog(Activity activity, String text, int textColor, int backgroundColor,
                           boolean cancelable, final TextColorListener listener) {
        super(activity);
        setCancelable(cancelable);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new TextView(activity);
        preview.setGravity(Gravity.CENTER);
        preview.setText(text);
        preview.setTextColor(textColor);
        preview.setBackgroundColor(backgroundColor);
        layout.addView(preview);
        textBar = addBar(layout, textColor);
        backgroundBar = addBar(layout, backgroundColor);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not trigger the cancel listener, so OK reports onOk only, and
                // onCancel comes only from a cancel such as back while the dialog is cancelable.
                listener.onOk(TextColorDialog.this, textBar.getSeekColorBackgrount(), backgroundBar.getSeekColorBackgrount());
                dismiss();
            }
        });
        layout.addView(ok);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel(TextColorDialog.this);
            }
        });
        setContentView(layout);
    }

    /** A colour bar starting on the given colour (white when it is not on the bar). */
    private ColorSeekerBar addBar(LinearLayout layout, int color) {
        ColorSeekerBar bar = new ColorSeekerBar(getContext());
        // A colour missing from the bar's list gives index -1, which is passed on as the start
        // progress while the bar is placed on its last entry.
        int index = bar.colors.indexOf(color);
        bar.setStartProgress(index < 0 ? -1 : index);
        // Max is set before progress so the index is not clamped to the bar's earlier maximum.
        bar.setMax(bar.colors.size() - 1);
        bar.setProgress(index < 0 ? bar.getMax() : index);
        // The listener is attached after setProgress, so the initial progress does not call it
        // while textBar is still unassigned during the first addBar call; afterwards a change on
        // either bar reads both bars.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setTextColor(textBar.getSeekColorBackgrount());
                preview.setBackgroundColor(backgroundBar.getSeekColorBackgrount());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }
}
