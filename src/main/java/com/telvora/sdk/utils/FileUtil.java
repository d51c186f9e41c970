/*
 * Persists a signed user-info JSON record in the app's private files directory and reads single
 * fields back from it. It also offers general helpers to create directories and to copy files or
 * whole trees. save(JSONObject) stamps the record with the device identifier, signs the JSON with
 * HttpResponse.Sign and the configured app key, Base64-encodes it and writes the signature
 * followed by the data as one line. load(String) reverses this and returns a field only when both
 * the signature and the stored device identifier match the current ones. Both sides build the same
 * path from KingSoftConfig.getAppId(), so each app id has its own record.
 */
package com.telvora.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.network.httpclient.HttpResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
    public static final int    BUFFER_SIZE = 8192;
    private static final String FILE_PATH   = "/.KSSDK";
    private static final String FILE_TAG_DEVICE_ID   = "deviceId";

    private static final String FILE_NAME   = ".sdk_info";

    /**
     * Adds the current device identifier under "deviceId" before signing, which ties the stored
     * record to this device. If the identifier is null the field is left out, and later loads of
     * that record fail the check in CheckDataSign. Returns the result of the file write.
     */
    public static boolean save(JSONObject userInfo) {
        String deviceId = AndroidUtil.getIdentifier(DialogManager.getContext());
        if (deviceId != null) {
            try {
                userInfo.put(FILE_TAG_DEVICE_ID, deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String dataStr = userInfo.toString();
        String sign = HttpResponse.Sign("user_info", dataStr, KingSoftConfig.getAppKey());
        // NO_WRAP keeps the Base64 text free of line breaks, which matters because load(Context)
        // reads back only the first line of the file.
        String data = new String(android.util.Base64.encode(dataStr.getBytes(), android.util.Base64.NO_WRAP));
        String userInfoFile = sign+data;
        return save(DialogManager.getContext(), userInfoFile);
    }

    /**
     * Returns the string value for key, or null when the file is missing or empty, is shorter than
     * 24 characters, is not valid Base64 after the signature, fails CheckDataSign, or lacks the
     * key.
     */
    public static String load(String key) {

        String sign_data = load(DialogManager.getContext());
        if (TextUtils.isEmpty(sign_data)) {
            return null;
        }

        // the first 24 characters hold the signature, the rest is the Base64 encoded JSON
        if (sign_data.length() < 24) {
            return null;
        }
        String sign = sign_data.substring(0,24);
        String json;
        try {
            json = new String(android.util.Base64.decode(sign_data.substring(24,sign_data.length()), android.util.Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if(CheckDataSign(json,sign)) {
            try {
                JSONObject obj = new JSONObject(json);
                return obj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    public static String getDevice() {
        return AndroidUtil.getIdentifier(DialogManager.getContext());
    }

    /**
     * Recomputes the signature over the decoded JSON with the same "user_info" name and app key
     * that save uses, and also requires the record's "deviceId" to equal the current identifier. A
     * missing "deviceId" field makes getString throw, which is caught and reported as false.
     */
    private static boolean CheckDataSign(String json,String sign){
        String tmpSign = HttpResponse.Sign("user_info", json, KingSoftConfig.getAppKey());
        String tmpDeviceId = AndroidUtil.getIdentifier(DialogManager.getContext());
        try {
            JSONObject js = new JSONObject(json);
            if(sign.equals(tmpSign) && (js.getString(FILE_TAG_DEVICE_ID).equals(tmpDeviceId))){
                return true;
            }

        } catch (JSONException e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Writes to filesDir + "/.KSSDK/.sdk_info." + app id, for example ".sdk_info.1001" for app id
     * 1001, and replaces any earlier content. mkdirs runs first so the parent directory exists.
     * Returns false only on IOException.
     */
    private static boolean save(Context context, String userInfo) {
        Writer writer = null;
        try {
            String path = context.getFilesDir().toString();
            File file = new File(path + FILE_PATH);
            file.mkdirs();

            file = new File(file, FILE_NAME + "." +  KingSoftConfig.getAppId());
            FileOutputStream outputStream = new FileOutputStream(file);
            writer = new OutputStreamWriter(outputStream);
            writer.write(userInfo);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                }
            }
        }
        return true;
    }

    /**
     * Reads just the first line of the same file that save(Context, String) writes; a missing file
     * or a read error yields null.
     */
    private static String load(Context context) {
        BufferedReader bufferedStreamReader = null;
        String line = null;
        try {
            String path = context.getFilesDir().toString();
            File file = new File(path + FILE_PATH);
            file.mkdirs();

            file = new File(file, FILE_NAME + "." + KingSoftConfig.getAppId());
            InputStream inputStream = new FileInputStream(file);
            bufferedStreamReader = new BufferedReader(new InputStreamReader(inputStream));

            // read one line
            line = bufferedStreamReader.readLine();
        } catch (IOException e) {
            line = null;
        } finally {
            if (bufferedStreamReader != null) {
                try {
                    bufferedStreamReader.close();
                } catch (Exception e) {

                }
            }
        }
        return line;
    }

    /**
     * Returns false when the path is already a directory. When a plain file occupies the path, it
     * is deleted first so mkdirs can create the directory there.
     */
    public static boolean createDir(String dirPath) {
        boolean isSuccess = false;
        File file = new File(dirPath);
        if (file.exists()) {
            if (file.isDirectory()) {
                return false;
            } else {
                file.delete();
            }
        }
        try {
            isSuccess = file.mkdirs();
            return isSuccess;
        } catch (Exception e) {
            KLog.debug("FileUtil", "createDir", "create path error: dirPath = " + dirPath);
        }
        return false;
    }

    /**
     * Recurses into subdirectories and copies plain files through copyFile, so overwrite applies
     * to each file. Returns false when the source cannot be listed or a copy throws IOException.
     */
    public static boolean copyDirectory(String srcDirName, String destDirName,
                                        boolean overwrite) {

        try {
            createDir(destDirName);
            File srcFile = new File(srcDirName);
            String[] fileNames = srcFile.list();
            if (fileNames == null) {
                KLog.warn("FileUtil", "copyDirectory", "file copy error");
                return false;
            }
            for (String fileName : fileNames) {
                String srcFileFullName = srcDirName + File.separator + fileName;
                String destFileFullName = destDirName + File.separator + fileName;
                File tmpSrcFile = new File(srcFileFullName);
                if (tmpSrcFile.isDirectory()) {
                    copyDirectory(srcFileFullName, destFileFullName, overwrite);
                } else {
                    FileInputStream srcFileInputStream = new FileInputStream(srcFileFullName);
                    // copyFile closes the stream itself once it starts copying. The stream is
                    // closed here only on the null paths, where copyFile returned before reaching
                    // its finally block.
                    if (copyFile(srcFileInputStream, destFileFullName, overwrite) == null) {
                        srcFileInputStream.close();
                    }
                }
            }
        } catch (IOException e) {
            KLog.warn("FileUtil", "copyDirectory", "file copy error");
            return false;
        }
        return true;
    }

    /**
     * Returns null without copying when either argument is null, when overwrite is false and the
     * target exists, or when the file cannot be created. Otherwise it copies in BUFFER_SIZE chunks
     * and returns the target. After the copy the input stream is closed even if the copy failed,
     * and then the output stream.
     */
    public static File copyFile(InputStream inputStream, String destinationFile,
                                boolean overwrite) throws IOException {
        if (inputStream == null || destinationFile == null) {
            return null;
        }

        File file = new File(destinationFile);
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        if (!overwrite && file.exists()) {
            return null;
        }

        if (!file.exists() && !file.createNewFile()) {
            return null;
        }
        byte[] buffer = new byte[BUFFER_SIZE];

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);


            int length;
            // Loops while read returns a positive count; read returns -1 at the end of the stream.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } finally {
            try {
                inputStream.close();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }

        return file;
    }
}
