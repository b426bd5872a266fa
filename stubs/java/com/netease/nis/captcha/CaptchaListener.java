// Stand-in for NetEase's com.netease.nis.captcha.CaptchaListener: what the human check reports.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onValidate(String result, String validate, String msg);

    void closeWindow();

    void onReady(boolean ret);

    void onError(String error);

    void onCancel();
}
