/*
 * Wraps an Android CountDownTimer so a listener receives each tick and the finish event. The
 * constructor only stores the duration, interval and listener; nothing counts until start builds
 * and starts the timer, and cancel stops the most recently started one.
 */
package com.fenredor.jx3cloud.utils;

import android.os.CountDownTimer;

public class CountDownTimerUtil {

    private CountDownTimer countDownTimer;

    private long totalTime;//总时间

    private long intervalTime;//间隔时间


    OnCountDownListener listener;

    /**
     * 构造函数
     * @param totalTime    总时间
     * @param intervalTime 间隔时间
     * @param listener     监听
     */
    public CountDownTimerUtil(long totalTime, long intervalTime,OnCountDownListener listener) {
        this.totalTime = totalTime;
        this.intervalTime = intervalTime;
        this.listener = listener;
    }


    /**
     * Safe to call before start, when no timer exists yet; it does nothing then.
     */
    public void cancel(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Each call builds a new timer and overwrites the reference, so call cancel first or the
     * earlier timer keeps running unseen.
     */
    public void start() {

        countDownTimer = new CountDownTimer(totalTime, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener may be null, in which case ticks and finish are simply dropped.
                if(listener != null){
                    listener.onTick(millisUntilFinished);
                }

            }

            @Override
            public void onFinish() {
                if(listener != null){
                    listener.onFinish();
                }
            }
        }.start();
    }

    public interface OnCountDownListener{

        public void onTick(long millisUntilFinished);
        public void onFinish();
    }


}
