/*
 * Hand-written binding for the drawing menu. The constructor looks up the views, passes them to
 * DrawingMenuBinding, and wires each button to a model method. When the model changes, it sets a
 * dirty bit and requests a rebind. executeBindings then clears the bits and pushes the model's
 * whole state onto the views. setModel moves the change callback from the old model to the new
 * one.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

import com.raltetix.mobizen.ui.widget.drawing.view.DrawingView;
import com.raltetix.mvagent.R;

/**
 * Binding of the drawing_activity layout: the menu buttons call the model, and the model's state
 * (pen mode, colour, colour menu) is shown on the views.
 */
public class DrawingActivityBinding extends DrawingMenuBinding {

    /** Colour buttons and their pen icons, in the model's colour order. */
    private static final int[] COLOR_BUTTON_IDS = {R.id.W3, R.id.S3, R.id.V3, R.id.U3, R.id.X3, R.id.T3};
    /**
     * Entry i is the pen icon for colour index i. executeBindings indexes this array by the
     * model's colour index, so it needs one entry for every model colour.
     */
    private static final int[] COLOR_ICONS = {R.drawable.j3, R.drawable.k3, R.drawable.l3, R.drawable.m3, R.drawable.n3, R.drawable.o3};

    private final ImageView[] colorButtons;
    /**
     * Starts as -1, with all bits set, so hasPendingBindings is true before the first
     * executeBindings. Bit 0x1 marks a model change, 0x2 a model swap and 0x4 invalidateAll;
     * executeBindings treats them all the same.
     */
    private long mDirtyFlags = -1L;

    /**
     * Called by the model's notifyChange each time mode, colour or menu state changes.
     */
    private final Observable.OnPropertyChangedCallback modelCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Takes the same lock as hasPendingBindings, invalidateAll and executeBindings, so
            // updates to the flags do not interleave.
            synchronized (DrawingActivityBinding.this) {
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
        }
    };

    public DrawingActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The views found here become the parent's fields, such as drawingPointerButton and
        // layoutOutside, which the listeners below use.
        super(bindingComponent, root, 1,
                (ImageView) root.findViewById(R.id.S3),
                (ImageView) root.findViewById(R.id.T3),
                (ImageView) root.findViewById(R.id.U3),
                (ImageView) root.findViewById(R.id.V3),
                (ImageView) root.findViewById(R.id.W3),
                (ImageView) root.findViewById(R.id.X3),
                root.findViewById(R.id.cover_bar),
                (ImageView) root.findViewById(R.id.drawing_close_button),
                (ImageView) root.findViewById(R.id.drawing_color_button),
                (ImageView) root.findViewById(R.id.drawing_line_button),
                (ImageView) root.findViewById(R.id.drawing_pointer_button),
                (AppCompatImageView) root.findViewById(R.id.drawing_rect_button),
                (ImageView) root.findViewById(R.id.drawing_undo_button),
                (DrawingView) root.findViewById(R.id.drawing_view),
                (ConstraintLayout) root.findViewById(com.raltetix.mvagent.cn.R.id.layout_color_menu),
                (ConstraintLayout) root.findViewById(R.id.layout_drawing_menu),
                (FrameLayout) root.findViewById(com.raltetix.mvagent.cn.R.id.layout_outside));
        colorButtons = new ImageView[COLOR_BUTTON_IDS.length];
        for (int i = 0; i < COLOR_BUTTON_IDS.length; i++) {
            // Each lambda captures this final copy, so every button passes its own index.
            final int index = i;
            colorButtons[i] = root.findViewById(COLOR_BUTTON_IDS[i]);
            // The model is checked on each click because it is null until setModel runs and may be
            // replaced later.
            colorButtons[i].setOnClickListener(v -> { if (model != null) model.selectColor(index); });
        }
        drawingPointerButton.setOnClickListener(v -> { if (model != null) model.selectDrawMode(DrawingView.MODE_POINTER); });
        drawingLineButton.setOnClickListener(v -> { if (model != null) model.selectDrawMode(DrawingView.MODE_LINE); });
        drawingRectButton.setOnClickListener(v -> { if (model != null) model.selectDrawMode(DrawingView.MODE_RECT); });
        drawingColorButton.setOnClickListener(v -> { if (model != null) model.toggleColorMenu(); });
        drawingUndoButton.setOnClickListener(v -> { if (model != null) model.undo(); });
        drawingCloseButton.setOnClickListener(v -> { if (model != null) model.close(); });
        // a touch outside the open colour menu closes it
        layoutOutside.setOnTouchListener((v, event) -> {
            if (model != null) model.hideColorMenu();
            // Returning true consumes the touch, so it does not reach the views beneath the layer.
            return true;
        });
    }

    @Override
    public void setModel(@Nullable DrawingViewModel model) {
        // Detaching from the old model stops its changes from rebinding these views.
        if (this.model != null) {
            this.model.removeOnPropertyChangedCallback(modelCallback);
        }
        this.model = model;
        if (model != null) {
            model.addOnPropertyChangedCallback(modelCallback);
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are set rather than ORed, since any nonzero value leads to a full rebind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the model is read, so a change during binding sets them
            // again and triggers another pass.
            mDirtyFlags = 0;
        }
        DrawingViewModel model = this.model;
        if (model == null) {
            // With no model, the views keep whatever they last showed.
            return;
        }
        int mode = model.getDrawMode();
        drawingView.setPaintColor(model.getColor());
        drawingView.setDrawMode(mode);
        drawingPointerButton.setSelected(mode == DrawingView.MODE_POINTER);
        drawingLineButton.setSelected(mode == DrawingView.MODE_LINE);
        drawingRectButton.setSelected(mode == DrawingView.MODE_RECT);
        // Example: colour index 2 shows the icon COLOR_ICONS[2] on the colour button.
        drawingColorButton.setImageResource(COLOR_ICONS[model.getColorIndex()]);
        for (int i = 0; i < colorButtons.length; i++) {
            colorButtons[i].setSelected(i == model.getColorIndex());
        }
        int menuVisibility = model.isColorMenuShown() ? View.VISIBLE : View.GONE;
        layoutColorMenu.setVisibility(menuVisibility);
        // The outside layer is visible only while the menu is, so its touch handler can close the
        // menu only when it is open.
        layoutOutside.setVisibility(menuVisibility);
    }
}
