package com.fenredor.jx3cloud.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenredor.jx3cloud.utils.ActivityUtils;

/**
 * Subclasses must call super in both onCreate and onDestroy so that every ActivityUtils.Add is
 * matched by a Remove.
 */
public class BaseUIActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.Add(this);
        View decorView = getWindow().getDecorView();
        // Applies sticky immersive full-screen mode to every screen that extends this class.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.Remove(this);
    }
}
