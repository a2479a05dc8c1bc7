package unnamed;

import android.content.Context;

/**
 * A user mode that switches record settings together (e.g. clean mode); mode is its own code.
 */
public abstract class BaseRecordMode {

    protected final Context context;
    protected final AppSettings2 recordProperties;
    protected int mode;

    public BaseRecordMode(Context context, AppSettings2 recordProperties) {
        this.context = context;
        this.recordProperties = recordProperties;
    }

    public abstract int getMode();

    public abstract void setMode(int mode);
}
