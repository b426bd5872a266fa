/*
 * Builds a small spinner-and-text panel in code on a translucent black background. The text is
 * kept in mMessage, so setMessage works both before onCreate and after it. A touch outside the
 * panel does not cancel it.
 */
package com.calvira.sdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseNothingDialog;
import com.calvira.sdk.util.ScreenUtil;

/**
 * A spinner with a message. The message may be set before or after the dialog is shown.
 */
public class LoadingDialog extends BaseNothingDialog {

    private CharSequence mMessage;
    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = ScreenUtil.dip2px(mContext, 16);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(mContext));
        tvMessage = new TextView(mContext);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setPadding(padding, 0, 0, 0);
        // Applies a message set before the view existed; a null message leaves the text empty.
        tvMessage.setText(mMessage);
        layout.addView(tvMessage);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        // tvMessage stays null until onCreate runs, when the dialog is first shown; the stored
        // mMessage is applied at that point.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public void setMessage(int resId) {
        // resId must name a text resource; otherwise getText throws Resources.NotFoundException.
        setMessage(mContext.getResources().getText(resId));
    }
}
