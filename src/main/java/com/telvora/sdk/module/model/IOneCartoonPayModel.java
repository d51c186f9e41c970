/*
 * Declares a product query and an order creation for one-cartoon payment, each answered through
 * its own callback type.
 */
package com.telvora.sdk.module.model;

import android.content.Context;

import com.telvora.sdk.module.bean.OneCartoonPayBean;

public interface IOneCartoonPayModel {
    void queryOneCartoon(Context context, OneCartoonPayBean oneCartoonPayBean, IQueryOneCartoonResult result);

    void createOneCartoonOrder(Context context, OneCartoonPayBean oneCartoonPayBean, IDataResult iDataResult);
}
