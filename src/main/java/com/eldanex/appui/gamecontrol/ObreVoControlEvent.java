/*
 * Keeps one process-wide IObrevoControlEvent handler behind a lazily created singleton. Unrelated
 * parts of the app can register the handler and fetch it through the same instance.
 */
package com.eldanex.appui.gamecontrol;

public class ObreVoControlEvent {

    private static ObreVoControlEvent sObreVoControlEvent = null;
    private IObrevoControlEvent mIObrevoControlEvent = null;

    /**
     * Created lazily on first call; getEvent returns null until setIObrevoControlEvent has been
     * called.
     */
    public static ObreVoControlEvent getInstance() {
        if (sObreVoControlEvent == null) {
            sObreVoControlEvent = new ObreVoControlEvent();
        }
        return sObreVoControlEvent;
    }

    public IObrevoControlEvent getEvent() {
        return mIObrevoControlEvent;
    }

    /**
     * Replaces any handler registered before. Passing null clears it, so later getEvent calls
     * return null.
     */
    public void setIObrevoControlEvent(IObrevoControlEvent IObrevoControlEvent) {
        this.mIObrevoControlEvent = IObrevoControlEvent;
    }
}
