package com.syverio.hf.utils;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts patch files in front of the app's own dex elements (Android 7 and later), so the patch's
 * classes are found first.
 */
public class ClassLoaderInjector {

    public static void inject(Application application, ClassLoader classLoader, List<File> patchFiles) throws Exception {
        if (patchFiles == null || patchFiles.isEmpty()) {
            return;
        }
        Field pathListField = ShareReflectUtil.findField(classLoader, "pathList");
        Object dexPathList = pathListField.get(classLoader);
        Field dexElementsField = ShareReflectUtil.findField(dexPathList, "dexElements");
        Object[] oldElements = (Object[]) dexElementsField.get(dexPathList);
        Method makePathElements = ShareReflectUtil.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
        ArrayList<IOException> suppressed = new ArrayList<>();
        Object[] patchElements = (Object[]) makePathElements.invoke(dexPathList, new ArrayList<>(patchFiles),
                application.getCacheDir(), suppressed);
        if (!suppressed.isEmpty()) {
            throw suppressed.get(0);
        }
        Object[] combined = (Object[]) java.lang.reflect.Array.newInstance(oldElements.getClass().getComponentType(),
                patchElements.length + oldElements.length);
        System.arraycopy(patchElements, 0, combined, 0, patchElements.length);
        System.arraycopy(oldElements, 0, combined, patchElements.length, oldElements.length);
        dexElementsField.set(dexPathList, combined);
    }
}
