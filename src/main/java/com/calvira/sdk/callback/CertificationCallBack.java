/*
 * Callback with three outcomes, success, cancel or failure, none carrying data.
 */
package com.calvira.sdk.callback;

public interface CertificationCallBack {
    void onCertificationSuccess();

    void onCertificationCancel();

    void onCertificationFailed();
}
