/*
 * Holds one static slot for each dialog class the SDK shows, and gives callers a show method, most
 * a visibility check, and a close method for each slot. Most show methods close the slot's
 * previous dialog, build a new one from the given Context and arguments, show it and store it; the
 * loading dialog is instead reused while its slot is filled. Dialogs shown with Dialog.show() get
 * a dismiss listener that calls the matching close method, so a dismissal by the user also empties
 * the slot; those shown with customShow() are cleared only by an explicit close call.
 * closeAllDialog empties every slot, and isAfterLandingShow reports whether any of a fixed group
 * of dialogs is on screen.
 */
package com.calvira.sdk.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.calvira.sdk.callback.AccountCenterCallBack;
import com.calvira.sdk.callback.AccountSafetyCallBack;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.EditCallBack;
import com.calvira.sdk.dialog.LoadingDialog;
import com.calvira.sdk.dialog.afterlogin.AccountCenterDialog;
import com.calvira.sdk.dialog.afterlogin.AccountSafetyDialog;
import com.calvira.sdk.dialog.afterlogin.AdLinkDialog;
import com.calvira.sdk.dialog.afterlogin.CancelPayOverDialog;
import com.calvira.sdk.dialog.afterlogin.CertificationDialog;
import com.calvira.sdk.dialog.afterlogin.ChangeSafetyDialog;
import com.calvira.sdk.dialog.afterlogin.CustomServiceDialog;
import com.calvira.sdk.dialog.afterlogin.DepositBoxDialog;
import com.calvira.sdk.dialog.afterlogin.DepositDialog;
import com.calvira.sdk.dialog.afterlogin.EditDialog;
import com.calvira.sdk.dialog.afterlogin.ExitGameDialog;
import com.calvira.sdk.dialog.afterlogin.GameCenterDialog;
import com.calvira.sdk.dialog.afterlogin.GameCommunityDialog;
import com.calvira.sdk.dialog.afterlogin.GameRecordDialog;
import com.calvira.sdk.dialog.afterlogin.GiftCenterDialog;
import com.calvira.sdk.dialog.afterlogin.MyVoucherDialog;
import com.calvira.sdk.dialog.afterlogin.OffsetDialog;
import com.calvira.sdk.dialog.afterlogin.PayCancelDialog;
import com.calvira.sdk.dialog.afterlogin.RealNameAuthenticationDialog;
import com.calvira.sdk.dialog.afterlogin.SetSafetyDialog;
import com.calvira.sdk.dialog.afterlogin.ShowNoticeDialog;
import com.calvira.sdk.dialog.afterlogin.UpdatePwdDialog;
import com.calvira.sdk.dialog.afterlogin.UseGuardDialog;
import com.calvira.sdk.dialog.beforelogin.AgreementDialog;
import com.calvira.sdk.dialog.beforelogin.FindPwdDialog;
import com.calvira.sdk.dialog.beforelogin.LoginDialog;
import com.calvira.sdk.dialog.beforelogin.LoginLoadingDialog;
import com.calvira.sdk.dialog.beforelogin.RegByAccountDialog;
import com.calvira.sdk.dialog.beforelogin.RegByPhoneFirstDialog;
import com.calvira.sdk.dialog.beforelogin.RegByPhoneSecondDialog;
import com.calvira.sdk.dialog.beforelogin.ResetPwdDialog;

/**
 * Has no instance fields: every slot below is static, so each caller of getInstance reads and
 * writes the same set of dialogs.
 */
public class DialogManager{
    /**
     * Unlike the other slots, this one is reused across showLoadingDialog calls while it is
     * non-null; it is emptied only by closeLoadingDialog, called directly or from the dialog's
     * dismiss listener.
     */
    private static LoadingDialog mLoadingDialog;
    /**
     * The login, registration, password, notice, edit and exit-game slots hold dialogs shown with
     * customShow; no dismiss listener is attached to them, so each stays filled until its close
     * method or closeAllDialog runs.
     */
    private static LoginDialog mLoginDialog;
    private static RegByAccountDialog mRegByAccountDialog;
    private static RegByPhoneFirstDialog mRegByPhoneFirstDialog;
    private static RegByPhoneSecondDialog mRegByPhoneSecondDialog;
    private static ResetPwdDialog mResetPwdDialog;
    private static FindPwdDialog mFindPwdDialog;
    private static AgreementDialog mAgreementDialog;
    /**
     * Replaced in showLoginLoadingDialog without a dismiss call when the old dialog is present but
     * no longer showing.
     */
    private static LoginLoadingDialog mLoginLoadingDialog;
    /**
     * Like the loading-login slot, overwritten in its show method without dismiss when the held
     * dialog is not showing.
     */
    private static CertificationDialog certificationDialog;
    private static OffsetDialog mOffsetDialog;
    private static AccountCenterDialog mAccountCenterDialog;//账号中心

    private static UpdatePwdDialog mUpdatePwdDialog;//修改密码

    private static AccountSafetyDialog mAccountSafetyDialog;//账号安全

    private static SetSafetyDialog mSetSafetyDialog;

    private static ChangeSafetyDialog mChangeSafetyDialog;

    private static DepositDialog mDepositDialog;//充值

    private static MyVoucherDialog mMyVoucherDialog;//我的抵扣券

