/*
 * Sends game login and logout reports through GameLoginLogoutModel and discards the replies. Each
 * call subscribes to the model's request on the RxJava io scheduler, gets the result on the
 * Android main thread, and keeps the resulting Disposable in one CompositeDisposable that both
 * methods share. GetInstance returns a lazily built shared instance, but the public constructor
 * can also build separate ones, each with its own model and composite.
 */
package com.telvora.sdk.module.Presenter;

import com.telvora.sdk.module.model.GameLoginLogoutModel;
import com.telvora.sdk.network.entity.BaseResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GameLoginLogoutPresenter {
    private static volatile GameLoginLogoutPresenter mInstance;
    private GameLoginLogoutModel loginLogoutModel;
    private CompositeDisposable compositeDisposable;
    public GameLoginLogoutPresenter() {
        loginLogoutModel = new GameLoginLogoutModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 单例模式实例化GameLoginLogoutPresenter
     *
     * @return 实例化的GameLoginLogoutPresenter
     */
    public static GameLoginLogoutPresenter GetInstance() {
        // Double-checked locking: the volatile field and the second null check inside the lock let
        // only one instance be built, even if two threads pass the first check together.
        if (mInstance == null) {
            synchronized (GameLoginLogoutPresenter.class) {
                if (mInstance == null) {
                    mInstance = new GameLoginLogoutPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 游戏登录上报
     */
    public void gameLogin() {
        // The success consumer is empty, so the reply body is never read, and a failure only
        // prints its stack trace.
        Disposable disposable = loginLogoutModel.gameLogin().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 游戏成功退出后调用上报游戏退出
     */
    public void gameLogout(){
        // Same flow as gameLogin, for the logout report.
        Disposable disposable = loginLogoutModel.gameLogout().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        compositeDisposable.add(disposable);
    }
}
