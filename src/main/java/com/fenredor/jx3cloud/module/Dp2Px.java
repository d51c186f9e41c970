/*
 * Converts a dp value to whole pixels with the screen density, rounding to nearest, so 10 dp at
 * density 2.75 gives 28 px.
 */
package com.fenredor.jx3cloud.module;

import android.content.Context;
import android.util.DisplayMetrics;

public class Dp2Px {
	public static Integer execute(Integer dpVal, Context context){
		//获取当前屏幕信息
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		//将DP转化为PX
		int px  = (int) (dpVal * dm.density + 0.5f);
		return  px;
	}
}
