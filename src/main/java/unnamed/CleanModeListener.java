package unnamed;

/**
 * Asks before a change that clean mode hides; the host screen answers for its page.
 */
public interface CleanModeListener {

    /** True when it asked and the action waits for the answer; false when it ran at once. */
    boolean checkCleanMode(String printLabel, String customTitle, String customMessage, ActionCallback afterRunCommand);

    void notifyTarget(String printLabel, String customMessage, ActionCallback afterRunCommand);

    void dismiss();

    void confirmTarget(String printLabel, String customMessage, ActionCallback afterRunCommand);
}
