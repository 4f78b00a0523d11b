// Stand-in for the androidx data binding runtime (not served by any registry here): the component
// type generated bindings pass around. The app's layouts use no custom adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
