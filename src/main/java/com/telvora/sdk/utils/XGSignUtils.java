/*
 * Builds HMAC-SHA1 request signatures: callers collect non-empty parameters with addParam, then
 * getSign sorts them by name, joins them as name=value pairs with "&", signs that string with the
 * given key and returns lowercase hex.
 */
package com.telvora.sdk.utils;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XGSignUtils {

    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";

    public static void addParam(List<NameValuePair> params, String name, String value) {
        // Empty or null values are dropped, so they take no part in the signature.
        if (!TextUtils.isEmpty(value)) {
            params.add(new BasicNameValuePair(name, value));
        }
    }

    public static String getSign(List<NameValuePair> params, String pass) throws Exception {
        // 参数名按照ASCII码顺序进行排序
        Collections.sort(params, new Comparator<NameValuePair>() {
            // Sorts the caller's list in place by String.compareTo; the sort is stable, so
            // duplicate names keep their insertion order.
            public int compare(NameValuePair o1, NameValuePair o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        // 拼接为 name=value，以 & 分隔
        StringBuilder dataPart = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            NameValuePair param = params.get(i);
            dataPart.append(param.getName());
            dataPart.append("=");
            dataPart.append(param.getValue());
            // No trailing "&": for pairs b=2 and a=1 the signed data is a=1&b=2.
            if (i < params.size() - 1) {
                dataPart.append("&");
            }
        }

        return HmacSHA1EncryptByte(dataPart.toString(), pass);
    }

    /**
     * 使用 HMAC-SHA1 签名方法
     */
    public static byte[] HmacSHA1Encrypt(byte[] data, String key) throws Exception {
        // Key and data are both encoded as UTF-8 bytes.
        byte[] keyData = key.getBytes(ENCODING);
        SecretKey secretKey = new SecretKeySpec(keyData, MAC_NAME);
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(secretKey);
        return mac.doFinal(data);
    }

    public static String HmacSHA1EncryptByte(String data, String key) throws Exception {
        byte[] dataByte = data.getBytes(ENCODING);
        byte[] signBytes = HmacSHA1Encrypt(dataByte, key);
        return bytesToHexString(signBytes).toString();
    }

    public static StringBuilder bytesToHexString(byte[] digest) {
        StringBuilder buf = null;
        if (digest != null) {
            buf = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and maps negatives to their unsigned value,
                // e.g. -1 gives ff and 10 gives 0a, so a 20-byte SHA-1 MAC becomes 40 characters.
                buf.append(String.format("%02x", b));
            }
        }

        // Null input yields null.
        return buf;
    }

}
