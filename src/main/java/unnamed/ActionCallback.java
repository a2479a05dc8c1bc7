package unnamed;

/**
 * Told the answer to a setting page's dialog; a page overrides the answers it acts on.
 */
public abstract class ActionCallback {

    private String guideUrl;

    /** The help page a guide dialog offers; none when null. */
    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onPositive() {
    }

    public void onNegative() {
    }
}
