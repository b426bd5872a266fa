package com.calvira.sdk.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open activities (registered by BaseActivity), so that logout, exit and an expired
 * session can close them. The game's own Activity is never held here.
 */
public class XJActivityManager {

    private static XJActivityManager mInstance;

    private List<Activity> mActivities = new ArrayList<Activity>();

    public static XJActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new XJActivityManager();
        }
        return mInstance;
    }

    private XJActivityManager() {
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void closeAllActivity() {
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
