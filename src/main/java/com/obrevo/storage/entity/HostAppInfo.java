package com.obrevo.storage.entity;

/**
 * The host app as the SDK sees it: package and version, and in which process the SDK is to be
 * set up (pluginInitType 0 main process, 1 the designated one; manifest meta-data
 * WLSDK_INIT_PROCESS_TYPE / WLSDK_INIT_PROCESS_NAME), and its environment (WLSDK_APP_ENVIRONMENT,
 * empty when not set).
 */
public class HostAppInfo {
    private String packageName;
    private long versionCode;
    private String versionName;
    private String applicationClassName;
    private String providerName;
    private int pluginInitType;
    private String appMainProcessName;
    private String designateInitProcessName;
    private String appEnvironment = "";

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApplicationClassName() {
        return applicationClassName;
    }

    public void setApplicationClassName(String applicationClassName) {
        this.applicationClassName = applicationClassName;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public int getPluginInitType() {
        return pluginInitType;
    }

    public void setPluginInitType(int pluginInitType) {
        this.pluginInitType = pluginInitType;
    }

    public String getAppMainProcessName() {
        return appMainProcessName;
    }

    public void setAppMainProcessName(String appMainProcessName) {
        this.appMainProcessName = appMainProcessName;
    }

    public String getDesignateInitProcessName() {
        return designateInitProcessName;
    }

    public void setDesignateInitProcessName(String designateInitProcessName) {
        this.designateInitProcessName = designateInitProcessName;
    }

    public String getAppEnvironment() {
        return appEnvironment;
    }

    public void setAppEnvironment(String appEnvironment) {
        this.appEnvironment = appEnvironment;
    }

    @Override
    public String toString() {
        return "HostAppInfo{packageName='" + packageName + "', versionCode=" + versionCode + ", versionName='"
                + versionName + "', applicationClassName='" + applicationClassName + "', providerName='"
                + providerName + "', pluginInitType=" + pluginInitType + ", appMainProcessName='"
                + appMainProcessName + "', designateInitProcessName='" + designateInitProcessName + "'}";
    }
}
