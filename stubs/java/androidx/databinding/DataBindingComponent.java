// Stand-in for the androidx data-binding runtime: the binding component interface. The app's
// bindings use no binding adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
