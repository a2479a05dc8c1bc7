package unnamed;

/**
 * Told that the user confirmed a dialog.
 */
public interface OnConfirmListener {
    void onClick();
}
