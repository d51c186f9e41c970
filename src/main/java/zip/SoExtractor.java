package zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

import sdk.plugin.ZipArchive;

/**
 * Extracts a plugin's native libraries (the entries under one abi's folder) into its lib folder.
 * Files are written to a temporary folder first and moved in when complete, so that a broken
 * extraction leaves no half-written library behind.
 */
public final class SoExtractor {
    private SoExtractor() {
    }

    public static void extract(File apkFile, File targetDir, File tempDir, String jniPrefix) throws IOException {
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            throw new IOException("create " + tempDir + " fail");
        }
        try (ZipArchive zip = new ZipArchive(apkFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith(jniPrefix) || !name.endsWith(".so")) {
                    continue;
                }
                String soName = name.substring(name.lastIndexOf('/') + 1);
                File target = new File(targetDir, soName);
                if (target.exists() && target.length() == entry.getSize()) {
                    continue;
                }
                File temp = new File(tempDir, soName);
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(temp)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                    throw new IOException("move " + temp + " to " + target + " fail");
                }
            }
        } finally {
            File[] left = tempDir.listFiles();
            if (left != null) {
                for (File f : left) {
                    f.delete();
                }
            }
            tempDir.delete();
        }
    }
}
