/*
 * Holds activities in a static list so all of them can be finished together; each must be added
 * when created and removed when it ends.
 */
package com.fenredor.jx3cloud.utils;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityUtils {
    private static ArrayList<Activity> _activityList = new ArrayList<>();

    public static  void Add(Activity act){
        _activityList.add(act);
    }

    public static void CloseAll() {
        for (Activity act : _activityList) {
            act.finish();
        }
        // Cleared after finishing so the list drops its references even if the activities never
        // call Remove.
        _activityList.clear();
    }

    public static void Remove(Activity act) {
        _activityList.remove(act);
    }
}
