package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** Stand-in for the data-binding adapters library (not served): the text setter bindings call. */
public class TextViewBindingAdapter {
    /** Sets the text unless it is already shown, so a rebind doesn't move the cursor or re-layout. */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
