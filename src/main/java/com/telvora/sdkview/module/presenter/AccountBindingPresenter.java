/*
 * Binds a passport to the current account and manages saved quick-login records. doPassportBinding
 * sends the bind request on the io scheduler and handles the result on the main thread. On success
 * it applies the returned account data as a login, renews the unique identifier, writes it to a
 * file, fires the ActionCallback and notifies the view. On failure it passes the code, message and
 * Base64 captcha to the view. deleteQuickLogin removes locally stored accounts of type 3.
 */
package com.telvora.sdkview.module.presenter;

import android.content.Context;

import com.telvora.sdk.module.bean.AccountInfo;
import com.telvora.sdk.module.bean.PassportBindingBean;
import com.telvora.sdk.module.database.DBManager;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.AccountBindingModel;
import com.telvora.sdk.utils.FileUtil;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdkview.module.view.IAccountBindingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindingPresenter {

    private AccountBindingModel mAccountBindingModel;
    private IAccountBindingView mAccountBindingView;
    private CompositeDisposable compositeDisposable;

    public AccountBindingPresenter(IAccountBindingView mAccountBindingView) {
        this.mAccountBindingView = mAccountBindingView;
        mAccountBindingModel = new AccountBindingModel();
        compositeDisposable = new CompositeDisposable();
    }

    public void doPassportBinding(PassportBindingBean passportBindingBean) {
        mAccountBindingView.showLoading();
        // A null bean sends no request; loading is hidden again at once so the view is not left
        // blocked.
        if (passportBindingBean == null) {
            mAccountBindingView.hideLoading();
            return;
        }
        mAccountBindingView.showLoading();
        Disposable disposable = mAccountBindingModel.onBindPassport(passportBindingBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<KingSoftAccountData>() {
                            @Override
                            public void accept(KingSoftAccountData accountData) throws Exception {
                                mAccountBindingView.hideLoading();
                                if (accountData.isSuccess()) {
                                    // Applied before the identifier is renewed and before any
                                    // success callback runs.
                                    LoginResult.parseLoginResponse(accountData);
                                    // 绑定成功，更新唯一标识符
                                    SdkPreference.setNewUniquerId();
                                    // Only JSON building errors are caught here. The callback and
                                    // the view notification below still run if one occurs.
                                    try {
                                        // 记录唯一标识符到文件中
                                        JSONObject sdkInfo = new JSONObject();
                                        sdkInfo.put("identifier", SdkPreference.getUniqueId());
                                        FileUtil.save(sdkInfo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Reports 12 to ActionCallback on success and 13 on failure,
                                    // both with no data object.
                                    ActionCallback.setCallback(12, null);
                                    mAccountBindingView.accountBindingSuccess(accountData.getCode(), accountData.getMsg(), "");
                                } else {
                                    ActionCallback.setCallback(13, null);
                                    // The third argument carries the Base64 captcha from the
                                    // response; the success path passes an empty string there
                                    // instead.
                                    mAccountBindingView.accountBindingFailure(accountData.getCode(), accountData.getMsg(),accountData.getCaptchaBase64());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mAccountBindingView.hideLoading();
                                throwable.printStackTrace();
                                // Stream errors use code 2000, the fixed message and an empty
                                // captcha.
                                mAccountBindingView.accountBindingFailure(2000, "网络异常", "");
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * 删除快登数据
     */
    public void deleteQuickLogin(Context context) {
        // Any exception while reading or deleting is swallowed, so the method never throws but may
        // stop partway through the list.
        try {
            ArrayList<AccountInfo> countList = DBManager.getInstance(context)
                    .queryQuantityCounts();
            int count_size = countList.size();
            // Each record whose accountType is 3 is deleted by its account name; records of other
            // types are kept.
            for (int t = 0; t < count_size; t++) {
                int bind_mode = countList.get(t).accountType;
                String passport_name = countList.get(t).accountName;
                if (bind_mode == 3) {
                    DBManager.getInstance(context).delete(passport_name);
                }
            }
        } catch (Exception e) {

        }
    }

}
