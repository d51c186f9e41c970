package com.eldanex.appui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Test helper: a started AppCompat activity that shows the kit's dialogs and views. */
public final class AppuiTestActivity {

    private AppuiTestActivity() {
    }

    public static AppCompatActivity start() {
        return Robolectric.buildActivity(AppCompatActivity.class)
                .create(null)
                .start()
                .resume()
                .visible()
                .get();
    }

    public static void show(AppCompatActivity activity, DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        shadowOf(getMainLooper()).idle();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
