/*
 * Gzips strings into one-char-per-byte ISO-8859-1 strings and back, so compressed data can be
 * carried as a String; unCompressString reverses compressString.
 */
package com.obrevo.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class WLCGCompressUtils {

    /**
     * Null or empty input is returned unchanged. Otherwise the UTF-8 bytes are gzipped, and
     * close() writes the gzip trailer before the bytes are read out.
     */
    public static String compressString(String str) throws IOException {
        if (str == null || str.length() <= 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes(StandardCharsets.UTF_8));
        gzip.close();
        // ISO-8859-1 maps every byte to one char, so the gzip bytes survive the round trip
        return out.toString("ISO-8859-1");
    }

    /**
     * Input that compressString did not produce fails with an IOException from the gzip header
     * check.
     */
    public static String unCompressString(String str) throws IOException {
        if (str == null || str.length() <= 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gunzip = new GZIPInputStream(
                new ByteArrayInputStream(str.getBytes(StandardCharsets.ISO_8859_1)));

        byte[] buffer = new byte[256];
        int n;
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        gunzip.close();
        out.close();
        return out.toString("utf-8");
    }
}
