// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not served): only the
// default binding component, which the app never sets.
package androidx.databinding;

public class DataBindingUtil {

    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }
}
