package com.fenredor.data.client.whalesdk;

/** A function code the player used. Reported as the event's fields. */
public class FunCodeInfo {
    private String funCode;
    private String funName;

    public String getFunCode() {
        return funCode;
    }

    public void setFunCode(String funCode) {
        this.funCode = funCode;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }
}
