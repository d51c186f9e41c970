/*
 * Fetches the account-cancellation URL for an IAccountCancelUrlView. The request runs on the io
 * scheduler and the result is handled on the main thread. It goes to getAccountCancelUrlSuccess
 * with the whole response, or to getAccountCancelUrlFail with a code and message. No loading
 * indicator is shown.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.module.model.AccountCancelModel;
import com.telvora.sdk.network.entity.GetAccountCancelUrlResponse;
import com.telvora.sdkview.module.view.IAccountCancelUrlView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AccountCancelUrlPresenter {

    private IAccountCancelUrlView accountCancelUrlView;

    private AccountCancelModel accountCancelModel;

    /**
     * Collects the subscription of each request.
     */
    private CompositeDisposable compositeDisposable;


    public AccountCancelUrlPresenter(IAccountCancelUrlView accountCancelUrlView){
        this.accountCancelUrlView = accountCancelUrlView;
        accountCancelModel = new AccountCancelModel();
        compositeDisposable = new CompositeDisposable();
    }

    public void getAccountCancelUrl(){
        Disposable disposable = accountCancelModel.getAccountCancelUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetAccountCancelUrlResponse>() {
                    @Override
                    public void accept(GetAccountCancelUrlResponse getAccountCancelUrlResponse) {
                        if(getAccountCancelUrlResponse.isSuccess()){
                            accountCancelUrlView.getAccountCancelUrlSuccess(getAccountCancelUrlResponse);
                        }else{
                            // A server-side failure passes the response's own code and message. A
                            // stream error below uses code 2000 instead.
                            accountCancelUrlView.getAccountCancelUrlFail(getAccountCancelUrlResponse.getCode(),getAccountCancelUrlResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The throwable is neither logged nor passed on; the view receives only
                        // the fixed code and message.
                        accountCancelUrlView.getAccountCancelUrlFail(2000,"网络异常");
                    }
                });
        compositeDisposable.add(disposable);

    }






}
