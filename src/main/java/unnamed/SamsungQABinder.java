/*
 * Sets bind type 2 and a target package chosen by signature check, then binds; returns 0 on
 * success and 4 on failure.
 */
package unnamed;

import android.content.Context;

public class SamsungQABinder extends BaseBinder {

    public SamsungQABinder(Context context, MediaPermission permission) {
        super(context, permission);
    }

    @Override
    public int bind() {
        getBindInfo().type = 2;

        // checkSignatures returns 0 (SIGNATURE_MATCH) only when this app and the settings package
        // share a signing certificate.
        boolean checkSelfPerm = getContext().getPackageManager().checkSignatures(getContext().getPackageName(), "com.android.settings") == 0;

        if (checkSelfPerm) {
            getBindInfo().packageName = getContext().getPackageName();
        } else {
            getBindInfo().packageName = "com.example.perm.aa.second";
        }

        if (getBinder().bindService(getBindInfo())) {
            return 0;
        }
        Logger2.warn("SamsungQABinder bind fail");
        return 4;
    }
}
