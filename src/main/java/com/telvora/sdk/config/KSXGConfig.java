/*
 * Holds one process-wide set of four string settings and two flags. The instance is created lazily
 * by double-checked locking on a volatile field, so concurrent first calls share one fully built
 * object. setInstance swaps the whole object, and callers holding an earlier reference keep its
 * old values. Passing null makes the next getInstance build a fresh object with defaults.
 */
package com.telvora.sdk.config;

public class KSXGConfig {
    private static volatile KSXGConfig instance;
    private String xgAuthUrl;
    private String xgPlanId;
    private String xgAppKey;
    private String xgAppId;
    /**
     * Starts as true, while isCloudPlay starts as false until it is set.
     */
    private boolean showSwitchAccountActivity = true;
    private boolean isCloudPlay;

    public static KSXGConfig getInstance() {
        if (instance == null) {
            synchronized (KSXGConfig.class) {
                if (instance == null) {
                    instance = new KSXGConfig();
                }
            }
        }
        return instance;
    }

    public static void setInstance(KSXGConfig instance) {
        KSXGConfig.instance = instance;
    }

    public String getXgAuthUrl() {
        return xgAuthUrl;
    }

    public void setXgAuthUrl(String xgAuthUrl) {
        this.xgAuthUrl = xgAuthUrl;
    }

    public String getXgAppKey() {
        return xgAppKey;
    }

    public void setXgAppKey(String xgAppKey) {
        this.xgAppKey = xgAppKey;
    }

    public String getXgPlanId() {
        return xgPlanId;
    }

    public void setXgPlanId(String xgPlanId) {
        this.xgPlanId = xgPlanId;
    }

    public String getXgAppId() {
        return xgAppId;
    }

    public void setXgAppId(String xgAppId) {
        this.xgAppId = xgAppId;
    }

    public boolean isShowSwitchAccountActivity() {
        return showSwitchAccountActivity;
    }

    public void setShowSwitchAccountActivity(boolean showSwitchAccountActivity) {
        this.showSwitchAccountActivity = showSwitchAccountActivity;
    }

    public boolean isCloudPlay() {
        return isCloudPlay;
    }

    public void setCloudPlay(boolean cloudPlay) {
        isCloudPlay = cloudPlay;
    }
}
