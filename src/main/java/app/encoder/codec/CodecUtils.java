/*
 * Static helpers shared by the encoders: log tags, stack trace text, finding the first encoder for
 * a MIME type, and choosing a profile and level for a MediaFormat. selectProfileLevel runs from
 * configureProfile after the other format keys are set.
 */
package app.encoder.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.encoder.base.ProfileLevel;
import app.text.TextBuilder;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CodecUtils {

    public static final String buildTag(String tag) {
        // TextUtils.isEmpty also covers null, so buildTag(null) gives the bare prefix, while
        // "VideoEncoder" gives wl_camera_encoder[VideoEncoder].
        return TextUtils.isEmpty(tag) ? "wl_camera_encoder" : "wl_camera_encoder[" + tag + "]";
    }

    /**
     * 异常打印的统一处理
     */
    public static final String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return "exception is null";
        }
        StringWriter sw = new StringWriter();
        PrintWriter w = new PrintWriter(sw);
        try {
            tr.printStackTrace(w);
            return sw.toString();
        } finally {
            w.close();
            try {
                sw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs every profile and level pair the codec reports for mime and writes the pair with the
     * highest profile into mediaFormat. If the codec then rejects the format, the keys are removed
     * again on API 29 and above.
     */
    public static void selectProfileLevel(MediaCodecInfo mediaCodecInfo, MediaFormat mediaFormat, String mime) {
        MediaCodecInfo.CodecCapabilities caps = mediaCodecInfo.getCapabilitiesForType(mime);
        List<ProfileLevel> mCodecProfileLevelList = new ArrayList<>();
        for (int i = 0; i < caps.profileLevels.length; ++i) {
            MediaCodecInfo.CodecProfileLevel capabilityLevel = caps.profileLevels[i];
            ProfileLevel profileLevel = new ProfileLevel(capabilityLevel.profile, capabilityLevel.level);
            Log.d(CodecUtils.buildTag(null), TextBuilder.newBuilder("support CodecProfileLevel：").append(profileLevel.toString()).toString());
            mCodecProfileLevelList.add(profileLevel);
        }
        // A codec that reports no pairs leaves mediaFormat untouched.
        if (mCodecProfileLevelList.isEmpty()) {
            Log.d(CodecUtils.buildTag(null), "mCodecProfileLevelList is null");
            return;
        }
        // After this sort, element 0 has the highest profile, paired with the first level listed
        // for it. Example: (1,4), (8,16), (2,4) gives profile 8 with level 16.
        Collections.sort(mCodecProfileLevelList);
        ProfileLevel mProfileLevel = mCodecProfileLevelList.get(0);
        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, mProfileLevel.profile);
        // KEY_LEVEL is set only from API 23; on older releases only the profile is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, mProfileLevel.level);
        }
        // Checks the whole format built so far, so size, bitrate and color format also decide the
        // result.
        if (caps.isFormatSupported(mediaFormat)) {
            Log.d(CodecUtils.buildTag(null), TextBuilder.newBuilder("support this profileLevel:").append(mProfileLevel.toString()).toString());
        } else {
            Log.d(CodecUtils.buildTag(null), TextBuilder.newBuilder("not support this profileLevel:").append(mProfileLevel.toString()).toString());
            // removeKey exists from API 29; on older releases the rejected profile and level stay
            // in the format.
            if (Build.VERSION.SDK_INT >= 29) {
                mediaFormat.removeKey(MediaFormat.KEY_PROFILE);
                mediaFormat.removeKey(MediaFormat.KEY_LEVEL);
            }

        }
    }

    /**
     * Walks REGULAR_CODECS in list order and returns the first encoder whose supported types match
     * codecType ignoring case, or null when none does.
     */
    public static MediaCodecInfo findEncoder(String codecType) {
        ArrayList<MediaCodecInfo> infos = new ArrayList<>();
        MediaCodecInfo[] mediaCodecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        Collections.addAll(infos, mediaCodecInfos);
        for (MediaCodecInfo codecInfo : infos) {
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (int i = 0; i < types.length; i++) {
                    if (types[i].equalsIgnoreCase(codecType)) {
                        return codecInfo;
                    }
                }
            }
        }
        return null;
    }
}
