package com.fenredor.jx3cloud.main.wrapper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenredor.jx3cloud.game.JX3MiniClient;
import com.syverio.client.api.SYVERIO;

/**
 * The base of the app's main activity: an AppCompat FragmentActivity that hands its lifecycle to
 * the channel layer, which takes it as the game's activity for its login, pay and user center and
 * reports its account events to the app's controller.
 */
public class XGFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SYVERIO.getInstance().onCreate(this, JX3MiniClient.s_UserCallBack);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SYVERIO.getInstance().onNewIntent(this, intent);
    }
}
