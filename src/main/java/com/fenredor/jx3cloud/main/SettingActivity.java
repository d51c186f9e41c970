/*
 * Shows the settings page, whose three switches write straight into a PlayGameViewModel scoped to
 * this activity. onCreate hides the system bars, binds the layout, and obtains the view model and
 * hands it to the binding. It then wires the close button, the help icon that opens a tips dialog,
 * and the switch listeners.
 */
package com.fenredor.jx3cloud.main;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.base.BaseUIActivity;
import com.fenredor.jx3cloud.databinding.ActivitySettingBinding;
import com.fenredor.jx3cloud.dialog.TipsDialog;
import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.game.PlayGameViewModel;
import com.eldanex.appui.dialog.callback.SimpleDialogClick;

//设置页面
public class SettingActivity extends BaseUIActivity {

    private ActivitySettingBinding mSettingBinding = null;  //中间主窗口布局
    private PlayGameViewModel playGameViewModel;

    private void initListener(){
        mSettingBinding.imgClose.setOnClickListener(v->{finish();});  //关闭窗口

        mSettingBinding.cellImgWenhao2.setOnClickListener(v->{

            TipsDialog.newInstance(JX3DataModel.s_NormalTips1,new SimpleDialogClick()).show(getSupportFragmentManager(),"NormalTips");
        });
    }

    private void openSetting(){

        // Each switch forwards its new checked state to one view-model setter: optimal node,
        // vibration on queue success, and keeping the screen on while queued.
        mSettingBinding.cellSwitch2.setOnCheckedChangeListener((btn,isChecked)->{
            playGameViewModel.setOptimalNode(isChecked);
        });

        mSettingBinding.cellSwitch3.setOnCheckedChangeListener((btn,isChecked)->{
            playGameViewModel.setQueueSuccessVibrator(isChecked);
        });

        mSettingBinding.cellSwitch4.setOnCheckedChangeListener((btn,isChecked)->{
            playGameViewModel.setQueueKeepScreenOn(isChecked);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏导航
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        mSettingBinding = DataBindingUtil.setContentView(SettingActivity.this, R.layout.activity_setting);


        // ViewModelProviders.of(this) scopes the view model to this activity, so a rotation
        // returns the same instance. The switch listeners read this field only when toggled.
        playGameViewModel = ViewModelProviders.of(this).get(PlayGameViewModel.class);
        mSettingBinding.setViewmodel(playGameViewModel);


        initListener();
        openSetting();

    }

}
