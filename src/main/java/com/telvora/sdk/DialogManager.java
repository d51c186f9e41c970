/*
 * Tracks the SDK's activities and dialogs in static lists so all of them can be closed at once.
 * Activities added through addActivity leave the list by themselves when destroyed, through a
 * lifecycle callback on their Application. Dialogs act as a stack: adding one dismisses the
 * current top, and dismissing one re-shows whatever is then on top. closeAllWindows finishes and
 * dismisses everything and empties both lists. The class also holds one static Context.
 */
package com.telvora.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.telvora.sdk.module.bean.SwitchOtherAccount;

import java.util.ArrayList;

public class DialogManager {

    private static Context sContext;
    /**
     * Activities in the order they were added, without duplicates.
     */
    private static ArrayList<Activity> listOfActivity = new ArrayList<>();
    /**
     * Dialog stack; the last element is the one meant to be visible.
     */
    private static ArrayList<Dialog> listOfDialog = new ArrayList<>();
    private static final Application.ActivityLifecycleCallbacks sActivityCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                // This is the only callback that does work; it keeps destroyed activities out of
                // the list.
                @Override
                public void onActivityDestroyed(Activity a) {
                    listOfActivity.remove(a);
                }
            };

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Repeated activities are ignored. Unregistering before registering keeps the shared callback
     * from being attached twice to one Application, so each destroy is handled once.
     */
    public static void addActivity(Activity activity) {
        if (!listOfActivity.contains(activity)) {
            listOfActivity.add(activity);
            Application app = activity.getApplication();
            if (app != null) {
                app.unregisterActivityLifecycleCallbacks(sActivityCallbacks);
                app.registerActivityLifecycleCallbacks(sActivityCallbacks);
            }
        }
    }

    public static void addDialog(Dialog dialog) {
        if (!listOfDialog.contains(dialog)) {
            // Only hides the current top dialog. It stays in the list so dismissDialog can show it
            // again.
            if (listOfDialog.size() > 0) {
                listOfDialog.get(listOfDialog.size() - 1).dismiss();
            }
            listOfDialog.add(dialog);
        }
    }

    /**
     * Removes the dialog wherever it sits, then shows the new last dialog. For example, with stack
     * [A, B], dismissDialog(B) leaves [A] and shows A again.
     */
    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
        listOfDialog.remove(dialog);
        if (listOfDialog.size() > 0) {
            listOfDialog.get(listOfDialog.size() - 1).show();
        }
    }

    public static void closeAllWindows() {
        // Clears the account-switch flag before tearing everything down.
        if (SwitchOtherAccount.isIsSwitchOtherAccount()) {
            SwitchOtherAccount.setIsSwitchOtherAccount(false);
        }
        for (int i = 0; i < listOfActivity.size(); i++) {
            listOfActivity.get(i).finish();
        }
        for (int i = 0; i < listOfDialog.size(); i++) {
            listOfDialog.get(i).dismiss();
        }
        // The lists are emptied only after both loops, so each loop sees its full list.
        listOfDialog.clear();
        listOfActivity.clear();
    }
}
