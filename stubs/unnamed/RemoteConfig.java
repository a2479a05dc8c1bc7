// Stand-in for the app's Firebase remote config holder (firebase-config is not served): the
// watermark stamp names; it answers its defaults.
package unnamed;

import android.content.Context;

public class RemoteConfig {

    public static final String STAMP_ONE = "stamp_1";
    public static final String STAMP_TWO = "stamp_2";
    public static final String STAMP_THREE = "stamp_3";

    private String imageName = STAMP_ONE;

    public RemoteConfig(Context context) {
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
