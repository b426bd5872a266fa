package com.calvira.sdk.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.calvira.sdk.constant.XJContants;

/**
 * Base of the full-screen panels: a non-floating, transparent window without title that covers
 * the game. mContext must be an Activity.
 */
public class BaseFullScreenDialog extends Dialog {

    protected Context mContext;

    public BaseFullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (XJContants.FULL_SCREEN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
