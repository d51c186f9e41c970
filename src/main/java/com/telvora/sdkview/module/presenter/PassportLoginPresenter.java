/*
 * Handles password login and removal of saved quick-login accounts. loginByPassword shows loading,
 * runs the model request on the io scheduler and reports on the main thread. A response whose
 * isNothing() is true is dropped after loading hides. Success parses the login data and fires
 * ActionCallback with 2. A failure passes the whole response object to the view. deleteQuickLogin
 * walks the stored accounts and deletes each one whose type is 3.
 */
package com.telvora.sdkview.module.presenter;

import android.content.Context;

import com.telvora.sdk.module.bean.AccountInfo;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.database.DBManager;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdkview.module.view.IPassportLoginView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class PassportLoginPresenter {

    private PassportLoginModel mPassportLoginModel;
    private CompositeDisposable compositeDisposable;
    private final int GET_TOKEN_SUCCESS = 103000;
    private String TAG = PassportLoginPresenter.class.getSimpleName();

    public PassportLoginPresenter() {
        mPassportLoginModel = new PassportLoginModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 使用密码登陆认证服务器
     *
     * @param loginBean login data
     */
    public void loginByPassword(final PassportLoginBean loginBean, final IPassportLoginView mPassportLoginView) {
        mPassportLoginView.showLoading();
        // The login bean goes to the model unchanged; it is not validated here.
        Disposable disposable = mPassportLoginModel.loginByPassword(loginBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KingSoftAccountData>() {
                    @Override
                    public void accept(KingSoftAccountData accountData) {
                        mPassportLoginView.hideLoading();
                        //账号登录回调
                        if (accountData.isNothing()) {//默认状态不作回调
                            // Returning here leaves the view with loading hidden but with neither
                            // a success nor a failure callback.
                            return;
                        }
                        if (accountData.isSuccess()) {
                            //登录成功
                            LoginResult.parseLoginResponse(accountData);
                            // Login state is parsed just before this callback fires, and the view
                            // is told after it.
                            ActionCallback.setCallback(2, null);
                            // The third argument is always empty on success.
                            mPassportLoginView.loginByPasswordSuccess(accountData.getPassportId(), accountData.getMsg(), "");
                        } else {
                            // The full account data goes to the view, so it can read the code, the
                            // message and any other field the response carries.
                            mPassportLoginView.loginByPasswordFailure(accountData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mPassportLoginView.hideLoading();
                        //账号登录错误回调
                        throwable.printStackTrace();
                        //网络异常回调
                        KingSoftAccountData accountData = new KingSoftAccountData();
                        // The error branch builds a new account data object holding code 2000 and
                        // a fixed message. The view therefore receives the same type as it does
                        // for a server failure.
                        accountData.setCode(2000);
                        accountData.setMsg("网络异常");
                        mPassportLoginView.loginByPasswordFailure(accountData);
                    }
                });
        compositeDisposable.add(disposable);
    }

    // 删除数据标
    public void deleteQuickLogin(Context context) {

        // Any exception in the query or in a delete ends the loop and is not reported; rows
        // deleted before that point stay deleted.
        try {
            ArrayList<AccountInfo> mAccountInfoList = DBManager.getInstance(context).queryQuantityCounts();
            int size = mAccountInfoList.size();
            for (int i = 0; i < size; i++) {
                int type = mAccountInfoList.get(i).accountType;
                String account = mAccountInfoList.get(i).accountName;
                // Only accounts of type 3 are deleted, by account name; accounts of every other
                // type are kept.
                if (type == 3) {
                    DBManager.getInstance(context).delete(account);
                }

            }
        } catch (Exception e) {
        }

    }

}
