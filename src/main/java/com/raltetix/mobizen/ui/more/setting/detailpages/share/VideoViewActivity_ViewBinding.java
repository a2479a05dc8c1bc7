/*
 * Connects VideoViewActivity's layout to its fields and click handlers. The constructor looks up
 * each required view by id, checks its type and assigns the field. For the share button, the
 * outside area and the premium link it also installs a debouncing click listener that calls the
 * matching method. unbind reverses all of this and may run only once.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.share;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.mvagent.R;

public class VideoViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private VideoViewActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View shareClickView;
  private View outsideClickView;
  private View premiumClickView;

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivity_ViewBinding(final VideoViewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or has the wrong type, naming the field in the message, so a
    // layout that drops a view fails at bind time.
    target.mainBackground = Utils.findRequiredViewAsType(source, R.id.Zc, "field 'mainBackground'", RelativeLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.Db, "field 'llContainer'", LinearLayout.class);
    target.stampShareOne = Utils.findRequiredViewAsType(source, R.id.ma, "field 'stampShareOne'", ImageView.class);
    target.stampShareTwo = Utils.findRequiredViewAsType(source, R.id.qa, "field 'stampShareTwo'", ImageView.class);
    target.stampShareThree = Utils.findRequiredViewAsType(source, R.id.oa, "field 'stampShareThree'", ImageView.class);
    target.stampShareOneCompleted = Utils.findRequiredViewAsType(source, R.id.na, "field 'stampShareOneCompleted'", ImageView.class);
    target.stampShareTwoCompleted = Utils.findRequiredViewAsType(source, R.id.ra, "field 'stampShareTwoCompleted'", ImageView.class);
    target.stampShareThreeCompleted = Utils.findRequiredViewAsType(source, R.id.pa, "field 'stampShareThreeCompleted'", ImageView.class);
    // One lookup serves both the field and the click method; castView checks the type separately.
    view = Utils.findRequiredView(source, R.id.Z2, "field 'shareButton' and method 'shareIntents'");
    target.shareButton = Utils.castView(view, R.id.Z2, "field 'shareButton'", TextView.class);
    shareClickView = view;
    // The debouncing listener ignores clicks until its posted re-enable runs, so a quick double
    // tap calls shareIntents once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareIntents();
      }
    });
    target.llShareMobi1 = Utils.findRequiredViewAsType(source, R.id.qc, "field 'llShareMobi1'", LinearLayout.class);
    target.ivShareMobi1 = Utils.findRequiredViewAsType(source, R.id.da, "field 'ivShareMobi1'", ImageView.class);
    target.tvShareMobi1 = Utils.findRequiredViewAsType(source, R.id.oq, "field 'tvShareMobi1'", TextView.class);
    target.llShareMobi2 = Utils.findRequiredViewAsType(source, R.id.rc, "field 'llShareMobi2'", LinearLayout.class);
    target.ivShareMobi2 = Utils.findRequiredViewAsType(source, R.id.ea, "field 'ivShareMobi2'", ImageView.class);
    target.tvShareMobi2 = Utils.findRequiredViewAsType(source, R.id.pq, "field 'tvShareMobi2'", TextView.class);
    target.tvShareSnsMessage = Utils.findRequiredViewAsType(source, R.id.qq, "field 'tvShareSnsMessage'", TextView.class);
    // outsideView is declared as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.v5, "field 'outsideView' and method 'closeAnimation'");
    target.outsideView = view;
    outsideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAnimation();
      }
    });
    view = Utils.findRequiredView(source, R.id.Uo, "field 'tvFriendShareNot' and method 'movePremiumActivity'");
    target.tvFriendShareNot = Utils.castView(view, R.id.Uo, "field 'tvFriendShareNot'", TextView.class);
    premiumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.movePremiumActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivity target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBackground = null;
    target.llContainer = null;
    target.stampShareOne = null;
    target.stampShareTwo = null;
    target.stampShareThree = null;
    target.stampShareOneCompleted = null;
    target.stampShareTwoCompleted = null;
    target.stampShareThreeCompleted = null;
    target.shareButton = null;
    target.llShareMobi1 = null;
    target.ivShareMobi1 = null;
    target.tvShareMobi1 = null;
    target.llShareMobi2 = null;
    target.ivShareMobi2 = null;
    target.tvShareMobi2 = null;
    target.tvShareSnsMessage = null;
    target.outsideView = null;
    target.tvFriendShareNot = null;

    // Listeners are cleared through the stored views, because the target's fields are already
    // null.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    outsideClickView.setOnClickListener(null);
    outsideClickView = null;
    premiumClickView.setOnClickListener(null);
    premiumClickView = null;
  }
}
