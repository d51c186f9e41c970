package com.fenredor.data.client.whalesdk;

/** A mission of the game. Reported as the event's fields. */
public class MissionInfo {
    private String missionId;
    private String missionName;

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }
}
