/*
 * Plain holder for a play record: total play time, paid coins used, and start and end timing as
 * strings.
 */
package com.fenredor.jx3cloud.modeldata;

public class UserRecordInfo  {

    /**游戏总时长*/
    public int playTime;

    /**消耗付费币*/
    public int useCoin;

    /**开始计时时间*/
    public String startTimingTime;

    /**结束计时时间*/
    public String endTimingTime;

}
