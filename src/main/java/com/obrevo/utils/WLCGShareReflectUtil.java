package com.obrevo.utils;

import java.lang.reflect.Field;

public class WLCGShareReflectUtil {
    /**
     * Finds a field by name on the object's class or its superclasses and makes it accessible; a
     * missing field throws IllegalArgumentException.
     */
    public static Field findField(Object instance, String name) {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException(new NoSuchFieldException("Field " + name + " not found in " + instance.getClass()));
    }
}
