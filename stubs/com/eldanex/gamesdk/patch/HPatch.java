package com.eldanex.gamesdk.patch;

import io.sigpipe.jbsdiff.Patch;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the native binary-patch library (a JNI library not to be had here): applies a
 * binary diff made by io.sigpipe:jbsdiff (bsdiff format) to the old file and writes the new file.
 * Returns 0 on success and a non-zero code on failure, as the native call does.
 */
public final class HPatch {
    private HPatch() {
    }

    public static int patch(String oldPath, String diffPath, String outPath, long cacheMemory) {
        try {
            byte[] old = Files.readAllBytes(new File(oldPath).toPath());
            byte[] diff = Files.readAllBytes(new File(diffPath).toPath());
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(outPath))) {
                Patch.patch(old, diff, out);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
