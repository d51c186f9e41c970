/*
 * Fetches the player's anti-addiction state through GetPlayerStateModel, stores the certification
 * and remaining seconds in KingSoftAccountData, and reports the outcome to the caller's
 * Http.RequestListener. The request runs on the io scheduler and reports on the Android main
 * thread. Its Disposable stays in the shared CompositeDisposable only while the request is live.
 * getInstance gives a lazily built shared instance.
 */
package com.telvora.sdk.module.Presenter;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.model.GetPlayerStateModel;
import com.telvora.sdk.network.entity.GetPlayerStateResponse;
import com.telvora.sdk.network.httpclient.Http;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GetPlayerStatePresenter {
    private static volatile GetPlayerStatePresenter mInstance;
    private GetPlayerStateModel playerStateModel;
    private CompositeDisposable compositeDisposable;
    public GetPlayerStatePresenter(){
        playerStateModel = new GetPlayerStateModel();
        compositeDisposable = new CompositeDisposable();
    }
    public static GetPlayerStatePresenter getInstance(){
        if (mInstance == null){
            synchronized (GetPlayerStatePresenter.class){
                if (mInstance == null){
                    mInstance = new GetPlayerStatePresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取防沉迷用户状态
     * @param requestListener 回调监听参数
     */
    public void getPlayerState(Http.RequestListener requestListener) {
        // The one-element array lets the doFinally callback, which is built before subscribe
        // returns, reach the Disposable that subscribe hands back only afterwards.
        final Disposable[] holder = new Disposable[1];
        Disposable disposable = playerStateModel.getPlayerState().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                    @Override
                    public void run() {
                        Disposable finished = holder[0];
                        // This is null when the stream ended before holder was filled; the
                        // isDisposed check after add covers that case.
                        if (finished != null) {
                            compositeDisposable.delete(finished);
                        }
                    }
                }).subscribe(new Consumer<GetPlayerStateResponse>() {
                    @Override
                    public void accept(GetPlayerStateResponse response) throws Exception {
                        if (response.isSuccess()){
                            KingSoftAccountData.getInstance().setCertification(response.getCertification());
                            // leftSeconds arrives as a string. A non-numeric value makes parseInt
                            // throw, and RxJava routes that to the error consumer below, so the
                            // caller gets 2000 even though the certification was already stored.
                            KingSoftAccountData.getInstance().setLeftSeconds(Integer.parseInt(response.getLeftSeconds()));
                            requestListener.onSuccess(response.getMsg());
                        }else {
                            requestListener.onFailure(response.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Network and parsing errors all reach the listener as failure code 2000,
                        // while a failed response passes its own code in the else branch above.
                        requestListener.onFailure(2000);
                    }
                });
        holder[0] = disposable;
        compositeDisposable.add(disposable);
        if (disposable.isDisposed()) {
            compositeDisposable.delete(disposable);
        }
    }
}
