package com.obrevo.utils;

import com.syverio.hf.utils.ShareReflectUtil;

import java.lang.reflect.Field;

public class WLCGShareReflectUtil {
    /**
     * Finds a field by name on the object's class or its superclasses and makes it accessible; a
     * missing field throws IllegalArgumentException.
     */
    public static Field findField(Object instance, String name) {
        try {
            return ShareReflectUtil.findField(instance, name);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
