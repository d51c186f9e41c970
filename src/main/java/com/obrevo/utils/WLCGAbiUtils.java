/*
 * Answers ABI questions for loading native plugin code. getPluginSupportedAbis maps the name of
 * the app's native library directory to the device's 64-bit or 32-bit ABI list.
 * getPluginPreferredAbi walks a plugin zip and picks the first ABI from such a list that the
 * plugin ships libraries for. isSo64BitAbi reads one byte of an ELF file to tell 64-bit from
 * 32-bit.
 */
package com.obrevo.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;

/**
 * Android abi工具类
 */
public class WLCGAbiUtils {

    private static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("AbiUtils");

    /**
     * 由于业务使用的动态化方案，需要区分abi操作
     * 获取插件需要使用的abi：
     * 根据插件含有的ABIs以及当前硬件支持的64Bit \32Bit ABIs，获取插件首选需要使用的ABI（即排序的ABIs）
     *
     * @param supportedAbis 8.0以上硬件支持的64Bit\32Bit abis
     *                      9.0以上硬件支持的abis(可能64Bit\32Bit混合）
     * @param pluginFile    插件 zip对象
     */
    public static String getPluginPreferredAbi(String[] supportedAbis, File pluginFile) {

        try (WLCGSafeZipFile zipFile = new WLCGSafeZipFile(pluginFile)) {
            // The LinkedHashSet drops the duplicates that every library in the same folder would
            // otherwise add.
            Set<String> pluginAbis = new LinkedHashSet<>();
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry zipEntry = entries.nextElement();
                String zipEntryName = zipEntry.getName();
                //插件支持的 abis
                if (zipEntryName.startsWith("lib/")) {
                    String[] split = zipEntryName.split("/");
                    // Only direct children count: "lib/arm64-v8a/libx.so" splits into three parts
                    // and adds "arm64-v8a". Deeper paths, and the bare "lib/arm64-v8a/" entry
                    // (which splits into two parts), are ignored.
                    if (split.length == 3)
                        pluginAbis.add(split[1]);
                }
            }
            // The order comes from supportedAbis, not from the zip, so the caller's preference
            // decides. For example, ["arm64-v8a","armeabi-v7a"] checked against a plugin with only
            // armeabi-v7a returns "armeabi-v7a".
            for (String supportedAbi : supportedAbis) {
                if (pluginAbis.contains(supportedAbi))
                    return supportedAbi;
            }
        } catch (IOException e) {
            // Read errors are rethrown as unchecked, so callers get an IllegalArgumentException
            // instead of an IOException.
            throw new IllegalArgumentException("读取apk失败，apkFile==" + pluginFile, e);
        }

        // An empty string means the plugin has no libraries for any supported ABI, which includes
        // a plugin with no lib folder at all.
        return "";
    }

    /**
     * 获取插件支持的abis 为了兼容开始inline hook 没有abis问题
     *
     * @return
     */
    public static String[] getPluginSupportedAbis(Context context) {

        String instructionSet = context.getApplicationInfo().nativeLibraryDir;

        // Keeps the last path segment: a directory ending in "/lib/arm64" gives "arm64". A
        // trailing slash would give an empty string, which the check below rejects.
        instructionSet = instructionSet.substring(instructionSet.lastIndexOf('/') + 1);

        if (!isKnownInstructionSet(instructionSet)) {
            throw new IllegalStateException("不认识的instructionSet==" + instructionSet);
        }

        // The process's bitness, read from its library directory name, decides which of the
        // device's two ABI lists applies.
        return is64BitInstructionSet(instructionSet) ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;

    }

    /**
     * Determines whether the given instruction set is 64-bit or not.
     *
     * @param instructionSet an instruction set name
     * @return {@code true} if it's 64-bit, {@code false} otherwise
     */
    private static boolean is64BitInstructionSet(String instructionSet) {
        switch (instructionSet) {
            case "arm":
            case "mips":
            case "x86":
                return false;

            case "arm64":
            case "x86_64":
            case "mips64":
                return true;

            default:
                // Unreachable from getPluginSupportedAbis, which rejects unknown names first.
                return false;
        }

    }

    private static boolean isKnownInstructionSet(String instructionSet) {
        switch (instructionSet) {
            case "arm":
            case "mips":
            case "mips64":
            case "x86":
            case "x86_64":
            case "arm64":
                return true;

            default:
                return false;
        }
    }

    /**
     * 检查so是否是64位
     *
     * @param soFile
     * @return true 64位,false 32位
     */
    public static boolean isSo64BitAbi(File soFile) {
        boolean is64bit = false;

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(soFile, "r");
            // byte at offset 4 of an ELF file is its class: 2 means 64-bit
            raf.seek(4);
            int ret = raf.read();
            Log.d(TAG, "getSoAbi label=" + ret);
            // ELF class 1 (32-bit), a short file where read returns -1, or any other value leaves
            // the result false. Open or read errors are logged and also give false.
            if (ret == 2) {
                is64bit = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isSo64BitAbi error=" + e);
            is64bit = false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
        return is64bit;
    }


}
