package com.eldanex.bridge.entity;

/** What the game needs to start: the dispatch message and the session options. */
public class StartGameEntity {
    private String sdkMsg;
    private boolean controlClient;
    private boolean openChannelEncrypt;

    public String getSdkMsg() {
        return sdkMsg;
    }

    public void setSdkMsg(String sdkMsg) {
        this.sdkMsg = sdkMsg;
    }

    public boolean isControlClient() {
        return controlClient;
    }

    public void setControlClient(boolean controlClient) {
        this.controlClient = controlClient;
    }

    public boolean isOpenChannelEncrypt() {
        return openChannelEncrypt;
    }

    public void setOpenChannelEncrypt(boolean openChannelEncrypt) {
        this.openChannelEncrypt = openChannelEncrypt;
    }
}
