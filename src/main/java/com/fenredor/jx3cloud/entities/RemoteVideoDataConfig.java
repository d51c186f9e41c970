/*
 * Maps a JSON video configuration onto fields through Gson's SerializedName annotations, whose
 * keys match the field names, and offers getters, setters and a toString covering every field.
 */
package com.fenredor.jx3cloud.entities;

import com.google.gson.annotations.SerializedName;

public class RemoteVideoDataConfig {
    /**
     * The annotation values fix the JSON keys, so a field can be renamed without changing the wire
     * format as long as its annotation stays.
     */
    @SerializedName("nalType")
    private String nalType;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    /**
     * Plain ints keep 0 when their key is absent from the JSON.
     */
    @SerializedName("angle")
    private int angle;
    @SerializedName("cameraId")
    private int cameraId;

    /**
     * Boxed, so a payload without this key leaves it null rather than false, and isUseSystemAudio
     * passes that null on as is.
     */
    @SerializedName("useSystemAudio")
    private Boolean useSystemAudio;

    public int getAngle() {
        return angle;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getHeight() {
        return height;
    }

    public String getNalType() {
        return nalType;
    }

    public int getWidth() {
        return width;
    }

    public Boolean isUseSystemAudio() {
        return useSystemAudio;
    }


    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNalType(String nalType) {
        this.nalType = nalType;
    }

    public void setUseSystemAudio(Boolean useSystemAudio) {
        this.useSystemAudio = useSystemAudio;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    @Override
    public String toString() {
        return "RemoteVideoDataConfig{" +
                "nalType='" + nalType + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", angle=" + angle +
                ", cameraId=" + cameraId +
                ", useSystemAudio=" + useSystemAudio +
                '}';
    }
}
