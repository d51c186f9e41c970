package com.eldanex.gamesdk.entity;

/** An update that installs a whole plugin APK from pluginPath. */
public class WLPluginUpdate extends WLUpdateBase {
    private String pluginPath;
    private int pluginFileSize;
    private String pluginMD5;

    public String getPluginPath() {
        return pluginPath;
    }

    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }

    public int getPluginFileSize() {
        return pluginFileSize;
    }

    public void setPluginFileSize(int pluginFileSize) {
        this.pluginFileSize = pluginFileSize;
    }

    public void setPluginMD5(String pluginMD5) {
        this.pluginMD5 = pluginMD5;
    }

    /** A field-by-field copy, so the receiver can't change the sender's object. */
    public WLPluginUpdate cloneOne() {
        try {
            return (WLPluginUpdate) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