    private static UseGuardDialog mUseGuardDialog;//使用指南

    private static CustomServiceDialog mCustomServiceDialog;//客服

    private static DepositBoxDialog mDepositBoxDialog;//抵扣游戏盒

    private static GameCenterDialog mGameCenterDialog;//游戏中心
    private static ExitGameDialog mExitGameDialog;//退出游戏

    private static PayCancelDialog mPayCancelDialog;//支付取消弹出框

    private static ShowNoticeDialog mShowNoticeDialog;//显示通知

    private static GameCommunityDialog mGameCommunityDialog;//游戏社区

    private static AdLinkDialog mAdLinkDialog;//游戏广告

    private static GameRecordDialog mGameRecordDialog;//游戏记录

    private static CancelPayOverDialog mCancelPayOverDialog;//支付完成取消

    private static RealNameAuthenticationDialog realNameAuthenticationDialog;//实名认证

    private static EditDialog mEditDialog;//编辑

    private static GiftCenterDialog mGiftCenterDialog;//礼品中心

    /**
     * Created on the first getInstance call; it carries no data of its own, only access to the
     * static slots.
     */
    private static DialogManager mDialogManager;

    /**
     * Returns the same manager after the first call; the private constructor makes this the only
     * way to obtain one.
     */
    public static DialogManager getInstance(){
        if(mDialogManager==null){
            mDialogManager=new DialogManager();
        }
        return mDialogManager;
    }

    private DialogManager(){
    }

    /**
     * Calls the close method of every slot: the dialogs from the afterlogin package first, then
     * the notice and loading dialogs, then the beforelogin ones. Each close method sets its slot
     * to null even when its dialog was not showing, so afterwards all slots are empty and the next
     * show call of any kind builds a new dialog.
     */
    public void closeAllDialog(){
        closeExitGameDialog();
        closeAccountCenterDialog();
        closeAccountSafetyDialog();
        closeSetSafetyDialog();
        closeCancelPayOverDialog();
        closeDepositBoxDialog();
        closePayCancelDialog();
        closeUpdatePwdDialog();
        closeOffsetDialog();
        closeChangeSafetyDialog();
        closeDepositDialog();
        closeMyVoucherDialog();
        closeUseGuardDialog();
        closeCustomServiceDialog();
        closeGameCenterDialog();
        closeAdLinkDialog();
        closeGameRecordDialog();
        closeGameCommunityDialog();
        closeGiftCenterDialog();
        closeEditDialog();
        closeCertificationDialog();
        closeRealNameAuthenticationDialog();
        closeShowNotice();
        closeLoadingDialog();
        closeAgreementDialog();
        closeFindPwdDialog();
        closeLoginDialog();
        closeResetPwdDialog();
        closeRegByAccountDialog();
        closeRegByPhoneFirstDialog();
        closeRegByPhoneSecondDialog();
        closeLoginLoadingDialog();
    }


    /**
     * True as soon as one of the sixteen listed dialogs is non-null and reports isShowing; the ||
     * chain stops at the first match. UpdatePwd, PayCancel, CancelPayOver, Certification,
     * ExitGame, Edit, notice, loading and the beforelogin dialogs are not consulted. For example,
     * with only the deposit dialog open the chain returns true at isDepositDialogShow, while with
     * only an UpdatePwdDialog open it returns false.
     */
    public boolean isAfterLandingShow(){
        return  isDepositBoxDialogShow() ||  isAccountSafetyDialogShow()
                || isSetSafetyDialogShow() ||  isRealNameAuthenticationDialogShow() || isShowOffsetDialog()
                || isChangeSafetyDialogShow() || isDepositDialogShow()|| isMyVoucherDialogShow()
                || isUseGuardDialogShow() || isCustomServiceDialogShow() || isGameCenterDialogShow()|| isAdLinkDialogShow() ||
                isGameRecordDialogShow() || isGameCommunityDialogShow() || isAccountCenterDialog()|| isGiftCenterDialogShow();
    }

