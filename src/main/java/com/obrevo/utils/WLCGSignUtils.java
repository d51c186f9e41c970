package com.obrevo.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.obrevo.solid.entity.constant.WLCGSDKConstants;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 and AES helpers of the SDK's requests. The AES key is made from the SDK's own key and the
 * caller's key (methodKey) as the WLCGSDKConstants.EncryptMode given says; the cipher text is
 * Base64 with the android.util.Base64 flags given.
 */
public class WLCGSignUtils {
    /** The SDK's own part of the AES key. */
    private static final String AES_KEY = "wlcg-sdk-aes-key";
    /** Salt of the report worker's request sign. */
    private static final String SIGN_SALT = "wlcg-sdk-report";

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String md5FromContent(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Upper-case hex MD5, the form the queue and dispatch requests send. */
    public static String md5EncodeContent(String content) {
        return md5FromContent(content).toUpperCase();
    }

    /** The sign header of a report: MD5 of the sign parameter and the salt. */
    public static String signRequest(String signParam) {
        return md5FromContent(signParam + SIGN_SALT);
    }

    public static String encryptByAES(String content, String methodKey, int encryptMode, int base64Flags) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(methodKey, encryptMode));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, base64Flags);
    }

    public static String decryptByAES(String content, String methodKey, int encryptMode, int base64Flags) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(methodKey, encryptMode));
        byte[] decrypted = cipher.doFinal(Base64.decode(content.trim(), base64Flags));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /** The 16-byte AES key: the chosen key text, MD5-hashed in the _MD5 modes, cut or padded to 16. */
    static SecretKeySpec key(String methodKey, int encryptMode) {
        String methodPart = methodKey == null ? "" : methodKey;
        String text;
        switch (encryptMode) {
            case WLCGSDKConstants.EncryptMode.ONLY_METHODKEY:
                text = methodPart;
                break;
            case WLCGSDKConstants.EncryptMode.METHODKEY_AESKEY:
                text = methodPart + AES_KEY;
                break;
            case WLCGSDKConstants.EncryptMode.METHODKEY_AESKEY_MD5:
                text = md5FromContent(methodPart + AES_KEY);
                break;
            case WLCGSDKConstants.EncryptMode.AESKEY_METHODKEY:
                text = AES_KEY + methodPart;
                break;
            case WLCGSDKConstants.EncryptMode.AESKEY_METHODKEY_MD5:
                text = md5FromContent(AES_KEY + methodPart);
                break;
            case WLCGSDKConstants.EncryptMode.ONLY_AESKEY:
            default:
                text = AES_KEY;
        }
        byte[] key = new byte[16];
        byte[] bytes = TextUtils.isEmpty(text) ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, key, 0, Math.min(bytes.length, key.length));
        return new SecretKeySpec(key, "AES");
    }
}
