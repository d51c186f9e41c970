/*
 * View contract for showing and hiding a loading indicator chosen by type.
 */
package com.fenredor.jx3cloud.audio;

public interface BaseView {

    void showLoading(int type);

    void dismissLoading(int type);
}
