/*
 * Holds package names in one static string array, first the bridge and utility packages and then
 * third-party libraries, with no logic of its own.
 */
package cloud.brironor.task;

/** Package names, each followed by its wildcard pattern. */
public abstract class KeepPackages {

    /**
     * Entries come in pairs, a plain name at an even index and its '.**' form right after it, so
     * adding a package means adding both lines together.
     */
    public static final String[] packages = new String[]{

            "com.eldanex.bridge",
            "com.eldanex.bridge.**",

            "com.obrevo.http",
            "com.obrevo.http.**",
            "com.obrevo.storage",
            "com.obrevo.storage.**",
            "com.obrevo.utils",
            "com.obrevo.utils.**",
            "com.obrevo.solid",
            "com.obrevo.solid.**",
            "com.obrevo.bussiness.config",
            "com.obrevo.bussiness.config.**",
            "com.obrevo.file_downloader",
            "com.obrevo.file_downloader.**",
            "com.obrevo.bussiness.config",
            "com.obrevo.bussiness.config.**",
            "com.obrevo.wechat",
            "com.obrevo.wechat.**",

            //三方库
            "okhttp3",
            "okhttp3.**",
            "com.tencent.mmkv",
            "com.tencent.mmkv.**",
            "com.google.gson",
            "com.google.gson.**",
            "com.google.protobuf",
            "com.google.protobuf.**",
            "androidx",
            "androidx.**"

    };

}
