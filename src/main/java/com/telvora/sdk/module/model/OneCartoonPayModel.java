/*
 * Wraps the two card-payment calls made through HttpMethod and turns each raw response string into
 * callback results. Both requests parse the reply as JSON, treat code 1 as success and any other
 * code as a failure that carries the reply's msg. A JSON parse error and a transport failure end
 * in the same result: code 2000 with a fixed network-error message, so callers cannot tell the two
 * apart. Nothing is kept between calls; each method only forwards to the listener it was given.
 */
package com.telvora.sdk.module.model;

import android.content.Context;
import android.util.Log;

import com.telvora.sdk.module.bean.OneCartoonPayBean;
import com.telvora.sdk.module.bean.OneCartoonProductInfo;
import com.telvora.sdk.network.httpclient.Http;
import com.telvora.sdk.network.httpclient.HttpMethod;
import com.telvora.sdk.utils.JSONObjectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OneCartoonPayModel implements IOneCartoonPayModel {

    /**
     * 查询一卡通订单
     */
    @Override
    public void queryOneCartoon(Context context, OneCartoonPayBean bean, IQueryOneCartoonResult iQueryOneCartoonResult) {
        HttpMethod.queryOneCartoonPayCall(context, bean, new Http.RequestListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("OneCartoonPayModel", response);
                    JSONObject jsonObject = JSONObjectUtil.getJsonObj(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // On success msg is not a message but is stored as the trade number.
                    // productId, productName and an integer productPrice must all be present,
                    // because a missing key makes getString or getInt throw, and the call then
                    // ends in the 2000 failure instead of a success.
                    if(code == 1){
                        OneCartoonProductInfo oneCartoonProductInfo = new OneCartoonProductInfo();
                        oneCartoonProductInfo.setProductId(jsonObject.getString("productId"));
                        oneCartoonProductInfo.setOneCartoonTradeNo(msg);
                        oneCartoonProductInfo.setProductName(jsonObject.getString("productName"));
                        oneCartoonProductInfo.setProductPrice(jsonObject.getInt("productPrice"));
                        // productDesc is the only optional field; when the key is absent it is
                        // left unset on the product info.
                        if(jsonObject.has("productDesc")){
                            oneCartoonProductInfo.setProductDesc(jsonObject.getString("productDesc"));
                        }
                        iQueryOneCartoonResult.onSuccess(code, oneCartoonProductInfo);
                    }else{
                        iQueryOneCartoonResult.onFailure(code, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    iQueryOneCartoonResult.onFailure(2000, "网络异常");
                }
            }

            @Override
            public void onFailure(int i) {
              iQueryOneCartoonResult.onFailure(2000, "网络异常");
            }
        });
    }

    @Override
    public void createOneCartoonOrder(Context context, OneCartoonPayBean bean, IDataResult iDataResult) {
        HttpMethod.createOneCartoonOrderCall(context, bean, new Http.RequestListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = JSONObjectUtil.getJsonObj(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if(code == 1){
                        // Success forwards msg as the second argument and an empty string as the
                        // third, and the failure branch uses the same shape.
                        iDataResult.onSuccess(code, msg, "");
                    }else{
                        iDataResult.onFailure(code, msg, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iDataResult.onFailure(2000, "网络异常", "");
                }
            }

            @Override
            public void onFailure(int i) {
                iDataResult.onFailure(2000, "网络异常", "");
            }
        });
    }

}