    //region show LoadingDialog
    public LoadingDialog showLoadingDialog(final Context mContext, CharSequence msg){
        // A new LoadingDialog is built only when the slot is empty; otherwise the existing one is
        // reused and mContext is ignored, so the dialog stays bound to the Context of the call
        // that created it.
        if(mLoadingDialog==null){
            mLoadingDialog=new LoadingDialog(mContext);
        }
        // Clears the slot when the dialog is dismissed from outside this class, for example by the
        // user. Without it the next call would reuse a dismissed dialog, and
        // setLoadingDialogMessage would keep reaching it. A dialog already replaced in the slot
        // leaves the new one alone.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                if(dialog==mLoadingDialog){
                    closeLoadingDialog();
                }
            }
        });
        // The message is applied after show, and a null or empty msg leaves the text the dialog
        // already has. E.g. showLoadingDialog(ctx, "Paying") followed by showLoadingDialog(ctx,
        // "") keeps showing "Paying" on the same reused dialog.
        mLoadingDialog.show();
        if(!TextUtils.isEmpty(msg)){
            mLoadingDialog.setMessage(msg);
        }
        // The returned dialog stays the slot's object until closeLoadingDialog runs, so later
        // calls to setLoadingDialogMessage reach it.
        return mLoadingDialog;
    }

    /**
     * Changes text only on a dialog that is present and showing; with no loading dialog open the
     * call does nothing and never creates one.
     */
    public void setLoadingDialogMessage(CharSequence msg){
        if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
            mLoadingDialog.setMessage(msg);
        }
    }

    /**
     * Follows the same reuse rule as the CharSequence overload, but the text is set before show,
     * and a msgId of 0 keeps the current text instead of loading a resource.
     */
    public LoadingDialog showLoadingDialog(final Context mContext, int msgId){
        if(mLoadingDialog==null){
            mLoadingDialog=new LoadingDialog(mContext);
        }
        if(msgId!=0){
            mLoadingDialog.setMessage(msgId);
        }
        // setOnDismissListener replaces the listener set by an earlier call, so a reused dialog
        // never ends up with two listeners.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                if(dialog==mLoadingDialog){
                    closeLoadingDialog();
                }
            }
        });
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    /**
     * Dismisses only a dialog that is showing but always empties the slot, so the next
     * showLoadingDialog builds a fresh dialog with its own Context.
     */
    public void closeLoadingDialog(){
        if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        mLoadingDialog=null;
    }
    //endregion

    //region AgreementDialog
    public AgreementDialog showAgreementDialog(Context mContext){
        // Any agreement dialog already held is closed first, so a second call never leaves two
        // agreement dialogs reachable from this class.
        if(mAgreementDialog!=null){
            closeAgreementDialog();
        }
        mAgreementDialog=new AgreementDialog(mContext);
        mAgreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                // Runs when the dialog is dismissed from outside, for example by the user, so the
                // slot does not keep a dialog that is gone.
                closeAgreementDialog();
            }
        });
        mAgreementDialog.show();
        return mAgreementDialog;
    }

    /**
     * Calls dismiss without an isShowing check whenever the slot is filled, then nulls it; with an
     * empty slot it only nulls.
     */
    public void closeAgreementDialog(){
        if(mAgreementDialog!=null){
            mAgreementDialog.dismiss();
        }
        mAgreementDialog=null;
    }
    //endregion

    //region LoginDialog

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LoginDialog showLoginDialog(Context mContext, String account, String passwd){
        // This family of dialogs is shown with customShow, hidden with customDismiss and checked
        // with isVisible, not with the Dialog show/isShowing. No dismiss listener is attached, so
        // the slot is cleared only by the matching close method. @TargetApi(HONEYCOMB) only tells
        // lint these calls need API level 11 or higher; it adds no runtime check.
        if(mLoginDialog!=null){
            closeLoginDialog();
        }
        // account and passwd go only to the constructor; a later call with other values builds a
        // new dialog instead of updating the old one.
        mLoginDialog=new LoginDialog(mContext, account ,passwd);
        mLoginDialog.customShow();
        return mLoginDialog;
    }

    /**
     * Null-safe: an empty slot counts as not visible, so callers need no null check of their own
     * before asking.
     */
    public boolean isLoginDialog(){
        return mLoginDialog==null?false:mLoginDialog.isVisible();
    }

    /**
     * customDismiss runs only while the dialog is visible; the slot is cleared either way, so a
     * hidden login dialog is dropped without a second dismiss.
     */
    public void closeLoginDialog(){
        if(mLoginDialog!=null&&isLoginDialog()){
            mLoginDialog.customDismiss();
        }
        mLoginDialog=null;
    }
    //endregion

    //region RegByAccountDialog
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RegByAccountDialog showRegByAccountDialog(Context mContext){
        // The previous registration dialog is closed before the new one is built, keeping one per
        // slot.
        if(mRegByAccountDialog!=null){
            closeRegByAccountDialog();
        }
        mRegByAccountDialog=new RegByAccountDialog(mContext);
        mRegByAccountDialog.customShow();
        return mRegByAccountDialog;
    }


    /**
     * Unlike closeLoginDialog, there is no visibility check here: customDismiss is called whenever
     * the slot is filled.
     */
    public void closeRegByAccountDialog(){
        if(mRegByAccountDialog!=null){
            mRegByAccountDialog.customDismiss();
        }
        mRegByAccountDialog=null;
    }
    //endregion

    //region RegByPhoneDialog
    public void closeRegByPhoneFirstDialog(){
        // Same pattern as the other custom-shown slots: customDismiss whenever the slot is filled,
        // then the slot is emptied.
        if(mRegByPhoneFirstDialog!=null){
            mRegByPhoneFirstDialog.customDismiss();
        }
        mRegByPhoneFirstDialog=null;
    }
    /**
     * Building the second registration step does not touch the first-step slot, so both dialogs
     * can be held at once until each is closed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RegByPhoneSecondDialog showRegByPhoneSecondDialog(Context mContext,String account,String code){
        if(mRegByPhoneSecondDialog!=null){
            closeRegByPhoneSecondDialog();
        }
        // account and code from the caller are handed unchanged to the new dialog.
        mRegByPhoneSecondDialog=new RegByPhoneSecondDialog(mContext,account,code);
        mRegByPhoneSecondDialog.customShow();
        return mRegByPhoneSecondDialog;
    }
    //endregion

    //region RegByPhoneDialog
    public void closeRegByPhoneSecondDialog(){
        // Called by closeAllDialog and by showRegByPhoneSecondDialog when a second-step dialog is
        // already held.
        if(mRegByPhoneSecondDialog!=null){
            mRegByPhoneSecondDialog.customDismiss();
        }
        mRegByPhoneSecondDialog=null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RegByPhoneFirstDialog showRegByPhoneFirstDialog(Context mContext,String account,String code){
        // Replacing a first-step dialog closes only that slot; a second-step dialog, if held,
        // stays as it is.
        if(mRegByPhoneFirstDialog!=null){
            closeRegByPhoneFirstDialog();
        }
        mRegByPhoneFirstDialog=new RegByPhoneFirstDialog(mContext,account, code);
        mRegByPhoneFirstDialog.customShow();
        return mRegByPhoneFirstDialog;
    }
    //endregion

    //region ResetPwdDialog
    public ResetPwdDialog showResetPwdDialog(Context mContext, String userNo, String phone){
        // The previous reset dialog is closed first; userNo and phone go only to the new dialog's
        // constructor.
        if(mResetPwdDialog!=null){
            closeResetPwdDialog();
        }
        mResetPwdDialog=new ResetPwdDialog(mContext, userNo, phone);
        mResetPwdDialog.customShow();
        return mResetPwdDialog;
    }

    public void closeResetPwdDialog(){
        // customDismiss runs whenever the slot is filled, with no visibility check, then the slot
        // is emptied.
        if(mResetPwdDialog!=null){
            mResetPwdDialog.customDismiss();
        }
        mResetPwdDialog=null;
    }

    //endregion

    //region CertificationDialog

    public CertificationDialog showCertificationDialog(Context mContext){
        // Only a dialog that is still showing is closed first; a present but hidden one is simply
        // overwritten below without a dismiss call.
        if(certificationDialog!=null&&isCertificationDialogShow()){
            closeCertificationDialog();
        }
        certificationDialog=new CertificationDialog(mContext);
        certificationDialog.show();
        // Attached after show; any later dismissal calls closeCertificationDialog, which then sees
        // isShowing false, skips dismiss and only clears the slot.
        certificationDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeCertificationDialog();
            }
        });
        return certificationDialog;
    }


    /**
     * Reads Dialog.isShowing, not the isVisible used by the custom-shown slots.
     */
    public boolean isCertificationDialogShow(){
        return certificationDialog==null?false:certificationDialog.isShowing();
    }

    public void closeCertificationDialog(){
        // The showing check keeps this from calling dismiss a second time when it runs from the
        // dismiss listener.
        if(certificationDialog!=null&&isCertificationDialogShow()){
            certificationDialog.dismiss();
        }
        certificationDialog=null;
    }
    //endregion

    //region FindPwdDialog
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FindPwdDialog showFindPwdDialog(Context mContext){
        // The old find-password dialog is closed first, so only the newest one is held.
        if(mFindPwdDialog!=null){
            closeFindPwdDialog();
        }
        mFindPwdDialog=new FindPwdDialog(mContext);
        mFindPwdDialog.customShow();
        return mFindPwdDialog;
    }

    /**
     * Uses isVisible because this dialog is shown with customShow, not Dialog.show.
     */
    public boolean isFindPwdDialog(){
        return mFindPwdDialog==null?false:mFindPwdDialog.isVisible();
    }

    public void closeFindPwdDialog(){
        if(mFindPwdDialog!=null&&isFindPwdDialog()){
            mFindPwdDialog.customDismiss();
        }
        mFindPwdDialog=null;
    }

    //endregion


    //region LoginLoadingDialog
    public LoginLoadingDialog showLoginLoadingDialog(Context mContext, String loginName, String loginPwd){
        // As with the certification dialog, a held dialog that is not showing is overwritten
        // without being dismissed.
        if(mLoginLoadingDialog!=null&&isLoginLoadingDialogShow()){
            closeLoginLoadingDialog();
        }
        // loginName and loginPwd are handed straight to the constructor; this class keeps no copy
        // of them.
        mLoginLoadingDialog=new LoginLoadingDialog(mContext, loginName, loginPwd);
        mLoginLoadingDialog.show();
        // Routes a dismissal from outside back into closeLoginLoadingDialog so the slot does not
        // keep a closed dialog.
        mLoginLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeLoginLoadingDialog();
            }
        });
        return mLoginLoadingDialog;
    }


    public boolean isLoginLoadingDialogShow(){
        return mLoginLoadingDialog==null?false:mLoginLoadingDialog.isShowing();
    }

    public void closeLoginLoadingDialog(){
        // Skips dismiss when nothing is showing, which is the case when this runs from the dismiss
        // listener.
        if(mLoginLoadingDialog!=null&&isLoginLoadingDialogShow()){
            mLoginLoadingDialog.dismiss();
        }
        mLoginLoadingDialog=null;
    }
    //endregion

    //region ExitGameDialog
    public ExitGameDialog showExitGameDialog(Context context){
        // Shown with customShow and given no dismiss listener, so the slot is cleared only by
        // closeExitGameDialog or closeAllDialog.
        if(mExitGameDialog!=null){
            closeExitGameDialog();
        }
        mExitGameDialog=new ExitGameDialog(context);
        mExitGameDialog.customShow();
        return mExitGameDialog;
    }

    public void closeExitGameDialog(){
        // dismiss is called whenever the slot is filled, without any visibility check.
        if(mExitGameDialog!=null){
            mExitGameDialog.dismiss();
        }
        mExitGameDialog=null;
    }
    //endregion

    //region PayCancelDialog
    public PayCancelDialog showPayCancelDialog(Context context,
                                               ActionCallBack mCallBack){
        // The previous payment-cancel dialog is closed before the new one is built.
        if(mPayCancelDialog!=null){
            closePayCancelDialog();
        }
        // mCallBack is passed to the dialog's constructor; this class never calls it itself.
        mPayCancelDialog=new PayCancelDialog(context , mCallBack);
        mPayCancelDialog.show();
        mPayCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closePayCancelDialog();
            }
        });
        return mPayCancelDialog;
    }


    /**
     * Not part of the isAfterLandingShow chain, so an open payment-cancel dialog alone does not
     * make that method return true.
     */
    public boolean isShowPayCancelDialog(){
        return mPayCancelDialog==null?false:mPayCancelDialog.isShowing();
    }

    public void closePayCancelDialog(){
        // The showing check avoids a second dismiss when the dismiss listener calls this method.
        if(mPayCancelDialog!=null && isShowPayCancelDialog()){
            mPayCancelDialog.dismiss();
        }
        mPayCancelDialog=null;
    }
    //endregion

    //region OffsetDialog
    public OffsetDialog showOffsetDialog(Context context, String vAmount, String bAmount,
                                         ActionCallBack mCallBack){
        // Closing first means a repeat call with new amounts yields a new dialog rather than
        // updating the open one.
        if(mOffsetDialog!=null){
            closeOffsetDialog();
        }
        // vAmount and bAmount are passed through as strings; nothing here parses, checks or
        // formats them.
        mOffsetDialog=new OffsetDialog(context , vAmount ,
                bAmount, mCallBack);
        mOffsetDialog.show();
        mOffsetDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeOffsetDialog();
            }
        });
        return mOffsetDialog;
    }


    /**
     * Part of the isAfterLandingShow chain, so an open offset dialog makes that method return
     * true.
     */
    public boolean isShowOffsetDialog(){
        return mOffsetDialog==null?false:mOffsetDialog.isShowing();
    }

    public void closeOffsetDialog(){
        if(mOffsetDialog!=null && isShowOffsetDialog()){
            mOffsetDialog.dismiss();
        }
        mOffsetDialog=null;
    }
    //endregion

    //region CancelPayOverDialog支付完成取消
    public CancelPayOverDialog showCancelPayOverDialog(Context context,
                                                       ActionCallBack mCallBack){
        // The previous dialog is closed before a new one with the given callback is built.
        if(mCancelPayOverDialog!=null){
            closeCancelPayOverDialog();
        }
        // mCallBack goes to the dialog's constructor; this class does not invoke it.
        mCancelPayOverDialog=new CancelPayOverDialog(context , mCallBack);
        mCancelPayOverDialog.show();
        mCancelPayOverDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeCancelPayOverDialog();
            }
        });
        return mCancelPayOverDialog;
    }


    public boolean isCancelPayOverDialogShow(){
        return mCancelPayOverDialog==null?false:mCancelPayOverDialog.isShowing();
    }

    public void closeCancelPayOverDialog(){
        // No isShowing check, so dismiss is called whenever the slot is filled, including when the
        // call comes from the dismiss listener.
        if(mCancelPayOverDialog!=null){
            mCancelPayOverDialog.dismiss();
        }
        mCancelPayOverDialog=null;
    }
    //endregion

    //region AccountCenterDialog 账号中心
    public AccountCenterDialog showAccountCenterDialog(Context context){
        // A repeat call closes the current account-center dialog and opens a fresh one.
        if(mAccountCenterDialog!=null){
            closeAccountCenterDialog();
        }
        mAccountCenterDialog=new AccountCenterDialog(context);
        mAccountCenterDialog.show();
        // Any dismissal of this dialog from outside lands in closeAccountCenterDialog and empties
        // the slot.
        mAccountCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeAccountCenterDialog();
            }
        });
        return mAccountCenterDialog;
    }


    /**
     * Named without the Show suffix but returns the same kind of value as the other checks: false
     * for an empty slot, otherwise isShowing.
     */
    public boolean isAccountCenterDialog(){
        return mAccountCenterDialog==null?false:mAccountCenterDialog.isShowing();
    }

    public void closeAccountCenterDialog(){
        // The isShowing check matters when this runs from the dismiss listener: the dialog is
        // already dismissed then, so the call skips dismiss and only empties the slot.
        if(mAccountCenterDialog!=null && isAccountCenterDialog()){
            mAccountCenterDialog.dismiss();
        }
        mAccountCenterDialog=null;
    }
    //endregion

    //region updatePwdDialog 修改密码
    public UpdatePwdDialog showUpdatePwdDialog(Context context){
        // A held password-change dialog is closed before the new one is created.
        if(mUpdatePwdDialog!=null){
            closeUpdatePwdDialog();
        }
        mUpdatePwdDialog=new UpdatePwdDialog(context);
        mUpdatePwdDialog.show();
        mUpdatePwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeUpdatePwdDialog();
            }
        });
        return mUpdatePwdDialog;
    }


    /**
     * Not consulted by isAfterLandingShow, so an open password-change dialog alone leaves that
     * method false.
     */
    public boolean isUpdatePwdDialogShow(){
        return mUpdatePwdDialog==null?false:mUpdatePwdDialog.isShowing();
    }

    public void closeUpdatePwdDialog(){
        if(mUpdatePwdDialog!=null && isUpdatePwdDialogShow()){
            mUpdatePwdDialog.dismiss();
        }
        mUpdatePwdDialog=null;
    }
    //endregion

    //region 实名认证弹出框 RealNameAuthenticationDialog
    public RealNameAuthenticationDialog showRealNameAuthenticationDialog(Context context){
        // Closes any held dialog first, so at most one real-name dialog is reachable through this
        // slot.
        if(realNameAuthenticationDialog!=null){
            closeRealNameAuthenticationDialog();
        }
        realNameAuthenticationDialog=new RealNameAuthenticationDialog(context);
        realNameAuthenticationDialog.show();
        // The listener keeps the slot in step with the screen when the user dismisses the dialog.
        realNameAuthenticationDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeRealNameAuthenticationDialog();
            }
        });
        return realNameAuthenticationDialog;
    }


    /**
     * Part of the isAfterLandingShow chain.
     */
    public boolean isRealNameAuthenticationDialogShow(){
        return realNameAuthenticationDialog==null?false:realNameAuthenticationDialog.isShowing();
    }

    public void closeRealNameAuthenticationDialog(){
        if(realNameAuthenticationDialog!=null && isRealNameAuthenticationDialogShow()){
            realNameAuthenticationDialog.dismiss();
        }
        realNameAuthenticationDialog=null;
    }
    //endregion

    //region AccountSafetyDialog账号安全
    public AccountSafetyDialog showAccountSafetyDialog(Context context,String phoneNum,
                                                       AccountCenterCallBack mCallBack){
        // A held account-safety dialog is closed before the new one is created.
        if(mAccountSafetyDialog!=null){
            closeAccountSafetyDialog();
        }
        // phoneNum and the AccountCenterCallBack go to the new dialog; a repeat call with another
        // number gives a new dialog, not an update of the old one.
        mAccountSafetyDialog=new AccountSafetyDialog(context, phoneNum, mCallBack);
        mAccountSafetyDialog.show();
        mAccountSafetyDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeAccountSafetyDialog();
            }
        });
        return mAccountSafetyDialog;
    }


    public boolean isAccountSafetyDialogShow(){
        return mAccountSafetyDialog==null?false:mAccountSafetyDialog.isShowing();
    }

    public void closeAccountSafetyDialog(){
        if(mAccountSafetyDialog!=null && isAccountSafetyDialogShow()){
            mAccountSafetyDialog.dismiss();
        }
        mAccountSafetyDialog=null;
    }
    //endregion

    //region SetSafetyDialog
    public SetSafetyDialog showSetSafetyDialog(Context context,
                                               AccountSafetyCallBack mCallBack){
        // Replacing the dialog also drops the old callback along with it, since only the new
        // dialog is stored.
        if(mSetSafetyDialog!=null){
            closeSetSafetyDialog();
        }
        // Takes an AccountSafetyCallBack, unlike the account-safety dialog, which takes an
        // AccountCenterCallBack.
        mSetSafetyDialog=new SetSafetyDialog(context, mCallBack);
        mSetSafetyDialog.show();
        mSetSafetyDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeSetSafetyDialog();
            }
        });
        return mSetSafetyDialog;
    }


    public boolean isSetSafetyDialogShow(){
        return mSetSafetyDialog==null?false:mSetSafetyDialog.isShowing();
    }

    public void closeSetSafetyDialog(){
        if(mSetSafetyDialog!=null && isSetSafetyDialogShow()){
            mSetSafetyDialog.dismiss();
        }
        mSetSafetyDialog=null;
    }
    //endregion

    //region ChangeSafetyDialog
    public ChangeSafetyDialog showChangeSafetyDialog(Context context,String phoneNum,
                                                     AccountSafetyCallBack mCallBack){
        // A held change dialog is closed before the new one is built.
        if(mChangeSafetyDialog!=null){
            closeChangeSafetyDialog();
        }
        // phoneNum and mCallBack are passed unchanged to the constructor.
        mChangeSafetyDialog=new ChangeSafetyDialog(context, phoneNum, mCallBack);
        mChangeSafetyDialog.show();
        mChangeSafetyDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeChangeSafetyDialog();
            }
        });
        return mChangeSafetyDialog;
    }


    public boolean isChangeSafetyDialogShow(){
        return mChangeSafetyDialog==null?false:mChangeSafetyDialog.isShowing();
    }

    public void closeChangeSafetyDialog(){
        if(mChangeSafetyDialog!=null && isChangeSafetyDialogShow()){
            mChangeSafetyDialog.dismiss();
        }
        mChangeSafetyDialog=null;
    }
    //endregion

    //region GiftCenterDialog礼包中心
    public GiftCenterDialog showGiftCenterDialog(Context context){
        // A held gift-center dialog is closed before the new one is built.
        if(mGiftCenterDialog!=null){
            closeGiftCenterDialog();
        }
        mGiftCenterDialog=new GiftCenterDialog(context);
        mGiftCenterDialog.show();
        // Clears the slot on any dismissal so isGiftCenterDialogShow and isAfterLandingShow see it
        // as closed.
        mGiftCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeGiftCenterDialog();
            }
        });
        return mGiftCenterDialog;
    }


    public boolean isGiftCenterDialogShow(){
        return mGiftCenterDialog==null?false:mGiftCenterDialog.isShowing();
    }

    public void closeGiftCenterDialog(){
        if(mGiftCenterDialog!=null && isGiftCenterDialogShow()){
            mGiftCenterDialog.dismiss();
        }
        mGiftCenterDialog=null;
    }
    //endregion

    //region DepositDialog充值
    public DepositDialog showDepositDialog(Context context){
        // A held deposit dialog is closed first, so reopening always shows a freshly built one.
        if(mDepositDialog!=null){

            closeDepositDialog();
        }
        mDepositDialog=new DepositDialog(context);
        mDepositDialog.show();
        mDepositDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeDepositDialog();
            }
        });
        return mDepositDialog;
    }

    /**
     * Part of the isAfterLandingShow chain.
     */
    public boolean isDepositDialogShow(){
        return mDepositDialog==null?false:mDepositDialog.isShowing();
    }

    public void closeDepositDialog(){
        if(mDepositDialog!=null && isDepositDialogShow()){
            mDepositDialog.dismiss();
        }
        mDepositDialog=null;
    }
    //endregion

    //region ShowNoticeDialog
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ShowNoticeDialog showShowNoticeDialog(Context mContext,String url,String imageUrl){
        // A held notice is closed first; the new one gets url and imageUrl unchanged.
        if(mShowNoticeDialog!=null){
            closeShowNotice();
        }
        mShowNoticeDialog=new ShowNoticeDialog(mContext, url, imageUrl);
        // Shown with customShow and given no dismiss listener, so the slot stays filled until
        // closeShowNotice or closeAllDialog runs.
        mShowNoticeDialog.customShow();
        return mShowNoticeDialog;
    }

    /**
     * Uses isVisible, matching the customShow used to open the notice.
     */
    public boolean isShowNotice(){
        return mShowNoticeDialog==null?false:mShowNoticeDialog.isVisible();
    }

    public void closeShowNotice(){
        // customDismiss runs only while the notice is visible; the slot is cleared either way.
        if(mShowNoticeDialog!=null && isShowNotice()){
            mShowNoticeDialog.customDismiss();
        }
        mShowNoticeDialog=null;
    }
    //endregion

    //region DepositBoxDialog抵扣游戏盒
    public DepositBoxDialog showDepositBoxDialog(Context context){
        // A held deposit-box dialog is closed before the new one is built.
        if(mDepositBoxDialog!=null){
            closeDepositBoxDialog();
        }
        mDepositBoxDialog=new DepositBoxDialog(context);
        mDepositBoxDialog.show();
        mDepositBoxDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeDepositBoxDialog();
            }
        });
        return mDepositBoxDialog;
    }


    /**
     * The first check in the isAfterLandingShow chain.
     */
    public boolean isDepositBoxDialogShow(){
        return mDepositBoxDialog==null?false:mDepositBoxDialog.isShowing();
    }

    public void closeDepositBoxDialog(){
        if(mDepositBoxDialog!=null && isDepositBoxDialogShow()){
            mDepositBoxDialog.dismiss();
        }
        mDepositBoxDialog=null;
    }
    //endregion

    //region MyVoucherDialog我的抵扣券
    public MyVoucherDialog showMyVoucherDialog(Context context){
        // A held voucher dialog is closed before the new one is built.
        if(mMyVoucherDialog!=null){
            closeMyVoucherDialog();
        }
        mMyVoucherDialog=new MyVoucherDialog(context);
        mMyVoucherDialog.show();
        // Routes any dismissal back into closeMyVoucherDialog so the slot is emptied.
        mMyVoucherDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeMyVoucherDialog();
            }
        });
        return mMyVoucherDialog;
    }


    public boolean isMyVoucherDialogShow(){
        return mMyVoucherDialog==null?false:mMyVoucherDialog.isShowing();
    }

    public void closeMyVoucherDialog(){
        if(mMyVoucherDialog!=null && isMyVoucherDialogShow()){
            mMyVoucherDialog.dismiss();
        }
        mMyVoucherDialog=null;
    }
    //endregion

    //region 使用指南
    public UseGuardDialog showUseGuardDialog(Context context){
        // A held guide dialog is closed before the new one is built.
        if(mUseGuardDialog!=null){
            closeUseGuardDialog();
        }
        mUseGuardDialog=new UseGuardDialog(context);
        mUseGuardDialog.show();
        mUseGuardDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeUseGuardDialog();
            }
        });
        return mUseGuardDialog;
    }


    /**
     * Part of the isAfterLandingShow chain.
     */
    public boolean isUseGuardDialogShow(){
        return mUseGuardDialog==null?false:mUseGuardDialog.isShowing();
    }

    public void closeUseGuardDialog(){
        if(mUseGuardDialog!=null && isUseGuardDialogShow()){
            mUseGuardDialog.dismiss();
        }
        mUseGuardDialog=null;
    }
    //endregion

    //region CustomServiceDialog客服
    public CustomServiceDialog showCustomServiceDialog(Context context){
        // A held customer-service dialog is closed before the new one is built.
        if(mCustomServiceDialog!=null){
            closeCustomServiceDialog();
        }
        mCustomServiceDialog=new CustomServiceDialog(context);
        mCustomServiceDialog.show();
        // Routes any outside dismissal back into closeCustomServiceDialog so the slot does not
        // keep a closed dialog.
        mCustomServiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeCustomServiceDialog();
            }
        });
        return mCustomServiceDialog;
    }


    public boolean isCustomServiceDialogShow(){
        return mCustomServiceDialog==null?false:mCustomServiceDialog.isShowing();
    }

    public void closeCustomServiceDialog(){
        if(mCustomServiceDialog!=null && isCustomServiceDialogShow()){
            mCustomServiceDialog.dismiss();
        }
        mCustomServiceDialog=null;
    }

    //endregion

    //region 游戏中心
    public GameCenterDialog showGameCenterDialog(Context context){
        // A held game-center dialog is closed before the new one is built.
        if(mGameCenterDialog!=null){
            closeGameCenterDialog();
        }
        mGameCenterDialog=new GameCenterDialog(context);
        mGameCenterDialog.show();
        mGameCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeGameCenterDialog();
            }
        });
        return mGameCenterDialog;
    }


    /**
     * Part of the isAfterLandingShow chain.
     */
    public boolean isGameCenterDialogShow(){
        return mGameCenterDialog==null?false:mGameCenterDialog.isShowing();
    }

    public void closeGameCenterDialog(){
        if(mGameCenterDialog!=null && isGameCenterDialogShow()){
            mGameCenterDialog.dismiss();
        }
        mGameCenterDialog=null;
    }
    //endregion

    //region GameCommunityDialog游戏社区
    public GameCommunityDialog showGameCommunityDialog(Context context){
        // A held community dialog is closed before the new one is built.
        if(mGameCommunityDialog!=null){
            closeGameCommunityDialog();
        }
        mGameCommunityDialog=new GameCommunityDialog(context);
        mGameCommunityDialog.show();
        mGameCommunityDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeGameCommunityDialog();
            }
        });
        return mGameCommunityDialog;
    }


    /**
     * Part of the isAfterLandingShow chain.
     */
    public boolean isGameCommunityDialogShow(){
        return mGameCommunityDialog==null?false:mGameCommunityDialog.isShowing();
    }

    public void closeGameCommunityDialog(){
        if(mGameCommunityDialog!=null && isGameCommunityDialogShow()){
            mGameCommunityDialog.dismiss();
        }
        mGameCommunityDialog=null;
    }
    //endregion

    //region AdLinkDialog广告链接
    public AdLinkDialog showAdLinkDialog(Context context){
        // A held ad-link dialog is closed before the new one is built.
        if(mAdLinkDialog!=null){
            closeAdLinkDialog();
        }
        mAdLinkDialog=new AdLinkDialog(context);
        mAdLinkDialog.show();
        mAdLinkDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeAdLinkDialog();
            }
        });
        return mAdLinkDialog;
    }


    /**
     * Part of the isAfterLandingShow chain.
     */
    public boolean isAdLinkDialogShow(){
        return mAdLinkDialog==null?false:mAdLinkDialog.isShowing();
    }

    public void closeAdLinkDialog(){
        if(mAdLinkDialog!=null && isAdLinkDialogShow()){
            mAdLinkDialog.dismiss();
        }
        mAdLinkDialog=null;
    }
    //endregion

    //region GameRecordDialog游戏记录
    public GameRecordDialog showGameRecordDialog(Context context){
        // A held game-record dialog is closed before the new one is built.
        if(mGameRecordDialog!=null){
            closeGameRecordDialog();
        }
        mGameRecordDialog=new GameRecordDialog(context);
        mGameRecordDialog.show();
        // The listener keeps the slot empty after the user dismisses the dialog.
        mGameRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                closeGameRecordDialog();
            }
        });
        return mGameRecordDialog;
    }


    /**
     * Part of the isAfterLandingShow chain.
     */
    public boolean isGameRecordDialogShow(){
        return mGameRecordDialog==null?false:mGameRecordDialog.isShowing();
    }

    public void closeGameRecordDialog(){
        if(mGameRecordDialog!=null && isGameRecordDialogShow()){
            mGameRecordDialog.dismiss();
        }
        mGameRecordDialog=null;
    }
    //endregion

    //region EditDialog
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EditDialog showEditDialog(Context mContext, EditCallBack mCallBack){
        // A held edit dialog is closed first; the new one receives mCallBack unchanged.
        if(mEditDialog!=null){
            closeEditDialog();
        }
        mEditDialog=new EditDialog(mContext, mCallBack);
        // Shown with customShow and given no dismiss listener, so only closeEditDialog or
        // closeAllDialog empties this slot.
        mEditDialog.customShow();
        return mEditDialog;
    }

    /**
     * Uses isVisible, as the dialog is opened with customShow; it is not part of the
     * isAfterLandingShow chain.
     */
    public boolean isEditDialogShow(){
        return mEditDialog==null?false:mEditDialog.isVisible();
    }

    public void closeEditDialog(){
        // customDismiss runs only for a visible dialog; the slot is set to null either way.
        if(mEditDialog!=null && isEditDialogShow()){
            mEditDialog.customDismiss();
        }
        mEditDialog=null;
    }
    //endregion
}
