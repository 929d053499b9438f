// Stand-in for the androidx data-binding runtime: DataBindingUtil, which inflates a layout and
// gives it its binding class through the app's DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DataBindingUtil {
    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    /**
     * No default component is ever set: the app's layouts use no binding adapters.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            // inflate returned the parent; the layout's root is its last child.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /**
     * Sets the activity's content to layoutId and returns the binding of the added root.
     */
    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(getDefaultComponent(), content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /**
     * The binding stored on root by setRootTag, or null.
     */
    @Nullable
    public static <T extends ViewDataBinding> T getBinding(@NonNull View root) {
        Object tag = root.getTag();
        return tag instanceof ViewDataBinding ? (T) tag : null;
    }

    /**
     * An already-bound root keeps its binding; otherwise the mapper creates the one for layoutId.
     */
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        return (T) getMapper(root.getContext()).getDataBinder(bindingComponent, root, layoutId);
    }

    /**
     * The mapper is the class DataBinderMapperImpl in the application's package.
     */
    private static DataBinderMapper getMapper(Context context) {
        if (sMapper == null) {
            String name = context.getPackageName() + ".DataBinderMapperImpl";
            try {
                sMapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + name, e);
            }
        }
        return sMapper;
    }
}
