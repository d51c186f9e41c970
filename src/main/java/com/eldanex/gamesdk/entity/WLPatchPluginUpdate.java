package com.eldanex.gamesdk.entity;

/** An update that patches the base plugin APK with the delta at patchPath. */
public class WLPatchPluginUpdate extends WLUpdateBase {
    private String patchPath;
    private String patchMD5;

    public String getPatchPath() {
        return patchPath;
    }

    public void setPatchPath(String patchPath) {
        this.patchPath = patchPath;
    }

    public String getPatchMD5() {
        return patchMD5;
    }

    public void setPatchMD5(String patchMD5) {
        this.patchMD5 = patchMD5;
    }

    /** A field-by-field copy, so the receiver can't change the sender's object. */
    public WLPatchPluginUpdate cloneOne() {
        try {
            return (WLPatchPluginUpdate) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
