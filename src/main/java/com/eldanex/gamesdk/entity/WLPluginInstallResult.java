package com.eldanex.gamesdk.entity;

/**
 * How installing a plugin ended: installResultCode (110 loaded; 119/120/121 failed), the error
 * code, the version and attempt count, and extra details.
 */
public class WLPluginInstallResult implements Cloneable {
    public final String pluginName;
    public int installResultCode;
    public int errorCode;
    public int currentVersion;
    public int installCount;
    public Object extraMsg;

    public WLPluginInstallResult(String pluginName) {
        this.pluginName = pluginName;
    }

    public WLPluginInstallResult cloneOne() {
        try {
            return (WLPluginInstallResult) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "WLPluginInstallResult{pluginName='" + pluginName + "', installResultCode=" + installResultCode
                + ", errorCode=" + errorCode + ", currentVersion=" + currentVersion + ", installCount="
                + installCount + ", extraMsg=" + extraMsg + "}";
    }
}
