/*
 * Maps a network delay in milliseconds to a resolved color int, stepping from good through primary
 * and common to error as the delay grows.
 */
package com.fenredor.jx3cloud.module;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenredor.jx3cloud.R;

public class DetectLatencyColor {
    public static int execute(Context context, int delay){
        // 延迟为负数时使用的颜色
        int colorId = R.color.latency_unknown;
        // Bounds are inclusive on the upper side, so 30 gives good and 150 gives common; negative
        // delays keep the unknown color.
        if (delay <= 30 && delay >= 0){
            colorId = R.color.good;
        } else if (delay > 30 && delay <= 100){
            colorId = R.color.primary_color;
        } else if (delay > 100 && delay <= 200){
            colorId = R.color.common;
        } else if (delay > 200){
            colorId = R.color.error;
        }
        return ContextCompat.getColor(context, colorId);
    }
}
