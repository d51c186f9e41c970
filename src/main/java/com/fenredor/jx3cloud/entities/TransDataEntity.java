/*
 * Carries an outcome as an error code, an error message and a cache path; the fields are public,
 * and both string getters turn null into an empty string.
 */
package com.fenredor.jx3cloud.entities;

public class TransDataEntity {

    public int errorCode ;

    public String cachePath ;

    public String errorMsg ;

    public String getCachePath() {
        return cachePath == null ? "" : cachePath ;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg == null ? "" : errorMsg ;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Prints the raw fields, so null strings show as null here even though the getters return
     * empty strings; the cache path is labelled path.
     */
    @Override
    public String toString() {
        return "TransDataEntity{" +
                "path='" + cachePath + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
