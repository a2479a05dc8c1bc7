package unnamed;

import android.content.Intent;

/**
 * The screen-capture consent result: the result code and data of the consent screen.
 */
public class PermissionResult {

    public final Intent data;
    public final int resultCode;

    public PermissionResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
