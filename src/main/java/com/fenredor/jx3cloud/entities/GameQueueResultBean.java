/*
 * Holds one queue reply as a mutable value: a message string, a seat number and the queue size,
 * all set by the constructor and changeable through setters.
 */
package com.fenredor.jx3cloud.entities;

public class GameQueueResultBean {
    private String sdkMsg;
    private long seatNo;
    private long queueSize;
    /**
     * Arguments map by position, so mid becomes sdkMsg and rqId becomes seatNo.
     */
    public GameQueueResultBean(String mid,long rqId,long queueSize) {
        this.sdkMsg = mid;
        this.seatNo = rqId;
        this.queueSize = queueSize;
    }

    public long getQueueSize() {
        return queueSize;
    }

    public String getSdkMsg() {
        return sdkMsg;
    }

    public long getSeatNo() {
        return seatNo;
    }

    public void setQueueSize(long queueSize) {
        this.queueSize = queueSize;
    }

    public void setSdkMsg(String sdkMsg) {
        this.sdkMsg = sdkMsg;
    }

    public void setSeatNo(long seatNo) {
        this.seatNo = seatNo;
    }
}
