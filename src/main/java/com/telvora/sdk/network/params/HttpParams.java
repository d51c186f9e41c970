/*
 * Builds the key-value parameter sets the SDK sends with its network requests, reading from the
 * shared KingSoftAccountData account singleton, the current PayRequest and a OneCartoonPayBean
 * that carries card details. Each static builder makes a new KSRequestParams, fills it and returns
 * it, so no two requests share one instance. The public String constants are the request keys, and
 * each builder uses only some of them. Both card builders hash the card password the same way, so
 * the create and query requests carry the same card fields.
 */
package com.telvora.sdk.network.params;

import android.text.TextUtils;
import android.util.Base64;

import com.telvora.sdk.module.bean.OneCartoonPayBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.network.httpclient.KSRequestParams;
import com.telvora.sdk.utils.MD5;

import java.io.UnsupportedEncodingException;

public class HttpParams {

    private static final String CLASS_NAME = "HttpParams";

    public static final String PHONE_NUM = "phoneNum";
    public static final String NEWPASSWORD = "newpassword";
    public static final String NEWPASSWORD2 = "newpassword2";
    public static final String CAPTCHA = "captcha";
    public static final String IDENTIFIER = "identifier";
    public static final String CHANNEL_ID = "channelId";

    public static final String BIND_PHONE = "bindPhone";
    public static final String EMAIL = "email";
    public static final String ZONE_ID = "zoneId";
    public static final String SERVER_ID = "serverId";
    public static final String SERVER_NAME = "serverName";
    public static final String ROLE_ID = "roleId";
    public static final String ROLE_NAME = "roleName";


    public static final String PHONE = "phone";
    public static final String PHONE_COUNTRY_CODE = "phoneCountryCode";
    public static final String VERIF_CODE = "code";
    public static final String TYPE = "type";
    public static final String SMS_VERSION="smsVersion";
    public static final String NAME = "name";
    public static final String DATA = "data";
    public static final String SEND_PHONE_TYPE = "sendPhoneType";
    public static final String ONE_CLICK_TOKEN="oneClickToken";
    /**
     * Holds the same key string as ONE_CLICK_TOKEN, so both constants address one request field.
     */
    public static final String ONE_CLICK_LOGIN="oneClickToken";
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String REQUEST_SOURCE = "requestSource";

    public static final String ORDER_ID = "orderId";
    public static final String TRADE_NO = "tradeNo";
    public static final String THIRD_PARTY_TYPE = "thirdPartyType";
    public static final String THIRD_PARTY_UID = "thirdPartyUid";

    public static final String PASSWORD = "password";
    public static final String PASSWORD2 = "password2";

    public static final String PRODUCT_ID = "productId";
    public static final String AMOUNT = "amount";

    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String APPID = "appId";
    public static final String EXTRA = "extra";

    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_DEC = "productDec";

    public static final String PRICE = "price";
    public static final String PASSPORT_ID = "passportId";
    public static final String TOKEN = "token";

    public static final String UID = "uid";
    public static final String FORMAT = "format";

    public static final String VERSION = "version";

    public static final String CARD_CODE = "cardCode";
    public static final String ENCRYPTED_CARD_PASSWORD = "encryptedCardPassword";
    public static final String TAG = "tag";
    public static final String CARD_ID = "cardId";
    public static final String EXT = "ext";
    public static final String CONFIRM_PAY_TYPE = "confirmPayType";
    public static final String PRICE_TITLE = "priceTitle";

    /**
     * 获取真实姓名信息
     */
    public static KSRequestParams getRealnameInfo() {
        KSRequestParams param = new KSRequestParams();
        KingSoftAccountData kingSoftAccountData = KingSoftAccountData.getInstance();
        // Sends only the passport id of the signed-in account, read from the account singleton
        // when the method is called.
        param.put(PASSPORT_ID, kingSoftAccountData.getPassportId());
        return param;
    }

    /**
     * 获取通知地址
     */
    public static KSRequestParams getNoticAddr(PayRequest payRequest, String data) {
        KSRequestParams param = new KSRequestParams();
        // Stays null if UTF-8 encoding throws, and then the DATA entry below is put as null; data
        // itself must be non-null or getBytes throws.
        String contentEncode = null;
        try {
            // NO_WRAP keeps the Base64 text on one line with no inserted line breaks, so it goes
            // out as a single parameter value; for example the data "ab" becomes "YWI=".
            contentEncode = Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        param.put(CHANNEL_ID, payRequest.getChannelId());
        // The passport id key carries the account uid here, while getRealnameInfo puts
        // getPassportId() under the same key.
        param.put(PASSPORT_ID, KingSoftAccountData.getInstance().getUid());
        param.put(TRADE_NO, payRequest.getTradeNo());
        param.put(ORDER_ID, payRequest.getOrderId());

        param.put(DATA, contentEncode);
        return param;
    }

    /**
     * 获取sdk配置
     */
    public static KSRequestParams getConfig() {
        // Returns an empty parameter set, and callers get a new non-null instance on each call.
        KSRequestParams param = new KSRequestParams();
        return param;
    }

    public static KSRequestParams getCreateOneCartoonOrderParams(OneCartoonPayBean bean) {
        KSRequestParams params = new KSRequestParams();
        // Product and price fields come from the shared PayRequest rather than the bean, so that
        // request must already hold the current purchase; only the card fields are read from bean.
        PayRequest payRequest = PayRequest.getPayRequest();
        params.put(CHANNEL_ID, payRequest.getChannelId());
        params.put(PASSPORT_ID, payRequest.getPassportId());
        params.put(PRODUCT_ID, payRequest.getProductId());
        params.put(PRODUCT_NAME, payRequest.getProductName());
        params.put(PRODUCT_DEC, payRequest.getProductDec());
        params.put(AMOUNT, payRequest.getAmount());
        params.put(PRICE, payRequest.getPrice());

        params.put(CARD_CODE, bean.cardCode);
        // The card password is not sent as given: its MD5 string is uppercased and put under the
        // encrypted key, the same way getQueryOneCartoonParams does it.
        params.put(ENCRYPTED_CARD_PASSWORD, MD5.getMD5Str(bean.cardPassword).toUpperCase());
        // Each optional server, role and ext field is added only when TextUtils.isEmpty is false,
        // so a null or "" value leaves the key out instead of sending a blank.
        if (!TextUtils.isEmpty(payRequest.getServerId()))
            params.put(SERVER_ID, payRequest.getServerId());
        if (!TextUtils.isEmpty(payRequest.getServerName()))
            params.put(SERVER_NAME, payRequest.getServerName());
        if (!TextUtils.isEmpty(payRequest.getRoleId()))
            params.put(ROLE_ID, payRequest.getRoleId());
        if (!TextUtils.isEmpty(payRequest.getRoleName()))
            params.put(ROLE_NAME, payRequest.getRoleName());
        if (!TextUtils.isEmpty(payRequest.getExt()))
            params.put(EXT, payRequest.getExt());

        return params;
    }

    public static KSRequestParams getQueryOneCartoonParams(OneCartoonPayBean bean) {
        KSRequestParams params = new KSRequestParams();
        // Carries the same two card fields as the create request, with the password hashed
        // identically.
        params.put(CARD_CODE, bean.cardCode);
        params.put(ENCRYPTED_CARD_PASSWORD, MD5.getMD5Str(bean.cardPassword).toUpperCase());
        return params;
    }
}
