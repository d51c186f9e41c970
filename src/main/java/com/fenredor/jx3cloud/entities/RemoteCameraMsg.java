/*
 * Carries a camera id and an open or closed flag; the flag is stored in status but read and
 * written through isOpen and setOpen.
 */
package com.fenredor.jx3cloud.entities;

public class RemoteCameraMsg {
    /**
     * Package-private, so classes in this package can reach both fields without the accessors.
     */
    int cameraId;
    boolean status;

    public RemoteCameraMsg(int cameraId, boolean isOpen) {
        this.cameraId = cameraId;
        this.status = isOpen;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isOpen() {
        return status;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setOpen(boolean open) {
        status = open;
    }

    @Override
    public String toString() {
        return "RemoteCameraMsg{" +
                "cameraId=" + cameraId +
                ", status=" + status +
                '}';
    }
}
