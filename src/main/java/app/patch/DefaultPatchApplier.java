package app.patch;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.exception.PatchException;
import delta.patch.ArchivePatcher;

/** Applies a binary patch over the whole old file (PatchApplier2), without archive handling. */
public class DefaultPatchApplier {

    public void apply(File oldFile, File patchFile, File newFile) throws PatchException {
        apply(new PatchApplier2(), oldFile, patchFile, newFile);
    }

    static void apply(ArchivePatcher patcher, File oldFile, File patchFile, File newFile) throws PatchException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(patchFile));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(newFile))) {
            patcher.patch(oldFile, in, out);
        } catch (Exception e) {
            throw new PatchException("apply " + patchFile.getName() + " fail", e);
        }
    }
}
