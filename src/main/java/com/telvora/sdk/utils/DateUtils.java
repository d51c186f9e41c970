/*
 * Compares calendar days by formatting both timestamps as yyyy-MM-dd in the default time zone, so
 * any millisecond of the current day counts as today; each formatted day is also printed to
 * standard output.
 */
package com.telvora.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


    public static boolean isToday(long timestamp) {
        String targetDay = tranTimeStampToDay(timestamp);
        String today = tranTimeStampToDay(System.currentTimeMillis());
        return targetDay.equals(today);
    }

    public static String tranTimeStampToDay(long timestamp) {
        Date date = new Date(timestamp);
        String target = new SimpleDateFormat("yyyy-MM-dd").format(date);
        System.out.println(target);
        return target;
    }


}
