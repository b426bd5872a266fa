/*
 * Lazily created singleton that stores one listener of each callback kind for the rest of the SDK
 * to look up. Each setter replaces the previous listener of that kind, and reset clears them all
 * at once. Only one listener per kind is kept, so a later set overwrites an earlier one rather
 * than adding to it.
 */
package com.calvira.sdk.manager;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.CertificationCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.callback.PlatcoinCallBack;
import com.calvira.sdk.callback.RegisterCallBack;

/**
 * Holds the game's callbacks. Every getter may return null.
 */
public class CallBackManager {

    /**
     * Created on the first getInstance call and then shared, so callbacks set through it stay
     * visible to every caller until they are replaced or reset.
     */
    private static CallBackManager mInstance;

    private AuthCallBack authCallBack;
    private LoginCallBack loginCallBack;
    private RegisterCallBack registerCallBack;
    private ExitCallBack exitCallBack;
    private LogoutAccountCallBack logoutAccountCallBack;
    private PayCallBack payCallBack;
    private PayH5CallBack payH5CallBack;
    private PlatcoinCallBack platcoinCallBack;
    private CertificationCallBack certificationCallBack;

    /**
     * Builds the instance on first use; every later call returns that same object, so registered
     * callbacks persist between calls.
     */
    public static CallBackManager getInstance() {
        if (mInstance == null) {
            mInstance = new CallBackManager();
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private CallBackManager() {
    }

    /** Forgets every callback. */
    public void reset() {
        // Nulling each field drops the manager's references to the listeners; after this every
        // getter returns null until its setter is called again.
        authCallBack = null;
        loginCallBack = null;
        registerCallBack = null;
        exitCallBack = null;
        logoutAccountCallBack = null;
        payCallBack = null;
        payH5CallBack = null;
        platcoinCallBack = null;
        certificationCallBack = null;
    }

    public AuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    /**
     * Overwrites any earlier auth callback; passing null clears only this one kind.
     */
    public void setAuthCallBack(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public RegisterCallBack getRegisterCallBack() {
        return registerCallBack;
    }

    public void setRegisterCallBack(RegisterCallBack registerCallBack) {
        this.registerCallBack = registerCallBack;
    }

    public ExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public LogoutAccountCallBack getLogoutAccountCallBack() {
        return logoutAccountCallBack;
    }

    public void setLogoutAccountCallBack(LogoutAccountCallBack logoutAccountCallBack) {
        this.logoutAccountCallBack = logoutAccountCallBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    /**
     * As with every setter here, the newest listener wins and null clears that kind without
     * touching the others.
     */
    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public PayH5CallBack getPayH5CallBack() {
        return payH5CallBack;
    }

    public void setPayH5CallBack(PayH5CallBack payH5CallBack) {
        this.payH5CallBack = payH5CallBack;
    }

    public PlatcoinCallBack getPlatcoinCallBack() {
        return platcoinCallBack;
    }

    public void setPlatcoinCallBack(PlatcoinCallBack platcoinCallBack) {
        this.platcoinCallBack = platcoinCallBack;
    }

    public CertificationCallBack getCertificationCallBack() {
        return certificationCallBack;
    }

    public void setCertificationCallBack(CertificationCallBack certificationCallBack) {
        this.certificationCallBack = certificationCallBack;
    }
}
