package com.jaldedex.childfolio.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, so that they can all be closed or recreated at once.
 */
public class ActivityManager {
    private static ActivityManager mInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Recreates every open activity but the given one, so that they pick up a new locale; those
     * already finishing are left to close.
     */
    public void recreateAllOtherActivity(Activity activity) {
        for (Activity other : new ArrayList<>(mActivities)) {
            if (other != activity && !other.isFinishing()) {
                other.recreate();
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
