/*
 * Shows a full-screen immersive page with the version string from VersionMgr, a close button and
 * four text links. Each link opens CommonWebActivity with a URL taken from JX3DataModel. Tapping
 * the icon 20 times calls JX3MiniClient.TriggerCrash. onCreate binds the layout first, because
 * initListener and openAbout both read the binding.
 */
package com.fenredor.jx3cloud.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.base.BaseUIActivity;
import com.fenredor.jx3cloud.databinding.ActivityAboutBinding;
import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.game.JX3MiniClient;
import com.fenredor.jx3cloud.game.VersionMgr;

@SuppressLint("DefaultLocale")
public class AboutActivity extends BaseUIActivity {
    private ActivityAboutBinding mAboutBinding = null;
    /**
     * Counts icon taps for the life of this activity. It is never reset, so the taps need not come
     * in quick succession.
     */
    private int nTestCrashCount = 0;

    private void initListener()
    {
        mAboutBinding.imgClose.setOnClickListener(v -> finish());
        mAboutBinding.imageIcon.setOnClickListener(v -> {
            ++nTestCrashCount;
            // The 20th tap calls TriggerCrash, and so does every later tap, because the count
            // keeps rising past the threshold.
            if (nTestCrashCount >= 20)
                JX3MiniClient.TriggerCrash();
        });
        mAboutBinding.textAboutYhxy.setOnClickListener(v -> {
            // Every link handler hands its page over in the "url" extra, which CommonWebActivity
            // reads in openCommonWeb.
            Intent intent = new Intent(AboutActivity.this, CommonWebActivity.class);
            intent.putExtra("url", JX3DataModel.s_UserAgreementUrl);
            startActivity(intent);
        });
        mAboutBinding.textAboutYszc.setOnClickListener(v -> {
            Intent intent = new Intent(AboutActivity.this, CommonWebActivity.class);
            intent.putExtra("url", JX3DataModel.s_PrivacyAgreementUrl);
            startActivity(intent);
        });
        mAboutBinding.textAboutGrxxsjqd.setOnClickListener(v -> {
            Intent intent = new Intent(AboutActivity.this, CommonWebActivity.class);
            intent.putExtra("url", JX3DataModel.s_PersonalInfoUrl);
            startActivity(intent);
        });
        mAboutBinding.textAboutDsfxxgxqd.setOnClickListener(v -> {
            Intent intent = new Intent(AboutActivity.this, CommonWebActivity.class);
            intent.putExtra("url", JX3DataModel.s_ThirdShareUrl);
            startActivity(intent);
        });
    }

    private void openAbout(){
        mAboutBinding.textViewVersion.setText(String.format("当前版本号：%s", VersionMgr.getVersionString()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        // Must run before initListener and openAbout, which both dereference mAboutBinding; in the
        // other order they would read the still-null field.
        mAboutBinding = DataBindingUtil.setContentView(this, R.layout.activity_about);

        initListener();
        openAbout();
    }
}
