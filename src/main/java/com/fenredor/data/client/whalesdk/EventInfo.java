package com.fenredor.data.client.whalesdk;

/** A custom event: its label, sub type, value and extra data (a JSON object). Reported as the event's fields. */
public class EventInfo {
    private String eventLabel;
    private String eventSubType;
    private int eventValue;
    private String extraData;

    public String getEventLabel() {
        return eventLabel;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String getEventSubType() {
        return eventSubType;
    }

    public void setEventSubType(String eventSubType) {
        this.eventSubType = eventSubType;
    }

    public int getEventValue() {
        return eventValue;
    }

    public void setEventValue(int eventValue) {
        this.eventValue = eventValue;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
