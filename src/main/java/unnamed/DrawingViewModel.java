/*
 * Observable state for the drawing menu. Each setter changes the state and then calls
 * notifyChange, which tells every registered callback that all properties changed. Undo and close
 * change no state; they only call the host.
 */
package unnamed;

import android.graphics.Color;

import androidx.databinding.Observable;

import com.raltetix.mobizen.ui.widget.drawing.view.DrawingView;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the drawing menu (pen mode, pen colour, colour menu open) for DrawingMenuBinding; undo
 * and close go to the host.
 */
public class DrawingViewModel implements Observable {

    public interface Host {
        void onUndo();

        void onClose();
    }

    /** Pen colours in the order of the colour buttons (white, black, red, orange, yellow, green). */
    public static final String[] COLORS = {"#FFFFFF", "#000000", "#f42440", "#fa9757", "#f9e256", "#6bdd8f"};
    /**
     * Index into COLORS, so new pens start as "#f42440".
     */
    public static final int DEFAULT_COLOR_INDEX = 2;

    private final Host host;
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();
    private int drawMode = DrawingView.MODE_LINE;
    private int colorIndex = DEFAULT_COLOR_INDEX;
    private boolean colorMenuShown = false;

    public DrawingViewModel(Host host) {
        this.host = host;
    }

    public int getDrawMode() {
        return drawMode;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public int getColor() {
        // Parsing a six-digit hex string gives an opaque colour: "#f42440" becomes 0xFFF42440.
        return Color.parseColor(COLORS[colorIndex]);
    }

    public boolean isColorMenuShown() {
        return colorMenuShown;
    }

    public void selectDrawMode(int mode) {
        drawMode = mode;
        // Choosing a pen mode also closes the colour menu.
        colorMenuShown = false;
        notifyChange();
    }

    public void toggleColorMenu() {
        colorMenuShown = !colorMenuShown;
        notifyChange();
    }

    public void hideColorMenu() {
        colorMenuShown = false;
        notifyChange();
    }

    /** Picking a colour also closes the colour menu. */
    public void selectColor(int index) {
        colorIndex = index;
        colorMenuShown = false;
        notifyChange();
    }

    public void undo() {
        host.onUndo();
    }

    public void close() {
        host.onClose();
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyChange() {
        // Loops over a copy, so a callback can add or remove callbacks during notification without
        // a ConcurrentModificationException.
        for (OnPropertyChangedCallback callback : new ArrayList<>(callbacks)) {
            // In data binding, property id 0 means all properties changed.
            callback.onPropertyChanged(this, 0);
        }
    }
}
