package com.syverio.hf.bean;

/**
 * Hot-fix settings from the channel server: whether patches are on, and the current patch's
 * address, MD5 and version.
 */
public class HFConfig {
    private boolean enable;
    private String patchMd5;
    private String patchUrl;
    private String patchVersion;

    public boolean isEnable() {
        return enable;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public String getPatchVersion() {
        return patchVersion;
    }
}
