/*
 * Puts a folder at the front of a class loader's native library search path, so libraries there
 * are found before the existing ones. The route depends on API level. API 25 previews and later
 * use NativeLibraryPathV25 and fall back to NativeLibraryPathV23. API 23 and 24 use
 * NativeLibraryPathV23 and fall back to editing the loader by reflection, and older releases go
 * straight to that reflective edit. A null or missing folder is only logged.
 */
package com.obrevo.utils;

import android.os.Build;

import com.obrevo.utils.log.WLLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import ksl.NativeLibraryPathV23;
import ksl.NativeLibraryPathV25;

public class WLCGInstallNativeLibraryUtils {
    private static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("InstallNativeLibraryUtils");
    public static final void install(ClassLoader classLoader, File demoFolder) throws IllegalAccessException, InvocationTargetException {
        if (demoFolder == null || !demoFolder.exists()) {
            WLLog.e(TAG, "installNativeLibraryPath, folder %s is illegal " + demoFolder);
        } else if ((Build.VERSION.SDK_INT == 25 && Build.VERSION.PREVIEW_SDK_INT != 0) || Build.VERSION.SDK_INT > 25) {
            try {
                NativeLibraryPathV25.install(classLoader, demoFolder);
            } catch (Throwable throwable) {
                WLLog.e(TAG, "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23" + Build.VERSION.SDK_INT, throwable);
                // Unlike the fallback in the API 23 branch, this one is not guarded, so its
                // exceptions reach the caller.
                NativeLibraryPathV23.installUnchecked(classLoader, demoFolder);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            try {
                NativeLibraryPathV23.installUnchecked(classLoader, demoFolder);
            } catch (Throwable throwable) {
                WLLog.e(TAG, "installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14" + Build.VERSION.SDK_INT, throwable);
                // Reads the File[] held in nativeLibraryDirectories of the loader's pathList
                // object and writes back a new array with demoFolder first.
                Field pathListField = WLCGShareReflectUtil.findField(classLoader, "pathList");
                Object dexPathList = pathListField.get(classLoader);
                Field nativeLibraryDirectories = WLCGShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
                File[] oldNativeLibraryDirectories = (File[]) nativeLibraryDirectories.get(dexPathList);
                ArrayList<File> newLibraryPathElements = new ArrayList<>(oldNativeLibraryDirectories.length + 1);
                newLibraryPathElements.add(demoFolder);
                for (File libPath : oldNativeLibraryDirectories) {
                    // Drops existing copies of demoFolder so that it appears once: old [/a, /lib,
                    // /b] with demoFolder /lib becomes [/lib, /a, /b].
                    if (!demoFolder.equals(libPath)) {
                        newLibraryPathElements.add(libPath);
                    }
                }
                nativeLibraryDirectories.set(dexPathList, newLibraryPathElements.toArray(new File[0]));
            }
        } else {
            // Same reflective prepend as the fallback above; IllegalAccessException from these
            // field accesses is declared by install and reaches the caller.
            Field pathListField = WLCGShareReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Field nativeLibraryDirectories = WLCGShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
            File[] oldNativeLibraryDirectories = (File[]) nativeLibraryDirectories.get(dexPathList);
            ArrayList<File> newLibraryPathElements = new ArrayList<>(oldNativeLibraryDirectories.length + 1);
            newLibraryPathElements.add(demoFolder);
            for (File libPath : oldNativeLibraryDirectories) {
                if (!demoFolder.equals(libPath)) {
                    newLibraryPathElements.add(libPath);
                }
            }
            nativeLibraryDirectories.set(dexPathList, newLibraryPathElements.toArray(new File[0]));
        }
    }
}
