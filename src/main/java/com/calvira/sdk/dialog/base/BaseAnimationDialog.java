package com.calvira.sdk.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.calvira.sdk.util.TelephoneUtil;

/**
 * Base of the fragment dialogs (login, register, exit...). They are shown on the Activity behind
 * mContext, without title and on a transparent window; subclasses build their view in
 * onCreateView and set their listeners in initListener().
 */
public abstract class BaseAnimationDialog extends DialogFragment {

    protected Context mContext;

    public BaseAnimationDialog(Context context) {
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    @Override
    public void onDestroyView() {
        removeListener();
        super.onDestroyView();
    }

    /** Called once the view from onCreateView exists. */
    public void initListener() {
    }

    /** Called when the view goes away. */
    public void removeListener() {
    }

    public void customShow() {
        Activity activity = TelephoneUtil.scanForActivity(mContext);
        show(activity.getFragmentManager(), getClass().getSimpleName());
    }

    /** Safe to call again, or on a dialog that is not shown. */
    public void customDismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
