package com.eldanex.gamesdk.entity;

/** What every plugin update names: the plugin, its target version, the base it applies to, and whether it came from the server (remoteData) or local files; updateType 0 updates, 3 rolls back. */
public class WLUpdateBase implements Cloneable {
    private String tenantKey;
    private String pluginName;
    private int versionCode;
    private int baseVerCode;
    private int updateType;
    private boolean remoteData;

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getBaseVerCode() {
        return baseVerCode;
    }

    public void setBaseVerCode(int baseVerCode) {
        this.baseVerCode = baseVerCode;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public boolean isRemoteData() {
        return remoteData;
    }

    public void setRemoteData(boolean remoteData) {
        this.remoteData = remoteData;
    }


}
