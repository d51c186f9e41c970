/*
 * Builds request signatures and reads the privacy-consent flag. getSign sorts name/value pairs by
 * name, joins them as name=value with "&", and signs that text with HMAC-SHA1 using the app key
 * from XGConfigInfo, returning lowercase hex. addParam fills such lists while skipping empty
 * values, and isHadBeenAgree treats any nonzero stored agreement time as consent.
 */
package com.syverio.hf.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HfHelpUtils {
    private static final String ENCODING = "UTF-8";
    private static final String MAC_NAME = "HmacSHA1";

    /**
     * 用户隐私同意时间
     */
    public static final String AGREE_XG_PRIVACY_TIME = "agreeXgPrivacyTime";

    /**
     * 生成sign
     */
    public static String getSign(List<NameValuePair> params) throws Exception {
        //按照key的字典顺序进行排序
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair o1, NameValuePair o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        // The sort works in place, so the caller's list is reordered. For example, pairs b=2 and
        // a=1 become "a=1&b=2", with values appended raw and not URL-encoded.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            NameValuePair nameValue = params.get(i);
            sb.append(nameValue.getName()).append("=").append(nameValue.getValue());
            // The separator goes only between pairs, so there is no trailing "&", and an empty
            // list gives an empty string that is still signed.
            if (i < params.size() - 1) {
                sb.append("&");
            }
        }
        // 确保以APPKEY为密钥进行sign的生成
        return HmacSHA1EncryptByte(sb.toString(), XGConfigInfo.getXGAppKey());
    }

    /**
     * 使用 HMAC-SHA1 签名方法对对encryptText进行签名
     *
     * @param encryptText 内容
     * @param encryptKey  密钥
     * @return 加密的字节
     */
    public static byte[] HmacSHA1Encrypt(byte[] encryptText, String encryptKey) throws Exception {
        // The key bytes are the UTF-8 encoding of the key string.
        byte[] data = encryptKey.getBytes(ENCODING);
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        Mac mac = Mac.getInstance(MAC_NAME);
        // 用给定密钥初始化 MAC 对象
        mac.init(secretKey);
        // 完成 Mac 操作
        return mac.doFinal(encryptText);
    }

    /**
     * 加密方式：HmacSHA1
     *
     * @param encryptText 内容
     * @param encryptKey  密钥
     */
    public static String HmacSHA1EncryptByte(String encryptText, String encryptKey) throws Exception {
        return bytesToHexString(HmacSHA1Encrypt(encryptText.getBytes(ENCODING), encryptKey)).toString();
    }

    /**
     * 将字节转换成十六进制
     *
     * @param src 源字节
     * @return 十六进制
     */
    public static StringBuilder bytesToHexString(byte[] src) {
        // Null in, null out.
        if (src == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : src) {
            // Two lowercase hex digits per byte, so a 20-byte HMAC-SHA1 result becomes 40
            // characters. A negative byte prints its low eight bits, so -1 gives "ff".
            stringBuilder.append(String.format("%02x", b));
        }
        return stringBuilder;
    }

    public static void addParam(List<NameValuePair> params, String name, String value) {
        // Null or empty values are dropped, so they take no part in the signature.
        if (!TextUtils.isEmpty(value)) {
            params.add(new BasicNameValuePair(name, value));
        }
    }

    /**
     * 启动后用户是否已经同意
     */
    public static boolean isHadBeenAgree(Context context) {
        HfSharePreferenceUtils hfSharePreferenceUtils = HfSharePreferenceUtils.getInstance(context);
        long agreeXGP = hfSharePreferenceUtils.getLongValue(AGREE_XG_PRIVACY_TIME);
        // 0 is the default for a missing key, so no stored time means no consent.
        return agreeXGP != 0;
    }

}
