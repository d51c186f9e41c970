package androidx.databinding;

/**
 * Stand-in for the data-binding runtime (not served): the component handed to bindings that use
 * instance binding adapters. This app's layouts use only static adapters, so it declares none.
 */
public interface DataBindingComponent {
}
