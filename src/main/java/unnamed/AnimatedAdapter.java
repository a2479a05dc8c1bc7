/*
 * Builds view holders for a settings list and runs staggered item animations over a chosen range
 * of positions. startAnimations prepares one AnimatorSet per item, records the start position and
 * how many animations may still run, then asks for a rebind of that range. Each
 * AnimatedViewHolder's bind picks its set by its offset from the start position and starts it.
 * release cancels and drops the sets, so a later startAnimations loads them again.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.mvagent.R;

import java.util.ArrayList;

public class AnimatedAdapter extends SettingContentAdapter {
    private int startIndex = 0;
    private int remainingAnimations = 0;
    private ArrayList<AnimatorSet> animators;
    
    public AnimatedAdapter(Context context, ArrayList<CardHolder> data) {
        super(context, data);
    }
    
    /**
     * Type 0 gets layout g5, types 1, 2 and 3 share layout M5 with different holder classes, and
     * type 4 uses N5.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder holder = null;
        inflater = LayoutInflater.from(parent.getContext());
        
        if(viewType == 0) {
            view = inflater.inflate(R.layout.g5, parent, false);
            holder = new TextViewHolder(view);
        } else if(viewType == 1) {
            view = inflater.inflate(R.layout.M5, parent, false);
            holder = new AnimatedViewHolder(view);
        } else if(viewType == 3) {
            view = inflater.inflate(R.layout.M5, parent, false);
            holder = new ContentViewHolder(view);
        } else if(viewType == 2) {
            view = inflater.inflate(R.layout.M5, parent, false);
            holder = new SwitchViewHolder(view);
        } else if (viewType == 4) {
            view = inflater.inflate(R.layout.N5, parent, false);
            holder = new ContainerHolder(view);
        }
        return holder;
    }

    @Override
    public void release() {
        super.release();
        if(animators != null && animators.size() > 0) {
            for(int i = 0, cc = animators.size(); i < cc; i++) {
                animators.get(i).cancel();
            }
            animators.clear();
        }
        animators = null;
    }

    public void clearAnimator() {
        if(expandedState != null) {
            expandedState.removeExpandedContent();
            expandedState = null;
        }
    }
    
    public boolean hasAnimator() {
        return expandedState != null;
    }
    
    public void startAnimations(int base, int count) {
        if(animators == null) {
            animators = new ArrayList<AnimatorSet>();
        }
        
        // Sets are reused when the count matches; otherwise every running one is cancelled before
        // fresh copies of R.animator.q replace the list.
        if(animators.size() != count) {
            for(int i = 0, cc = animators.size(); i < cc; i++) {
                animators.get(i).cancel();
            }
            animators.clear();
            for(int i = 0; i < count; i++) {
                animators.add((AnimatorSet)AnimatorInflater.loadAnimator(
                    context, R.animator.q));
            }
        }
        remainingAnimations = count;
        startIndex = base;
        // The rebind reaches AnimatedViewHolder.bind, which starts the sets; for base 3 and count
        // 4, positions 3 to 6 start with delays of 0, 200, 400 and 600 ms.
        notifyItemRangeChanged(base, count);
    }
    
    public class AnimatedViewHolder extends ExpandableViewHolder {
        public AnimatedViewHolder(View itemView) {
            super(itemView);
        }

		@Override
		public void bind(int pos) {
			super.bind(pos);
			int i = pos - startIndex;
            // remainingAnimations is 0 until startAnimations runs, so this check stops before
            // animators.size() is read while the list is still null; each start uses up one.
            if(remainingAnimations > 0 && i >= 0 && i < animators.size()) {
                animators.get(i).setTarget(itemView);
                animators.get(i).setStartDelay(i * 200);
                animators.get(i).start();
                --remainingAnimations;
            }
		}
    }
}
