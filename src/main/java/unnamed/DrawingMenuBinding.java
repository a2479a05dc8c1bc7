/*
 * Holds typed references to the views of the drawing menu layout and a bindable DrawingViewModel.
 * The static bind and inflate overloads that take no component pass DataBindingUtil's default
 * component to the overloads that take one. Those call ViewDataBinding's bind or inflateInternal
 * with the same layout resource and cast the result to this type. setModel is abstract, so a
 * concrete subclass supplies how the model reaches the views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.mobizen.ui.widget.drawing.view.DrawingView;

public abstract class DrawingMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView colorBlackButton;

  @NonNull
  public final ImageView colorGreenButton;

  @NonNull
  public final ImageView colorOrangeButton;

  @NonNull
  public final ImageView colorRedButton;

  @NonNull
  public final ImageView colorWhiteButton;

  @NonNull
  public final ImageView colorYellowButton;

  @NonNull
  public final View coverBar;

  @NonNull
  public final ImageView drawingCloseButton;

  @NonNull
  public final ImageView drawingColorButton;

  @NonNull
  public final ImageView drawingLineButton;

  @NonNull
  public final ImageView drawingPointerButton;

  @NonNull
  public final AppCompatImageView drawingRectButton;

  @NonNull
  public final ImageView drawingUndoButton;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final ConstraintLayout layoutColorMenu;

  @NonNull
  public final ConstraintLayout layoutDrawingMenu;

  @NonNull
  public final FrameLayout layoutOutside;

  /**
   * Read through getModel; a subclass is expected to set it in its setModel implementation, and it
   * stays null until then.
   */
  @Bindable
  public DrawingViewModel model;

  /**
   * Each view argument is stored in the final field of the same name; _bindingComponent, _root and
   * _localFieldCount go unchanged to ViewDataBinding.
   */
  public DrawingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView colorBlackButton, ImageView colorGreenButton, ImageView colorOrangeButton,
      ImageView colorRedButton, ImageView colorWhiteButton, ImageView colorYellowButton,
      View coverBar, ImageView drawingCloseButton, ImageView drawingColorButton,
      ImageView drawingLineButton, ImageView drawingPointerButton,
      AppCompatImageView drawingRectButton, ImageView drawingUndoButton, DrawingView drawingView,
      ConstraintLayout layoutColorMenu, ConstraintLayout layoutDrawingMenu,
      FrameLayout layoutOutside) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBlackButton = colorBlackButton;
    this.colorGreenButton = colorGreenButton;
    this.colorOrangeButton = colorOrangeButton;
    this.colorRedButton = colorRedButton;
    this.colorWhiteButton = colorWhiteButton;
    this.colorYellowButton = colorYellowButton;
    this.coverBar = coverBar;
    this.drawingCloseButton = drawingCloseButton;
    this.drawingColorButton = drawingColorButton;
    this.drawingLineButton = drawingLineButton;
    this.drawingPointerButton = drawingPointerButton;
    this.drawingRectButton = drawingRectButton;
    this.drawingUndoButton = drawingUndoButton;
    this.drawingView = drawingView;
    this.layoutColorMenu = layoutColorMenu;
    this.layoutDrawingMenu = layoutDrawingMenu;
    this.layoutOutside = layoutOutside;
  }

  /**
   * Accepts null, which leaves the layout with no model to read from.
   */
  public abstract void setModel(@Nullable DrawingViewModel model);

  @Nullable
  public DrawingViewModel getModel() {
    return model;
  }

  /**
   * Binds an already inflated view; the cast in the delegate fails if the view does not come from
   * this layout.
   */
  public static DrawingMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawingMenuBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (DrawingMenuBinding)bind(_bindingComponent, view, com.raltetix.mvagent.R.layout.G1);
  }

  @NonNull
  public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (DrawingMenuBinding)inflateInternal(inflater, com.raltetix.mvagent.R.layout.G1, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Passing a null root with attachToRoot false makes this the same as the one-argument inflate
    // apart from the chosen component.
    return (DrawingMenuBinding)inflateInternal(inflater, com.raltetix.mvagent.R.layout.G1, null, false, _bindingComponent);
  }
}
