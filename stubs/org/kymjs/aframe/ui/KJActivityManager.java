// Stand-in for KJFrameForAndroid's KJActivityManager (org.kymjs.aframe, on no registry): the
// stack of open activities.
package org.kymjs.aframe.ui;

import android.app.Activity;

import java.util.Stack;

public class KJActivityManager {
    private static final KJActivityManager instance = new KJActivityManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private KJActivityManager() {
    }

    public static KJActivityManager create() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Takes the activity off the stack and finishes it if it is not finishing yet. */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
