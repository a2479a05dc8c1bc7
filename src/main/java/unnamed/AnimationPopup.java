package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raltetix.mvagent.R;

/**
 * The subscribe screen's one-time drawing animation: a popup over the drawing row that fades a
 * drawing in, then hides the dimmed background it was given and tells its end listener.
 */
public class AnimationPopup extends PopupWindow {

    public interface OnEndListener {
        void onEnd();
    }

    private final View background;
    private final ObjectAnimator animator;
    private OnEndListener onEndListener;

    public AnimationPopup(Activity activity, View background) {
        super(activity);
        this.background = background;
        ImageView drawing = new ImageView(activity);
        drawing.setImageResource(R.drawable.premium_anim_detail);
        setContentView(drawing);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        animator = ObjectAnimator.ofFloat(drawing, View.ALPHA, 0f, 1f).setDuration(1500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationPopup.this.background.setVisibility(View.GONE);
                dismiss();
                if (onEndListener != null) {
                    onEndListener.onEnd();
                }
            }
        });
    }

    public void setOnEndListener(OnEndListener listener) {
        onEndListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        animator.start();
    }

    /** Stops the animation without telling the end listener. */
    public void release() {
        onEndListener = null;
        animator.cancel();
    }
}
