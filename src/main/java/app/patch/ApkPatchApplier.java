package app.patch;

import java.io.File;

import app.exception.PatchException;
import delta.patch.ArchivePatcher;
import delta.patch.DeltaPatchApplier;

/**
 * Applies an archive patch (GFbFv1_0) to a whole plugin APK: the old APK is expanded to its
 * delta-friendly form, the binary delta is applied by PatchApplier2, and the result is
 * recompressed into the new APK.
 */
public final class ApkPatchApplier extends DefaultPatchApplier {

    @Override
    public void apply(File oldFile, File patchFile, File newFile) throws PatchException {
        apply(new DeltaPatchApplier() {
            @Override
            public ArchivePatcher createPatcher() {
                return new PatchApplier2();
            }
        }, oldFile, patchFile, newFile);
    }
}
