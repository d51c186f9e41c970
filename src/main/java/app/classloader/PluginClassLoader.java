package app.classloader;

import dalvik.system.DexClassLoader;

/**
 * Loads a plugin's classes from its apk. Classes of the host white list (and the framework's) come
 * from the host first, so that plugin and host share them; all others are looked up in the plugin
 * first, then in the host.
 */
public final class PluginClassLoader extends DexClassLoader {
    private final ClassLoader host;
    private final String[] hostWhiteList;

    public PluginClassLoader(String apkPath, String oDexPath, String libraryPath, ClassLoader host, String[] hostWhiteList) {
        super(apkPath, oDexPath, libraryPath, host);
        this.host = host;
        this.hostWhiteList = hostWhiteList == null ? new String[0] : hostWhiteList;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (fromHost(name)) {
            return host.loadClass(name);
        }
        Class<?> clazz = findLoadedClass(name);
        if (clazz == null) {
            try {
                clazz = findClass(name);
            } catch (ClassNotFoundException e) {
                clazz = host.loadClass(name);
            }
        }
        return clazz;
    }

    private boolean fromHost(String name) {
        if (name.startsWith("java.") || name.startsWith("android.")) {
            return true;
        }
        for (String prefix : hostWhiteList) {
            if (prefix != null && !prefix.isEmpty() && name.startsWith(prefix + ".")) {
                return true;
            }
        }
        return false;
    }
}
