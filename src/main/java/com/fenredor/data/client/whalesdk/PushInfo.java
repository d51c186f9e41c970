package com.fenredor.data.client.whalesdk;

/** A push message the player got. Reported as the event's fields. */
public class PushInfo {
    private String pushId;
    private String title;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
