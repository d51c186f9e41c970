/*
 * Adds an HFConfig payload to the base status code and message.
 */
package com.syverio.hf.bean;

/**
 * sdk初始化接口返回
 */
public class HFResponse extends HFBaseResponse {

    private HFConfig data;

    public HFConfig getData() {
        return data;
    }

    public void setData(HFConfig data) {
        this.data = data;
    }
}
