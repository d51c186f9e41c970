/*
 * Produces a stable device id and keeps it in two copies of one file: one in the app's internal
 * files directory and one at the root of external storage. getDeviceId returns the cached id if
 * there is one. Otherwise it tries the internal file, then the external file, then the supplied
 * IMEI, the supplied Android id or the system ANDROID_ID, and finally a random UUID. A loaded id
 * is copied to the other location, and a newly derived id is written to both. External reads and
 * writes happen only when WRITE_EXTERNAL_STORAGE is granted, and the singleton keeps the id cached
 * for the life of the process.
 */
package com.fenredor.data.client.whalesdk.impl.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class DeviceIdUtil {

    private final static String TAG = "DeviceIdUtil";

    /**
     * Created lazily by getInstance; its deviceId field is the per-process cache.
     */
    private static DeviceIdUtil sInstance;

    private DeviceIdUtil() {
    }

    /**
     * Double-checked creation: the outer null test avoids locking once the instance exists, and
     * the inner test stops two racing threads from both constructing one.
     */
    public static DeviceIdUtil getInstance() {
        if (sInstance == null) {
            synchronized (DeviceIdUtil.class) {
                if (sInstance == null) {
                    sInstance = new DeviceIdUtil();
                }
            }
        }
        return sInstance;
    }

    private String deviceId;

    public String getDeviceId(Context context, String imei, String androidId) {
        // Once an id is cached, later calls return it and ignore their imei and androidId
        // arguments.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // 1. try to load from local file
        deviceId = loadFromLocalFile(context);
        // readLine yields null for an empty file, and isInvalidID treats null as invalid, so an
        // empty file falls through to the next source.
        if (!isInvalidID(deviceId)) {
            saveToSdCardFile(context, deviceId);// ensure deviceId always exists in external storage
            return deviceId;
        }

        // 2. try to load from sd card
        deviceId = loadFromSdCardFile(context);
        if (!isInvalidID(deviceId)) {
            // Copies the external id back into the internal file so that a later process finds it
            // at step 1.
            saveToLocalFile(context, deviceId);
            return deviceId;
        }

        // 3. use imei, then android id
        deviceId = imei;
        if (isInvalidID(deviceId)) {
            // A non-empty but invalid androidId such as "0000" skips the system lookup. It is then
            // replaced by a UUID at the check below.
            if (!TextUtils.isEmpty(androidId)) {
                deviceId = androidId;
            } else {
                try {
                    // This system value is not validated here; the next check catches an empty or
                    // all-zero result.
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Last resort. Example: with no files, no IMEI and an all-zero ANDROID_ID, a UUID is made
        // here and saved, so later processes read the same UUID back from the internal file.
        if (isInvalidID(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }

        Log.d(TAG, "getDeviceId: deviceId = " + deviceId);
        if (!TextUtils.isEmpty(deviceId)) {
            saveToSdCardFile(context, deviceId);
            saveToLocalFile(context, deviceId);
            return deviceId;
        }

        Log.w(TAG, "getDeviceId: id is empty");
        deviceId = "";
        return deviceId;
    }

    /**
     * 判断ID是否无效：为空，或去除所有0和-后为空
     */
    private boolean isInvalidID(String imeiOrAndroidId) {
        if (imeiOrAndroidId != null && imeiOrAndroidId.length() != 0) {
            if (imeiOrAndroidId.contains("-")) {
                imeiOrAndroidId = imeiOrAndroidId.replace("-", "");
            }
            if (imeiOrAndroidId.contains("0")) {
                imeiOrAndroidId = imeiOrAndroidId.replace("0", "");
            }
            // Example: "00-00" becomes "0000" and then "", so it is invalid, while "a0-1" becomes
            // "a1" and is valid.
            return imeiOrAndroidId.length() == 0;
        } else {
            return true;
        }
    }

    /**
     * The same dot-prefixed name is used both in the internal files directory and at the external
     * storage root.
     */
    private static final String FILE_NAME = ".WhaleSDKDevice";

    /**
     * Returns only the file's first line, or "" when the file is missing or reading throws.
     */
    private String loadFromLocalFile(Context context) {
        try {
            String localPath = context.getFilesDir().toString();
            File folderFile = new File(localPath);
            File mFile = new File(folderFile, FILE_NAME);
            if (!mFile.exists()) {
                Log.d(TAG, "1file not exists");
                return "";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile)));
            String content = reader.readLine();
            reader.close();
            return content;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private String loadFromSdCardFile(Context context) {
        // Without the storage permission the external copy is never read, and this step returns
        // "".
        if (!isStoragePermissionGranted(context)) {
            return "";
        }

        try {
            String sdCardPath = Environment.getExternalStorageDirectory().toString();
            File folderFile = new File(sdCardPath);
            File mFile = new File(folderFile, FILE_NAME);
            if (!mFile.exists()) {
                Log.d(TAG, "2file not exists");
                return "";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile)));
            String content = reader.readLine();
            reader.close();
            return content;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void saveToLocalFile(Context context, String deviceId) {
        try {
            String localPath = context.getFilesDir().toString();
            File folderFile = new File(localPath);
            folderFile.mkdirs();
            File mFile = new File(folderFile, FILE_NAME);
            // The stream truncates any previous content, and the id is written without a line
            // break and read back whole by readLine.
            FileOutputStream fOut = new FileOutputStream(mFile);
            OutputStreamWriter mWriter = new OutputStreamWriter(fOut);
            mWriter.write(deviceId);
            mWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveToSdCardFile(Context context, String deviceId) {
        if (!isStoragePermissionGranted(context)) {
            return;
        }

        try {
            String sdCardPath = Environment.getExternalStorageDirectory().toString();
            File folderFile = new File(sdCardPath);
            folderFile.mkdirs();
            File mFile = new File(folderFile, FILE_NAME);
            // Skips the write when the file's first line already equals the id, so repeated step-1
            // calls do not rewrite it.
            if (mFile.exists()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile)));
                String content = reader.readLine();
                reader.close();
                if (deviceId.equals(content)) {
                    Log.d(TAG, "file exists");
                    return;
                }
            }
            FileOutputStream fOut = new FileOutputStream(mFile);
            OutputStreamWriter mWriter = new OutputStreamWriter(fOut);
            mWriter.write(deviceId);
            mWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isStoragePermissionGranted(Context context) {
        // Stays false if both checks throw, which turns off every external read and write.
        boolean isGrantedStoragePermission = false;
        // checkSelfPermission exists only from API 23, so older versions go straight to the
        // PackageManager check below.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // below API 23 the permission is granted at install time; also the fallback when the runtime check fails
        try {
            isGrantedStoragePermission = context.getPackageManager()
                    .checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isGrantedStoragePermission;
    }

}
