package com.eldanex.gamesdk.entity;

/** How a plugin update ended, with the versions, paths and patch details it touched. */
public class WLPluginUpdateResult implements Cloneable {
    public final String pluginName;
    public int updateResultCode;
    public int errorCode;
    public Object extraMsg;
    public String tenantKey;
    public String baseVersionCode;
    public String fromVersionName;
    public String fromVersionCode;
    public String pluginPath;
    public long updateTime;
    public WLApplyPatchInfo applyPatchInfo;

    public WLPluginUpdateResult(String pluginName, int updateResultCode) {
        this.pluginName = pluginName;
        this.updateResultCode = updateResultCode;
    }

    public WLPluginUpdateResult cloneOne() {
        try {
            return (WLPluginUpdateResult) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "WLPluginUpdateResult{pluginName='" + pluginName + "', updateResultCode=" + updateResultCode
                + ", errorCode=" + errorCode + ", extraMsg=" + extraMsg + ", pluginPath='" + pluginPath + "'}";
    }
}
