package com.eldanex.gamesdk.entity;

/** The outcome of downloading a plugin update. */
public class PluginDownloadResult {
    private String pluginName;
    private String message;
    private int retryDownloadCount;
    private WLUpdateBase updateBase;

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRetryDownloadCount() {
        return retryDownloadCount;
    }

    public void setRetryDownloadCount(int retryDownloadCount) {
        this.retryDownloadCount = retryDownloadCount;
    }

    public WLUpdateBase getUpdateBase() {
        return updateBase;
    }

    public void setUpdateBase(WLUpdateBase updateBase) {
        this.updateBase = updateBase;
    }


}
