/*
 * Shows a login-failure notice whose message and code come from the dialog's bundle. On confirm,
 * it closes all windows and reports the code and message through ActionCallback. The back and
 * close icons are hidden, which leaves confirm as the visible action.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;

import java.util.HashMap;

public class LoginFailTipsDialog extends BaseDialog {

    /**
     * Default message, kept when the bundle has no "msg" entry.
     */
    private String msg = "当前账号验证信息为未成年用户，不在法定规定时间内不提供游戏服务";
    /**
     * Default code, kept when the bundle has no "code" entry.
     */
    private int code = 9999;

    ImageView img_back;
    ImageView img_close;
    TextView ks_actionbar_title;
    TextView tv_msg;
    public LoginFailTipsDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ksp_setting_youngloginfailurebox);
        // Binding must follow setContentView so the layout's ids can be found. The bundle reads
        // below replace the defaults only when their keys are present.
        ButterKnife.bind(this);
        msg = mBundle.getString("msg", msg);
        code = mBundle.getInt("code", code);
    }

    @Override
    protected void initView() {
        super.initView();

        img_back.setVisibility(View.GONE);
        img_close.setVisibility(View.GONE);

        ks_actionbar_title.setText(R.string.ksp_login_fail);
        tv_msg.setText(msg);
    }

    /**
     * All windows are closed before the callback is sent. The code is passed as a string and the
     * message under "extra", where ActionCallback reads it.
     */
    public void onClickConfirm(){
        DialogManager.closeAllWindows();
        ActionCallback.setCallback(3, new HashMap<String, String>() {
            {
                // The map holds only strings, so the int code is converted here.
                put("code", String.valueOf(code));
                put("extra", msg);
            }
        });
        ActionCallback.sendCallback();
    }
}
