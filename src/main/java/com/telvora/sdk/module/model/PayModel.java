/*
 * Builds two kinds of payment order request for the service API: a normal order and a QR-code
 * order. Both copy the same core product and account fields from a PayRequest, add the server,
 * role, ext and zone fields only when they are non-empty, and return the service Observable for
 * the caller to subscribe to. The QR variant leaves out requestSource and adds the image width,
 * height and format. The class also exposes numeric payment-type codes as public constants.
 */
package com.telvora.sdk.module.model;

import android.app.Activity;
import android.text.TextUtils;

import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.CreateOrderResponse;
import com.telvora.sdk.network.entity.CreateQrCodeOrderResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class PayModel {

    /**
     * Numeric payment-type codes, one for each payment channel that the constant names.
     */
    public static final int PAYMENT_TYPE_WXPAY = 401;
    public static final int PAYMENT_TYPE_ALIPAY = 376;
    public static final int PAYMENT_TYPE_QQ = 405;
    public static final int PAYMENT_TYPE_JDPAY = 391;
    public static final int PAYMENT_TYPE_HUABE = 415;
    public static final int PAYMENT_TYPE_QR_ALIPAY = 416; //扫码支付

    public static boolean isPaying = false;

    private Activity mActivity;

    public PayModel(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * confirmPayType is optional: a null or empty value leaves the key out of the request.
     */
    public Observable<CreateOrderResponse> createOrder(PayRequest request, String confirmPayType) {
        RequestParams requestParams = new RequestParams();
        // These eight fields are always written, whatever their values. Only the fields that
        // follow are filtered with TextUtils.isEmpty, which treats null and the empty string
        // alike.
        requestParams.put("channelId", request.getChannelId());
        requestParams.put("passportId", request.getPassportId());
        requestParams.put("productId", request.getProductId());
        requestParams.put("productName", request.getProductName());
        requestParams.put("productDec", request.getProductDec());
        requestParams.put("amount", request.getAmount());
        requestParams.put("price", request.getPrice());
        requestParams.put("priceTitle", request.getPriceTitle());
        if (!TextUtils.isEmpty(request.getServerId())) {
            requestParams.put("serverId", request.getServerId());
        }
        if (!TextUtils.isEmpty(request.getServerName())) {
            requestParams.put("serverName", request.getServerName());
        }
        if (!TextUtils.isEmpty(request.getRoleId())) {
            requestParams.put("roleId", request.getRoleId());
        }
        if (!TextUtils.isEmpty(request.getRoleName())) {
            requestParams.put("roleName", request.getRoleName());
        }
        if (!TextUtils.isEmpty(request.getExt())) {
            requestParams.put("ext", request.getExt());
        }
        if (!TextUtils.isEmpty(request.getRequestSource())) {
            requestParams.put("requestSource", request.getRequestSource());
        }
        if (!TextUtils.isEmpty(confirmPayType)) {
            requestParams.put("confirmPayType", confirmPayType);
        }
        if(!TextUtils.isEmpty(request.getZoneId())){
            requestParams.put("zoneId", request.getZoneId());
        }
        RequestBody body = requestParams.getRequestBody("createOrder");
        return RetrofitManager.getInstance().getServiceApi().createOrder(body);
    }

    /**
     * 创建二维码支付订单
     */
    public Observable<CreateQrCodeOrderResponse> createQrCodeOrder(PayRequest request, String confirmPayType) {
        // Copies createOrder field for field, except that requestSource is never sent here, even
        // when the request has one.
        RequestParams requestParams = new RequestParams();
        requestParams.put("channelId", request.getChannelId());
        requestParams.put("passportId", request.getPassportId());
        requestParams.put("productId", request.getProductId());
        requestParams.put("productName", request.getProductName());
        requestParams.put("productDec", request.getProductDec());
        requestParams.put("amount", request.getAmount());
        requestParams.put("price", request.getPrice());
        requestParams.put("priceTitle", request.getPriceTitle());

        if (!TextUtils.isEmpty(request.getServerId())) {
            requestParams.put("serverId", request.getServerId());
        }
        if (!TextUtils.isEmpty(request.getServerName())) {
            requestParams.put("serverName", request.getServerName());
        }
        if (!TextUtils.isEmpty(request.getRoleId())) {
            requestParams.put("roleId", request.getRoleId());
        }
        if (!TextUtils.isEmpty(request.getRoleName())) {
            requestParams.put("roleName", request.getRoleName());
        }
        if (!TextUtils.isEmpty(request.getExt())) {
            requestParams.put("ext", request.getExt());
        }

        if (!TextUtils.isEmpty(confirmPayType)) {
            requestParams.put("confirmPayType", confirmPayType);
        }
        if(!TextUtils.isEmpty(request.getZoneId())){
            requestParams.put("zoneId", request.getZoneId());
        }
        // width, height and format are always sent, unlike the optional fields above; they are the
        // size and format values for the QR code.
        requestParams.put("width", request.getWidth());
        requestParams.put("height", request.getHeight());
        requestParams.put("format", request.getFormat());

        RequestBody body = requestParams.getRequestBody("createQrCode");
        return RetrofitManager.getInstance().getServiceApi().createQrCodeOrder(body);
    }
}
