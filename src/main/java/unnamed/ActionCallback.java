package unnamed;

/**
 * Told the answer to a setting page's dialog; a page overrides the answers it acts on.
 */
public abstract class ActionCallback {

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onPositive() {
    }

    public void onNegative() {
    }
}
