/*
 * Rebuilds a new file from an old file plus a binary diff using the native HPatch routine, and
 * streams the result to the caller. The diff stream is first saved to a temp file, HPatch writes
 * its output to a second temp file, and that file is then copied into newOut. Streams and temp
 * files are closed in finally whatever the outcome.
 */
package app.patch;

import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTempFile;
import com.obrevo.utils.log.WLLog;
import com.eldanex.gamesdk.patch.HPatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import delta.patch.ArchivePatcher;

public final class PatchApplier2 implements ArchivePatcher {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("AHDiffApplier");

    public PatchApplier2() {
    }

    @Override
    public void patch(File oldFile, InputStream patchIn, OutputStream newOut) throws IOException {
        WLCGTempFile patchedFile = null;
        WLCGTempFile fileTemp = null;
        FileOutputStream fileTempOut = null;
        InputStream newFileApkIn = null;
        try {
            patchedFile = new WLCGTempFile("AHDiffApplier", "newFriendsFile.temp");
            // Removes any leftover content at the output path before HPatch writes to it.
            patchedFile.file.delete();
            fileTemp = new WLCGTempFile("AHDiffApplier", "patch.temp");
            fileTempOut = new FileOutputStream(fileTemp.file);
            // HPatch takes file paths, so the incoming diff stream must be saved to disk before
            // the call.
            WLCGFileUtils.copyFile(patchIn, fileTempOut);
            WLLog.d(TAG, "start patch");
            //实现差分包合成更新包
            int result = HPatch.patch(oldFile.getAbsolutePath(), fileTemp.file.getAbsolutePath(), patchedFile.file.getAbsolutePath(), 524288L);
            WLLog.d(TAG, "end patch:" + result);
            // Only a zero result is taken as success; any other code aborts before anything is
            // written to newOut.
            if (result != 0) {
                throw new IOException("apply new file fail,code=" + result);
            }
            newFileApkIn = new FileInputStream(patchedFile.file);
            WLCGFileUtils.copyFile(newFileApkIn, newOut);
            WLLog.d(TAG, "save 2file success");
        } catch (Exception e) {
            WLLog.e(TAG, WLCGCommonUtils.getStackFromException(e));
            throw new IOException("applyDelta has exception:" + WLCGCommonUtils.getStackFromException(e));
        } finally {
            WLCGFileUtils.closeIo(fileTempOut);
            WLCGFileUtils.closeIo(newFileApkIn);
            WLCGFileUtils.closeIo(patchedFile);
            WLCGFileUtils.closeIo(fileTemp);
            WLLog.d(TAG, "close all io");
        }
    }
}
