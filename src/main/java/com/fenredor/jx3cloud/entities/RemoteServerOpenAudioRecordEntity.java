/*
 * Holds audio-recording settings as plain ints, an enable flag and a package string; the package
 * string feeds a getter that tolerates null and a filter check.
 */
package com.fenredor.jx3cloud.entities;

import android.text.TextUtils;

public class RemoteServerOpenAudioRecordEntity {

    private int sampleRate;

    private int channel;

    private int format;

    private int audioSource;

    private boolean enable;

    private String pkg;

    public int getAudioSource() {
        return audioSource;
    }

    public int getChannel() {
        return channel;
    }

    public int getFormat() {
        return format;
    }

    /**
     * Gives an empty string instead of null, so callers can compare or concatenate the result
     * without a null check.
     */
    public String getPkg() {
        return pkg == null ? "" : pkg;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * True only when pkg is non-null, non-empty and not exactly "android_recoder"; null, "" and
     * "android_recoder" all give false, while any other name gives true.
     */
    public boolean isPkgFilterArmGameApp() {
        return !TextUtils.isEmpty(pkg) && !TextUtils.equals(pkg, "android_recoder");
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }


}
