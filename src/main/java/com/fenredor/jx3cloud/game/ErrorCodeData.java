/*
 * One row of a tab-separated error table: three integer keys that a lookup matches together, plus
 * the message text; the fields are public and set by the constructor.
 */
package com.fenredor.jx3cloud.game;

public class ErrorCodeData {
    public int codeType;
    public int code;
    public int errorCode;
    public String message;

    public ErrorCodeData(int codeType, int code, int errorCode, String message) {
        this.codeType = codeType;
        this.code = code;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorCodeData{" +
                "codeType=" + codeType +
                ", code=" + code +
                ", errorCode=" + errorCode +
                ", message='" + message + '\'' +
                '}';
    }
}
