/*
 * Runs a 60-second countdown on the view's own text. mTimer being non-null marks a running
 * countdown; stopCountDown, reached on finish, on detach or by the caller, cancels the timer and
 * restores the saved text and enabled state.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Get code" button: startCountDown() disables it for 60 s and shows the seconds left ("59s"),
 * then its text and state come back.
 */
public class TimeTextView extends TextView {

    private CountDownTimer mTimer;
    private CharSequence mText;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // A second start while running is ignored, so the saved text is never overwritten by a
        // countdown label.
        if (mTimer != null) {
            return;
        }
        mText = getText();
        setEnabled(false);
        setText("60s");
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 58,400 ms left shows (58400 + 999) / 1000 = 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        mTimer.start();
    }

    public void stopCountDown() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        // Cleared so a later startCountDown can run again.
        mTimer = null;
        setText(mText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it does not keep updating a view that is gone.
        stopCountDown();
    }
}
