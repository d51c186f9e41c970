/*
 * Static helpers for file, asset and directory work on Android: copying streams, files and assets,
 * creating and removing directories, hashing files with MD5, reading and writing text, and testing
 * whether a path or content URI can be opened. Both file and asset copying end in the stream copy
 * loop. checkMd5 goes through getFileMD5ToString to getFileMD5. The existence checks fall through
 * from File to path string to the content resolver. Most stream-based methods release their
 * streams through closeIo, so close failures are printed but never reach the caller, and no method
 * keeps state between calls.
 */
package com.obrevo.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.obrevo.utils.log.WLLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ksl.HexString;

public final class WLCGFileUtils {
    private static final String TAG = "FileUtils";
    /**
     * True only when the hex digest of the file equals checkMd5 exactly. TextUtils.equals compares
     * case-sensitively, so the expected value must use the same letter case that HexString.toHex
     * produces.
     */
    public static boolean checkMd5(File file, String checkMd5) {
        String fileMd5 = getFileMD5ToString(file);
        return TextUtils.equals(fileMd5, checkMd5);
    }
    /**
     * Accepts null and swallows any exception from close, so it can be called unconditionally from
     * finally blocks and error paths.
     */
    public static void closeIo(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Copies the asset called name from the assets root to destinationPath/name and returns the
     * new file's absolute path, or null if listing or copying fails. The name is also used as the
     * target file name, so a name such as "cfg/a.json" needs the cfg directory to exist under
     * destinationPath already.
     */
    public static String copyAssets(AssetManager manager, String name, String destinationPath) {
        String resultPath = null;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            // The copy only proceeds when listing the assets root returns a non-null array; an
            // IOException here is handled by the outer catch and gives null.
            String[] list = manager.list("");
            if (list != null) {
                try {
                    inputStream = manager.open(name);
                    File file = new File(destinationPath, name);
                    fileOutputStream = new FileOutputStream(file);
                    copyFile(inputStream, fileOutputStream);
                    // Set only after the copy finishes, so any failure above leaves the result
                    // null.
                    resultPath = file.getAbsolutePath();
                } catch (IOException e) {
                    WLLog.e("TAG", "Failed to copy asset file: " + name, e);
                } finally {
                    closeIo(inputStream);
                    closeIo(fileOutputStream);
                }
            }
            return resultPath;
        } catch (IOException e2) {
            WLLog.e("TAG", "Failed to get asset file list.", e2);
            return null;
        }
    }
    /**
     * Replaces dst: an existing file is deleted and an empty one created before copying, so a
     * failed copy can leave dst empty or partial. Exceptions propagate after both streams are
     * closed.
     */
    public static void copyFile(File src, File dst) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            if (dst.exists()) {
                dst.delete();
            }
            dst.createNewFile();
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            copyFile(inStream, outStream);
        } finally {
            closeIo(inStream);
            closeIo(outStream);
        }
    }
    /**
     * Moves the data in 1 KiB chunks until read returns -1. It neither flushes nor closes either
     * stream; both stay owned by the caller.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = in.read(buffer);
            if (read != -1) {
                out.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }
    /**
     * Returns true when the path already exists, even if it is a regular file rather than a
     * directory. Only a failed or throwing mkdirs gives false, and that case is logged.
     */
    public static boolean createDir(File file) {
        boolean isCreate = true;
        if (!file.exists()) {
            try {
                isCreate = file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                isCreate = false;
            }
            if (!isCreate) {
                WLLog.w(TAG, "createDir[" + file.getAbsolutePath() + "]fail");
            }
        }
        return isCreate;
    }
    /**
     * Any existing file is removed first, so the result is a fresh empty file; false means
     * createNewFile did not create it.
     */
    public static boolean createNewFile(File file) throws IOException {
        if (file.exists()) {
            file.delete();
        }
        return file.createNewFile();
    }
    /**
     * Unlike createDir, an existing path counts as success only when it is a directory; null gives
     * false.
     */
    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }
    /**
     * Deletes depth-first and returns true for a missing directory, false for null or a
     * non-directory. It stops at the first entry that cannot be removed, so a false result can
     * leave the tree partly deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        // A null listing is treated like an empty directory, so the final delete alone decides the
        // result.
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory() && !deleteDir(file)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
    /**
     * True for a missing file or a regular file that was deleted; null and existing directories
     * give false.
     */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }
    /**
     * StatFs reports the bytes free to unprivileged apps on the filesystem that contains path.
     */
    public static long getAvailableSpace(String path) {
        return new StatFs(path).getAvailableBytes();
    }
    /**
     * Streams the file through a DigestInputStream and returns the 16-byte MD5. It returns null
     * when file is null or hashing fails with a missing algorithm or an I/O error. Other
     * throwables are rethrown after the stream is closed.
     */
    private static byte[] getFileMD5(File file) {
        DigestInputStream digestInputStream = null;
        if (file == null) {
            return null;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(fileInputStream, messageDigest);
            // 256 KiB read buffer (262144 bytes); its size only affects speed, not the digest.
            byte[] buffer = new byte[262144];
            // reading the stream feeds the digest
            while (digestInputStream.read(buffer) > 0) {
            }
            // Taken after the stream reaches its end, so the digest covers every byte of the file.
            byte[] digest = digestInputStream.getMessageDigest().digest();
            try {
                digestInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return digest;
        } catch (NoSuchAlgorithmException | IOException e2) {
            e2.printStackTrace();
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
    /**
     * The hex conversion receives null when getFileMD5 fails.
     */
    public static String getFileMD5ToString(File file) {
        return HexString.toHex(getFileMD5(file));
    }
    /**
     * From API 30 the directory is placed under the app's private files directory, and below that
     * under the external storage root. mkdirs is attempted when the directory is missing, but the
     * File is returned whether or not creation succeeded.
     */
    public static File getParentDir(Context context, String path) {
        File parentDir;
        if (Build.VERSION.SDK_INT >= 30) {
            parentDir = new File(context.getFilesDir(), path);
        } else {
            parentDir = new File(Environment.getExternalStorageDirectory(), path);
        }
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        WLLog.d(TAG, "parentDir=" + parentDir.getAbsolutePath());
        return parentDir;
    }
    /**
     * True only for an existing regular file with at least one byte; each rejection reason is
     * logged separately.
     */
    public static boolean isAccessableFile(File file) {
        if (file == null) {
            WLLog.i(TAG, "isAccessableFile:file is null");
            return false;
        } else if (!file.exists()) {
            WLLog.i(TAG, "isAccessableFile:file not exists");
            return false;
        } else if (!file.isFile()) {
            WLLog.i(TAG, "isAccessableFile:file is not file");
            return false;
        } else if (file.length() <= 0) {
            WLLog.i(TAG, "isAccessableFile:file length <=0");
            return false;
        } else {
            return true;
        }
    }
    public static boolean isFileExists(File file) {
        if (file == null) {
            return false;
        }
        // The fallback converts to the absolute path so that the string checks, including the
        // content-resolver check, get a chance.
        return file.exists() || isFileExists(file.getAbsolutePath());
    }
    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // A plain path is tried first; the content-resolver check runs only when no file exists at
        // that path.
        return new File(filePath).exists() || isFileExistsApi29(filePath);
    }
    // On API 29+ the path may be a content URI that only the content resolver can open
    private static boolean isFileExistsApi29(String filePath) {
        // Existence here means the resolver could open the URI for reading, and the descriptor is
        // closed straight away. It returns false below API 29, when no context is set in
        // WLCGResUtils, or when the open throws FileNotFoundException. Other exceptions from the
        // resolver are not caught.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                Uri uri = Uri.parse(filePath);
                if (WLCGResUtils.INSTANCE.getContext() == null) {
                    return false;
                }
                AssetFileDescriptor afd = WLCGResUtils.INSTANCE.getContext().getContentResolver().openAssetFileDescriptor(uri, "r");
                if (afd == null) {
                    return false;
                }
                try {
                    afd.close();
                    return true;
                } catch (IOException e) {
                    return true;
                }
            } catch (FileNotFoundException e2) {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * Grants read, write and execute to all users, not only the owner, because ownerOnly is false.
     * The calls short-circuit, so if setWritable fails the other two are not attempted and the
     * failure is logged.
     */
    public static void openFilePermission(File file) {
        if (file == null) {
            WLLog.w(TAG, "[openFilePermission] file is null");
            return;
        }
        try {
            if (file.setWritable(true, false) && file.setReadable(true, false) && file.setExecutable(true, false)) {
                Log.i(TAG, "[" + file.getAbsolutePath() + "] open permission success");
            } else {
                WLLog.w(TAG, "[" + file.getAbsolutePath() + "] open permission fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(TAG, "[" + file.getAbsolutePath() + "] open permission fail : " + WLCGCommonUtils.getStackFromException(e));
        }
    }
    /**
     * Returns the first line without its terminator, null for an empty file, and "" when opening
     * or reading throws, including for a null file.
     */
    public static String readFileFirstLineContent(File file) {
        BufferedReader br = null;
        try {
            try {
                br = new BufferedReader(new FileReader(file));
                String readFileFirstLineContent = br.readLine();
                closeIo(br);
                return readFileFirstLineContent;
            } catch (Exception e) {
                WLLog.e(TAG, "readFileFirstLineContent:\n" + WLCGCommonUtils.getStackFromException(e));
                closeIo(br);
                return "";
            }
        } catch (Throwable th) {
            closeIo(br);
            throw th;
        }
    }
    /**
     * Rebuilds the text line by line and appends "\n" after every line, so line endings are
     * normalised and a final newline is always added: "a\r\nb" comes back as "a\nb\n". Empty files
     * and I/O errors both give "". Uses the platform default charset.
     */
    public static final String readInfoFromFile(File file) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            StringBuilder builder = new StringBuilder();
            String tmp = null;
            while (true) {
                String rl = in.readLine();
                tmp = rl;
                if (rl == null) {
                    break;
                }
                tmp = tmp + "\n";
                builder.append(tmp);
            }
            String sb = builder.toString();
            return sb;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "readInfoFromFile fail:" + e.getMessage());
            return "";
        } finally {
            closeIo(in);
        }
    }
    /**
     * Uses the same line handling as readInfoFromFile, but for an asset. A null context returns
     * "", while read failures are logged and rethrown after the reader is closed.
     */
    public static String readTextFromAssetsFile(Context context, String fileName) throws IOException {
        if (context == null) {
            return "";
        }
        BufferedReader bis = null;
        try {
            try {
                String tmp = null;
                InputStream in = context.getAssets().open(fileName);
                bis = new BufferedReader(new InputStreamReader(in));
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String rl = bis.readLine();
                    tmp = rl;
                    if (rl == null) {
                        break;
                    }
                    buffer.append(tmp);
                    buffer.append("\n");
                }
                return buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "readTextFromAssetsFile [" + fileName + "] fail", e);
                throw e;
            }
        } finally {
            closeIo(bis);
        }
    }
    /**
     * Overwrites the file with content, because FileWriter is opened without append. Any
     * Exception, including one from null content, is logged and swallowed, so callers cannot tell
     * success from failure.
     */
    public static void writContent2File(String content, File file) {
        BufferedWriter br = null;
        try {
            br = new BufferedWriter(new FileWriter(file));
            br.write(content);
            br.flush();
            WLLog.i(TAG, "writContent2File success");
            closeIo(br);
        } catch (Exception e) {
            WLLog.e(TAG, "writContent2File:\n" + WLCGCommonUtils.getStackFromException(e));
            closeIo(br);
        } catch (Throwable th) {
            closeIo(br);
            throw th;
        }
    }
    /**
     * Overwrites the file and returns true only when the write and flush succeed. Only IOException
     * is turned into false, so other exceptions, such as one from a null info, reach the caller.
     */
    public static final boolean writeInfo2File(File file, String info) {
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file));
            out.write(info);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "writeInfo2File fail:" + e.getMessage());
            return false;
        } finally {
            closeIo(out);
        }
    }
}
