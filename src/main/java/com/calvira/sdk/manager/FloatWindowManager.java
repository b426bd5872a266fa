package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvira.sdk.util.ScreenUtil;
import com.calvira.sdk.util.TelephoneUtil;

/**
 * The floating "账号" button shown over the game after login; a tap opens the account centre.
 * It is a TYPE_APPLICATION window of the game's Activity (the Activity's WindowManager gives it
 * the Activity's token), so no overlay permission is needed.
 */
public class FloatWindowManager {

    private static FloatWindowManager mInstance;

    private Activity mActivity;
    private WindowManager mWindowManager;
    private View mFloatView;

    public static FloatWindowManager getInstance() {
        if (mInstance == null) {
            mInstance = new FloatWindowManager();
        }
        return mInstance;
    }

    private FloatWindowManager() {
    }

    /**
     * Shows the button on the Activity behind context, or on the last one used when context has
     * none. Does nothing when no user is logged in or the button is already shown.
     */
    public void showCurrentFloatWindow(Context context) {
        Activity activity = TelephoneUtil.scanForActivity(context);
        if (activity != null) {
            mActivity = activity;
        }
        if (mFloatView != null || mActivity == null || UserManager.getUserInfo() == null) {
            return;
        }
        int padding = ScreenUtil.dip2px(mActivity, 8);
        TextView button = new TextView(mActivity);
        button.setText("账号");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xCCFF7A00);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseAllViews();
                DialogManager.getInstance().showAccountCenterDialog(mActivity);
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mWindowManager = mActivity.getWindowManager();
        mWindowManager.addView(button, params);
        mFloatView = button;
    }

    /** Removes the button; nothing happens when it is not shown. */
    public void releaseAllViews() {
        if (mFloatView != null) {
            mWindowManager.removeView(mFloatView);
            mFloatView = null;
        }
    }
}
