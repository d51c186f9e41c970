package com.obrevo.utils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import zip.ZipEntryEnumeration;

/** A ZipFile whose entries refuse names that climb out of the target folder (../). */
public class WLCGSafeZipFile extends ZipFile {
    public WLCGSafeZipFile(File file) throws IOException {
        super(file);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Enumeration<? extends ZipEntry> entries() {
        return new ZipEntryEnumeration(super.entries());
    }
}
