/*
 * Static helpers for system lookups, parsing and small conversions. The version chain runs from
 * getSystemVersion() to getSystemVersion(boolean) to getMITVVersion. getMITVVersion reads a
 * "version" column from a content provider, using a client that getContentProviderClient acquires
 * by reflection, and falls back to mDisplayVersion. The results are cached at three levels of
 * shared static state: romVersion, the "trim" and "notrim" entries of mSysInfoCache, and
 * mSystemVersion. getProperty reads system properties by reflection through its own cache, and the
 * other methods check input types, decode Base64 bitmaps and wrap JSON conversion.
 */
package com.obrevo.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;

import com.obrevo.utils.log.WLLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WLCGCommonUtils {

    /**
     * Cache for getProperty, keyed by property name, holding the last value read for each name.
     */
    private static HashMap<String, String> systemValues = new HashMap<>();

    /**
     * Version read from the provider; once it is non-empty, getMITVVersion returns it without
     * querying again.
     */
    private static String romVersion = "";

    /**
     * Nothing in this class assigns it; getMITVVersion falls back to it when the provider gives an
     * empty version.
     */
    public static String mDisplayVersion = "";

    /**
     * Holds the sentinel "unknowver" until the first getSystemVersion() call. Any result,
     * including "none", then replaces it, so that lookup runs only once.
     */
    private static String mSystemVersion = "unknowver";

    /**
     * Holds the untrimmed version under "notrim" and the trimmed one under "trim"; empty results
     * are never stored.
     */
    private static ConcurrentHashMap<String, Object> mSysInfoCache = new ConcurrentHashMap<>();

    /**
     * Returns true and logs the given name when obj is null, so a caller can bail out with one
     * check.
     */
    public static boolean checkObjectIsNull(Object obj, String name) {
        if (obj == null) {
            WLLog.e(WLCGTAGUtils.INSTANCE.buildLogTAG("checkObjectIsNull"), name + " is null");
            return true;
        }
        return false;
    }

    /**
     * Looks up acquireUnstableContentProviderClient by reflection and invokes it on resolver; any
     * failure is printed and yields null. A non-null client must be released by the caller, as
     * getMITVVersion does.
     */
    public static ContentProviderClient getContentProviderClient(ContentResolver resolver, Uri uri) {
        ContentProviderClient client = null;
        try {
            final Method acquireContentProviderClient =
                    ContentResolver.class.getMethod("acquireUnstableContentProviderClient",
                            Uri.class);
            client = (ContentProviderClient) acquireContentProviderClient.invoke(resolver, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     * Splits "a=1&b" into {a=1, b=null}. A piece with more than one "=" also maps its first part
     * to null, and later duplicate keys overwrite earlier ones. An empty string gives {""=null},
     * and a null str throws, unlike the WLCGConfigUtils version.
     */
    public static Map<String, String> getDataToMap(String str) {
        String[] split = str.split("&");
        if (split.length == 0) return null;
        Map<String, String> param = new HashMap<>();
        for (String s : split) {
            String[] sp = s.split("=");
            if (sp.length == 2) {
                param.put(sp[0], sp[1]);
                continue;
            }
            param.put(sp[0], null);
        }
        return param;
    }

    public static String getDisplayVersion() {
        return mDisplayVersion;
    }

    /**
     * Returns the cached romVersion if it is set; otherwise it queries the first row of the
     * provider. An empty column value falls back to getDisplayVersion, and "" is returned when no
     * client can be acquired or the outer block throws.
     */
    public static String getMITVVersion() {
        if (!TextUtils.isEmpty(romVersion)) {
            WLLog.i("Utils", "get current version(romVersion): " + romVersion);
            return romVersion;
        }

        String version = "";
        ContentProviderClient contentProviderClient = null;
        Cursor cursor = null;
        try {
            Uri content_uri = Uri.parse("content://com.xiaomi.mitv.upgrade.contentprovider/upgrade_status");
            ContentResolver cr = WLCGResUtils.INSTANCE.getApplicationByReflect().getContentResolver();

            contentProviderClient = getContentProviderClient(cr, content_uri);

            if (contentProviderClient != null) {
                try {
                    cursor = contentProviderClient.query(content_uri, null, null, null, null);
                    if (cursor != null) {
                        // Moves to the first row before the column read; on an empty result the
                        // read throws, the inner catch handles it, and version stays empty.
                        cursor.moveToFirst();
                        version = cursor.getString((cursor.getColumnIndex("version")));
                        // Only a successful read sets this, so a failed or empty read is retried
                        // on the next call.
                        romVersion = version;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Released after the cursor is closed, on both the success path and the
                // caught-exception path.
                contentProviderClient.release();

                if (version.isEmpty()) {
                    version = getDisplayVersion();
                }
                WLLog.i("Utils", "get current version: " + version);
                return version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * With fromCache true, a cached value wins; otherwise SystemProperties.get is invoked by
     * reflection with "" as the default. Every successful read overwrites the cache, even when
     * fromCache is false. A reflection failure returns "" without caching, so the next call
     * retries.
     */
    public static String getProperty(String description, boolean fromCache) {
        String property = "";
        try {
            if (fromCache && systemValues.containsKey(description)) {
                return systemValues.get(description);
            }
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            property = (String) get.invoke(clazz, description, "");
        } catch (Exception e) {
            return property;
        }
        try {
            systemValues.put(description, property);
        } catch (Exception e) {
        }
        return property;
    }

    /**
     * Renders the full stack trace through a PrintWriter over a StringWriter; a null throwable or
     * a failure while printing gives a fixed message instead.
     */
    public static String getStackFromException(Throwable throwable) {
        if (throwable == null) {
            return "exception is null";
        }
        StringWriter sw = new StringWriter();
        try (PrintWriter pw = new PrintWriter(sw)) {
            throwable.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e) {
            return "getStackFromException has exception";
        } finally {
            WLCGFileUtils.closeIo(sw);
        }
    }

    /**
     * Computes the untrimmed version once through getSystemVersion(false) and keeps it in
     * mSystemVersion.
     */
    public static String getSystemVersion() {
        if (TextUtils.equals("unknowver", mSystemVersion)) {
            mSystemVersion = getSystemVersion(false);
        }

        return mSystemVersion;
    }

    /**
     * needTrigger selects the trimmed form, and each form is cached separately. An empty version
     * gives "none", which is not cached.
     */
    public static String getSystemVersion(boolean needTrigger) {
        String sysInfo = needTrigger ? (String) mSysInfoCache.get("trim") : (String) mSysInfoCache.get("notrim");
        if (!TextUtils.isEmpty(sysInfo)) {
            return sysInfo;
        }

        sysInfo = getMITVVersion();
        if (TextUtils.isEmpty(sysInfo)) {
            return "none";
        }
        if (!needTrigger) {
            mSysInfoCache.put("notrim", sysInfo);
            return sysInfo;
        }
        // Trimming applies only when the text starts with the checked prefix and contains "("
        // after it. The seven prefix characters are skipped and the text up to one character
        // before "(" is trimmed, so prefix + " 1.2.3 (abc)" becomes "1.2.3". Otherwise the text is
        // cached unchanged.
        int beginSubIdx = 0;
        if (sysInfo.startsWith("MiTV OS")) {
            beginSubIdx = 7;
        }
        int endSubIdx = sysInfo.indexOf("(") - 1;
        if (beginSubIdx > 0 && beginSubIdx < sysInfo.length() &&
                endSubIdx > 0 && endSubIdx < sysInfo.length() && endSubIdx > beginSubIdx) {
            sysInfo = sysInfo.substring(beginSubIdx, endSubIdx).trim();
        }
        mSysInfoCache.put("trim", sysInfo);
        return sysInfo;
    }

    /**
     * True for the text and number password variations, including the visible-password one.
     */
    public static boolean isAnyPasswordInputType(int inputType) {
        return isPasswordInputType(inputType) || isVisiblePasswordInputType(inputType);
    }

    public static boolean isEmpty(final List<?> o) {
        return o == null || o.isEmpty();
    }

    public static boolean isEmpty(final Map<?, ?> o) {
        return o == null || o.isEmpty();
    }

    /**
     * Case-insensitive prefix check, so an https address matches through the "http" prefix; null
     * gives false.
     */
    public static boolean isNetUrl(String url) {
        if (url == null) {
            return false;
        } else {
            String url_lower = url.toLowerCase();
            if (url_lower.startsWith("http") || url_lower.startsWith("rtsp") || url_lower.startsWith("mms")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isPasswordInputType(int inputType) {
        // Keeping only the class and variation bits drops flags, so TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_NO_SUGGESTIONS still counts as a password.
        int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    private static boolean isVisiblePasswordInputType(int inputType) {
        int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * Decodes Base64 into a mutable bitmap. Invalid Base64 is caught and gives null, and bytes
     * that BitmapFactory cannot decode also give null.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Delegates to WLCGGsonUtils. Null gives "", and a failed conversion gives the class's simple
     * name plus " toJSONString fail" rather than throwing.
     */
    public static String toJSONString(Object object) {
        if (object == null) {
            return "";
        }
        try {
            return WLCGGsonUtils.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
            return object.getClass().getSimpleName() + " toJSONString fail";
        }
    }

}
