/*
 * Shows the user page with the account name, the ID label and five menu cells. onCreate registers
 * with EventBus, binds the layout, wires the cells and fills in the user data. While the page
 * exists, ON_UPDATE_COMPENSATE_COIN_REDPOINT events re-read the same preference, so the red dot
 * follows changes.
 */
package com.fenredor.jx3cloud.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fenredor.jx3cloud.MyApplication;
import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.base.BaseUIActivity;
import com.fenredor.jx3cloud.base.MessageEvent;
import com.fenredor.jx3cloud.databinding.ActivityUserBinding;
import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivity extends BaseUIActivity {

    private ActivityUserBinding mUserBinding = null;  //中间主窗口布局

    /**
     * Cells 1 and 3 open CommonWebActivity with the account or feedback URL in the "url" extra.
     * Cells 2, 4 and 5 open the settings, about and cost-details pages.
     */
    private void initListener(){
        mUserBinding.imgClose.setOnClickListener(v->{finish();});  //关闭窗口

        mUserBinding.imgCell1.setOnClickListener(v->{
            Intent intent = new Intent(UserActivity.this, CommonWebActivity.class);
            intent.putExtra("url", JX3DataModel.s_AccountUrl);
            startActivity(intent);
        });

        mUserBinding.imgCell2.setOnClickListener(v->{
            startActivity(new Intent(UserActivity.this, SettingActivity.class));
        });

        mUserBinding.imgCell3.setOnClickListener(v->{
            Intent intent = new Intent(UserActivity.this, CommonWebActivity.class);
            intent.putExtra("url", JX3DataModel.s_FeedbackUrl);
            startActivity(intent);
        });

        mUserBinding.imgCell4.setOnClickListener(v->{
            startActivity(new Intent(UserActivity.this, AboutActivity.class));
        });


        mUserBinding.imgCell5.setOnClickListener(v->{
            startActivity(new Intent(UserActivity.this, CostDetailsActivity.class));
        });
    }
    private void openUser(){
        mUserBinding.textName.setText(JX3DataModel.GetUserID());
        // The name label shows GetUserID (the account), the "ID:" label the user's uid.
        mUserBinding.textUid.setText("ID:"+ MyApplication.xgUid);

        //红点提示
        Boolean isNewStart = SharedPreferencesUtil.getBoolean(getApplication(),"RED_POINT_1");
        // The red dot is visible only while the preference RED_POINT_1 reads true, and hidden
        // otherwise.
        mUserBinding.imgRedPoint1.setVisibility(isNewStart ? View.VISIBLE : View.INVISIBLE);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the binding is created. onMessageEvent receives its events on the main
        // thread.
        EventBus.getDefault().register(this);

        //隐藏导航
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        mUserBinding = DataBindingUtil.setContentView(UserActivity.this, R.layout.activity_user);

        initListener();
        openUser();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so no event reaches the binding after the page is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent me) {
        switch (me.type) {
            case ON_UPDATE_COMPENSATE_COIN_REDPOINT:

                // Same check as openUser, repeated so the dot updates without reopening the page.
                Boolean isNewStart = SharedPreferencesUtil.getBoolean(getApplication(),"RED_POINT_1");
                mUserBinding.imgRedPoint1.setVisibility(isNewStart ? View.VISIBLE : View.INVISIBLE);

                break;

            default:
                break;
        }
    }

}
