package com.obrevo.utils;

import java.io.Closeable;
import java.io.File;

/**
 * A named scratch file in a folder of the temporary directory (the app's cache folder on a
 * device); closing it deletes the file.
 */
public final class WLCGTempFile implements Closeable {
    public final File file;

    public WLCGTempFile(String dirName, String fileName) {
        File dir = new File(System.getProperty("java.io.tmpdir"), dirName);
        dir.mkdirs();
        file = new File(dir, fileName);
    }

    @Override
    public void close() {
        file.delete();
    }
}
