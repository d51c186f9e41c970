package sdk.plugin;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import zip.ZipEntryEnumeration;

/** A zip file whose entries are checked against path traversal as they are listed. */
public final class ZipArchive extends ZipFile {
    public ZipArchive(File file) throws IOException {
        super(file);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Enumeration<? extends ZipEntry> entries() {
        return new ZipEntryEnumeration(super.entries());
    }
}
