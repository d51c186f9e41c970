/*
 * Carries a server status code and message, and only code 0 counts as success.
 */
package com.syverio.hf.bean;

/**
 * sdk初始化接口返回
 */
public class HFBaseResponse {
    public int code;
    public String msg;

    /**
     * 是否成功
     *
     * @return 成功返回true，失败返回false
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
