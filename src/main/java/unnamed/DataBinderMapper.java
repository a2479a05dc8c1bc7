/*
 * Maps layouts to data-binding objects: subclasses translate between a layout id and its name or
 * tag, and build a binding for one view or an array of views. getDependencies names further
 * mappers and returns none unless overridden.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

@RestrictScope(RestrictScope.RestrictLevel.LIBRARY)
public abstract class DataBinderMapper {
    public abstract String getLayoutName(int localizedLayoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId);

    public abstract ViewDataBinding getDataBinderBatch(DataBindingComponent component, View[] view,
            int localizedLayoutId);

    public abstract int getLayoutId(String tag);

    /**
     * @return an empty list by default.
     */
    @NonNull
    public List<DataBinderMapper> getDependencies() {
        return Collections.emptyList();
    }
}
