/*
 * PathClassLoader subclass whose loadClass override simply delegates to the standard
 * implementation, adding no behaviour of its own.
 */
package com.syverio.hf.utils;

import dalvik.system.PathClassLoader;

public class XGClassLoader extends PathClassLoader {

    public XGClassLoader(String path, String librarySearchPath, ClassLoader parent) {
        super(path, librarySearchPath, parent);
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        return super.loadClass(className, resolve);
    }
}
