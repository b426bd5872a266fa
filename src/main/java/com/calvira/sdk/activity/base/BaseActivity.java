package com.calvira.sdk.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.manager.XJActivityManager;

/**
 * Base of the SDK's activities: no title, full screen when the game asked for it, the game's
 * orientation, and registered with XJActivityManager so logout and exit can close them.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (XJContants.FULL_SCREEN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setRequestedOrientation(XJContants.SCREEN_TYPE);
        XJActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XJActivityManager.getInstance().removeActivity(this);
    }
}
