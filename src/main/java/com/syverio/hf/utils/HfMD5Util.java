/*
 * Computes MD5 digests of byte arrays, strings and files and renders them as uppercase hex. The
 * byte form digests the first len bytes, the string form digests the string's default-charset
 * bytes, and the file form streams the file in 1 KB chunks. byte2hex turns each digest into two
 * characters per byte, and subMd5 keeps the middle sixteen characters of a string digest.
 */
package com.syverio.hf.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5签名工具
 */
public class HfMD5Util {

    /**
     * Uppercase hex digits, indexed by a four-bit value from 0 to 15.
     */
    protected static char[] Digit = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * 计算md5码
     *
     * @param data 原始data
     * @param len  长度
     * @return 签名
     */
    public static byte[] md5(byte[] data, int len) {
        // Stays null if MD5 is unavailable, which the string form checks for.
        byte[] encryptPassword = null;
        try {
            // 此 MessageDigest 类为应用程序提供信息摘要算法的功能，如 MD5 或 SHA 算法。信息摘要是安全的单向哈希函数，它接收任意大小的数据，并输出固定长度的哈希值。
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data, 0, len);
            encryptPassword = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encryptPassword;
    }

    public static String md5(String str) {
        String result = null;
        // Uses the platform default charset, so the digest of non-ASCII text depends on that
        // charset.
        byte[] bytes = str.getBytes();
        byte[] md5 = md5(bytes, bytes.length);
        if (md5 != null) {
            result = byte2hex(md5);
        }
        return result;
    }

    public static String md5(File file) {

        InputStream inputStream = null;
        try {
            // A null, missing or directory file returns null, and the finally block then has
            // nothing to close.
            if (file == null || !file.exists() || file.isDirectory()) {
                return null;
            }
            byte[] buffer = new byte[1024];
            int len;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            inputStream = new FileInputStream(file);

            // Stops when read returns -1 at end of file.
            while ((len = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            // A zero-length file still yields the 32-character digest of empty input.
            return byte2hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException | FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭输入流
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /*
     * 返回形式为数字跟字符串
     */
    public static String byte2hex(byte[] bytes) {
        char out[] = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            byte bv = bytes[i];
            // The unsigned shift followed by the mask keeps only the high four bits even for
            // negative bytes, so 0xAB gives 'A' and then 'B'.
            out[2 * i] = Digit[(bv >>> 4) & 0X0F];
            out[2 * i + 1] = Digit[bv & 0X0F];
        }
        return new String(out);
    }

    /**
     * 对传入的字符串进行md5加密，并截取8-24位数
     *
     * @param str 字符串
     * @return 截取后的md5值
     */
    public static String subMd5(String str) {
        String md5Str = HfMD5Util.md5(str);
        // An MD5 hex string is 32 characters, so anything shorter, or null, is returned as it is.
        if (TextUtils.isEmpty(md5Str) || md5Str.length() < 32) {
            return md5Str;
        }
        // Characters 8 through 23, sixteen in all, which is the middle half of the digest.
        return md5Str.substring(8, 24);
    }
}
