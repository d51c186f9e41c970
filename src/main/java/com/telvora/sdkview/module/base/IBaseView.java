/*
 * Contract for views that show and hide a loading indicator and finish a refresh.
 */
package com.telvora.sdkview.module.base;

public interface IBaseView {

    void showLoading();

    void hideLoading();

    void finishRefresh();

}
