package androidx.databinding.adapters;

import android.widget.CompoundButton;

/** Stand-in for the data-binding adapters library (not served): the checked-state setter bindings call. */
public class CompoundButtonBindingAdapter {
    /** Changes the state only when it differs, so an unchanged value fires no listener. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
