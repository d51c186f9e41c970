/*
 * Wraps RSA with PKCS#1 v1.5 padding in ECB mode for single-block encryption and decryption. Keys
 * are taken as Base64 text: private keys in PKCS#8 form and public keys in X.509 form. Each method
 * decodes the key with this package's Base64, rebuilds it through KeyFactory and runs one
 * Cipher.doFinal, so the data must fit in one block. Two public keys are kept as Base64 constants
 * for callers.
 */
package com.telvora.sdk.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RSAUtil {
    public final static String KEY_ALGORITHM = "RSA";

    /**
     * With PKCS#1 padding, one call encrypts at most the modulus size minus 11 bytes, for example
     * 245 bytes with a 2048-bit key; longer input makes doFinal throw. Decryption expects exactly
     * one modulus-sized block.
     */
    public final static String KEY_ALGORITHM_DETAIL = "RSA/ECB/PKCS1Padding";

    public final static String PUBLIC_KEY = "RSAPublicKey";
    public final static String PRIVATE_KEY = "RSAPrivateKey";

    public static String RES_ZIP_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZfduNdgTkamyQlch8aA1e9emEpS9iIPRwFb70oye99BFJ1Ek1uKUfipD4OXIcFP2xGYXr1ywkt9W3Tr+ETyF5vX6pMCptEDB1anbqoXRNdJoTUH7TmyhRR7yAYuoqtkMGzMZ+YzdpjIKN/pVyRH4YkBS3cSDOKyaMgkUXvUtQbQIDAQAB";

    public static String SZF_MY_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJuf22H+p6Z13sBxBdKPr1Fnzr8luli5WrbwBCd/AASkNODowcBVXtF1i8Ts77XaxlMgqZbWNBFuTY+GurvSe1pwxBjd7AJt9n5W7Yo+hENgDi7hLVF08ftm7YzvKt53E9EmZ79JSqrWUoDbrO0gUSnNPC3h1Es7zQBUHY9wKpjwIDAQAB";


    /**
     * 使用私钥解密
     *
     * @param encryptedData 经过 RSA 加密后的字符数组
     * @param key           私钥Base64的字符串
     */
    public static byte[] decryptByPrivateKey(byte[] encryptedData, String key)
            throws Exception {
        // 对密钥进行Base64解码
        byte[] keyBytes = Base64.decode(key);
        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // The key text must decode to a PKCS#8 private key. Any other encoding makes
        // generatePrivate throw, and the exception passes to the caller.
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

        // 对数据解密
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM_DETAIL);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // Data not encrypted with the matching public key fails the padding check and throws
        // instead of returning bytes.
        return cipher.doFinal(encryptedData);
    }

    /**
     * 使用公钥解密
     *
     * @param encryptedData 经过RSA加密后的字符数组
     * @param key           公钥的Base64的字符串
     */
    public static byte[] decryptByPublicKey(byte[] encryptedData, String key)
            throws Exception {
        // Decrypting with the public key reverses encryptByPrivateKey done with the matching
        // private key.
        byte[] keyBytes = Base64.decode(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

        // 对数据解密
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM_DETAIL);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(encryptedData);
    }

    /**
     * 使用私钥加密
     *
     * @param data   需要加密的字符数组
     * @param key 私钥Base64的字符串
     */
    public static byte[] encryptByPrivateKey(byte[] data, String key)
            throws Exception {
        byte[] keyBytes = Base64.decode(key);
        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM_DETAIL);
        // Output from this can be read by anyone holding the matching public key, through
        // decryptByPublicKey.
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);

        return cipher.doFinal(data);
    }


    /**
     * 使用公钥加密
     *
     * @param data 需要加密的数据字符数组
     * @param key  公钥的Base64的字符串
     */
    public static byte[] encryptByPublicKey(byte[] data, String key)
            throws Exception {
        byte[] keyBytes = Base64.decode(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM_DETAIL);
        // The output is as long as the key modulus in bytes. Because this padding mode adds random
        // bytes, encrypting the same data twice gives different results.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

}
