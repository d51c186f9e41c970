package app.info;

import android.os.Parcel;

/**
 * The parameters a plugin part is loaded with, read back from the bytes PluginLoadTask marshals
 * into the InstalledApk: business name, partKey, the parts it depends on, and the host white list
 * (packages the plugin class loader takes from the host first).
 */
public final class PluginInfo {
    public final String businessName;
    public final String partKey;
    public final String[] dependsOn;
    public final String[] hostWhiteList;

    public PluginInfo(String businessName, String partKey, String[] dependsOn, String[] hostWhiteList) {
        this.businessName = businessName;
        this.partKey = partKey;
        this.dependsOn = dependsOn;
        this.hostWhiteList = hostWhiteList;
    }

    public static PluginInfo fromBytes(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            String businessName = parcel.readString();
            String partKey = parcel.readString();
            String[] dependsOn = parcel.createStringArray();
            String[] hostWhiteList = parcel.createStringArray();
            return new PluginInfo(businessName, partKey, dependsOn, hostWhiteList);
        } finally {
            parcel.recycle();
        }
    }
}
