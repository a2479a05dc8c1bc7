/*
 * Callbacks a screenshot job reports through: status changes, with three status constants defined
 * here, completion, errors and the path of a saved image.
 */
package unnamed;

public interface ScreenShotListener {

    public static final String STATUS_START = "screen_shot_status_start";
    public static final String STATUS_READY = "screen_shot_status_ready";
    public static final String STATUS_ERROR = "screen_shot_status_error";

    public void onStatusChanged(String status);
    public void onCompleted();
    public void onError(String message);
    public void onImageSaved(String path);

}
