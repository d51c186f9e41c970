/*
 * Supplies a device identifier that is resolved once and then reused. get first answers from the
 * in-memory field or from the "uniqueId" key in the storage file, and in that case calls the
 * listener synchronously on the caller's thread. Otherwise it runs a task on the local pool that
 * tries a MediaDrm device id, then two Settings.System values, then a hash of Build fields, then a
 * random UUID. The task saves whichever value it gets and calls the listener from the pool thread.
 * Each result carries a prefix naming its source.
 */
package com.obrevo.storage.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.listener.GetUniqueIdListener;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * storage 获取改设备唯一id
 *
 */
public class UniqueIdImpl implements UniqueIdProtocol {
    private static final String TAG = "WL_Storage[UniqueId]";
    /**
     * Memory cache shared by get and the background task; null or empty means the id has not been
     * resolved yet.
     */
    private String uniqueId;

    /**
     *  获取storage代理
     *
     * @param context
     * @return
     */
    private StorageProtol getStorageProtol(Context context) {
        // The id lives in file obrevo_storage under key uniqueId.
        return WLStorageFactory.getInstance().getStorageProtocol(context, "obrevo_storage");
    }

    /**
     * 获取唯一标识 用MediaDrm
     *
     * @return unique_id
     */
    @SuppressLint({"PrivateApi", "HardwareIds"})
    private String getUniqueIdByMediaDrm() throws UnsupportedSchemeException {
        WLLog.d(TAG, "getUniqueIdByMediaDrm");
        // Fixed scheme UUID. If the device lacks that DRM scheme, the constructor throws
        // UnsupportedSchemeException and get falls back to the other sources.
        UUID MEDIA_DRM_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
        MediaDrm mediaDrm = new MediaDrm(MEDIA_DRM_UUID);
        String returnValue;
        try {
            byte[] mediaDrmId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            returnValue = Base64.encodeToString(mediaDrmId, Base64.NO_WRAP);
        } finally {
            if (Build.VERSION.SDK_INT >= 28) {
                mediaDrm.close();
            } else {
                mediaDrm.release();
            }
        }

        // The result is "MediaDrm_" followed by the Base64 of the raw id bytes.
        return "MediaDrm" + "_" + returnValue;
    }

    private String getUniqueIdByOthers(Context context) {
        String uniqueId;
        try {
            // Any exception, including the IllegalStateException thrown when both settings are
            // empty, moves on to the hardware hash.
            uniqueId = getUniqueIdByUtdId(context);
        } catch (Exception e) {
            e.printStackTrace();
            uniqueId = getUniqueIdByDevice(context);
        }
        return uniqueId;
    }

    /**
     * @return uniqueId
     */
    private String getUniqueIdByUtdId(Context context) {
        WLLog.d(TAG, "getUniqueIdByUtdId");

        //新的utdId
        String returnValue = Settings.System.getString(context.getContentResolver(), "mqBRboGZkQPcAkyk");
        // Tries the newer key first, and the older one only when the first is null or empty.
        if (TextUtils.isEmpty(returnValue)) {
            WLLog.w(TAG, "getUniqueIdByUtdId by [mqBRboGZkQPcAkyk] fail");
            //老的utdId
            returnValue = Settings.System.getString(context.getContentResolver(), "dxCRMxhQkdGePGnp");

            if (TextUtils.isEmpty(returnValue)) {
                WLLog.w(TAG, "getUniqueIdByUtdId by [dxCRMxhQkdGePGnp] fail");
                // Thrown so that getUniqueIdByOthers switches to getUniqueIdByDevice.
                throw new IllegalStateException("getUniqueIdByUtdId fail will do getUniqueIdByDevices()!!!");
            }
        }

        return "utdid" + "_" + returnValue;
    }


    /**
     * 硬件信息拼接id
     *
     * @return unique_id
     */
    private String getUniqueIdByDevice(Context context) {
        WLLog.d(TAG, "getUniqueIdByDevices");
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : Build.SUPPORTED_ABIS) {
                stringBuilder.append(s);
            }
            // Several of these fields (DISPLAY, ID, FINGERPRINT, SDK_INT, RELEASE) change with OS
            // updates, so a fresh hash can differ after an update. The value saved by get is what
            // keeps the id stable.
            String deviceString = Build.BOARD
                    + Build.BRAND
                    + Build.DEVICE
                    + Build.DISPLAY
                    + Build.HOST
                    + Build.ID
                    + Build.BOOTLOADER
                    + Build.MANUFACTURER
                    + Build.FINGERPRINT
                    + stringBuilder
                    + Build.MODEL
                    + Build.PRODUCT
                    + Build.TAGS
                    + Build.TYPE
                    + Build.USER
                    + Build.VERSION.SDK_INT
                    + Build.VERSION.RELEASE;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(deviceString.getBytes());
            // MD5 yields 16 bytes, which NO_WRAP Base64 turns into 24 characters ending in "==",
            // so the result is "device_" plus 24 characters.
            return "device" + "_" + Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Last resort: a new random UUID on each run. It stays stable only because get saves
            // it.
            return "random" + "_" + UUID.randomUUID().toString();
        }
    }

    @Override
    public void get(final Context context, final GetUniqueIdListener listener) {

        //获取单例缓存
        if (!TextUtils.isEmpty(uniqueId) || !TextUtils.isEmpty(uniqueId = getStorageProtol(context).getString("uniqueId", ""))) {
            listener.getSuccess(uniqueId);
            return;
        }

        WLCGAsyncTask.run(new Runnable() {
            @Override
            public void run() {
                WLLog.d(TAG, "start get uniqueId");
                try {
                    uniqueId = getUniqueIdByMediaDrm();
                } catch (Exception e) {
                    WLLog.e(TAG, "getUniqueIdByMediaDrm fail will getUniqueIdByOthers()!!!");
                    e.printStackTrace();
                    uniqueId = getUniqueIdByOthers(context);
                }
                WLLog.d(TAG, "uniqueId=" + uniqueId);
                // Saved before notifying, so the id survives a process restart through the storage
                // file.
                getStorageProtol(context).save("uniqueId", uniqueId);    //缓存本地
                listener.getSuccess(uniqueId);
            }
        }, WLCGAsyncTask.LOCAL_WORK);
    }
}
