// Stand-in for the androidx data-binding runtime: the layout-to-binding mapper that the app's
// DataBinderMapperImpl (in the app's own package) extends.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * Creates the binding class for layoutId over an inflated view, or returns null when the
     * layout has none.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
