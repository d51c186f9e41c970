package com.fenredor.jx3cloud.main.wrapper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's main activity: an AppCompat FragmentActivity whose lifecycle is handed on
 * to the channel layer, which takes it as the game's activity for its login, pay and user center.
 */
public class XGFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
