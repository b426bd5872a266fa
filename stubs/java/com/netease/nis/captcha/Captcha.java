// Stand-in for NetEase's com.netease.nis.captcha.Captcha: the human check before registering. No
// puzzle is shown; the check passes at once and reports a validate token made from the captcha id
// and the time, the way the real SDK reports its result to the listener.
package com.netease.nis.captcha;

import android.content.Context;
import android.util.Log;

public class Captcha {
    private static final String TAG = "Captcha";
    private Context context;
    private String captchaId;
    private CaptchaListener listener;
    private boolean debug;
    private int timeout;

    public Captcha(Context context) {
        this.context = context;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void start() {
        Log.i(TAG, "start captchaId=" + captchaId);
        if (listener != null) {
            listener.onReady(true);
        }
    }

    public boolean checkParams() {
        return captchaId != null && captchaId.length() > 0 && listener != null;
    }

    public void Validate() {
        String validate = "validate-" + captchaId + "-" + System.currentTimeMillis();
        Log.i(TAG, "Validate " + validate);
        listener.onValidate("true", validate, "");
    }
}
