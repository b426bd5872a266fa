/*
 * Lets a user recover a password by phone in two steps. First, getCode checks the phone number and
 * asks VerifyCodeControl to send a code. Then submit sends the phone and the typed code to
 * ValidVerifyControl. On success, the login name from the response and the phone go to the
 * reset-password dialog. The bindPhone field is written by both steps and read by that success
 * callback. onCreateView must run initView before initCallBack, because the verify control is
 * built with the get-code button. The back icon and a cancel both return to the login dialog.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.ValidVerifyControl;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.ValidVerifyCodeResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 通过手机找回密码
 *
 */
@SuppressLint("ValidFragment")
public class FindPwdDialog extends BaseAnimationDialog implements View.OnClickListener, View.OnFocusChangeListener {

    //title bar
    private ImageView imgBack;

    //body
    private EditText etAccount;
    private EditText etCode;
    /**
     * This button is given to VerifyCodeControl when it is built, so it must be looked up before
     * initCallBack runs.
     */
    private TimeTextView btGetCode;
    private LinearLayout accountLayout;
    private LinearLayout codeLayout;
    private Button btSubmit;

    private View contentView;

    private VerifyCodeControl verifyCodeControl;
    /**
     * Request objects are created once and refilled before each post, so a retry reuses the same
     * instance.
     */
    private VerifyCodeRequest verifyCodeRequest;

    private ValidVerifyControl validVerifyControl;
    private ValidVerifyCodeRequest validVerifyCodeRequest;

    /**
     * This is the phone last read from the account field, set by getCode and again by submit. The
     * value held at submit time is the one handed to the reset dialog.
     */
    private String bindPhone;
    /**
     * The code is trimmed before use; the phone is not.
     */
    private String code;

    public FindPwdDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_find_pwd_by_phone");
        initView();
        initCallBack();
        return contentView;
    }

    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_back");
        etAccount = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "findpwd_index_et_username");
        etCode = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_veri_code");
        btGetCode = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_resend_veri_code");
        accountLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_phone");
        codeLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_code");
        btSubmit = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "findpwd_verify_btn_submit");
        CheckUtil.inputFilterSpace(etAccount);
    }

    private void initCallBack() {
        verifyCodeRequest = new VerifyCodeRequest();
        // This runs once a code has been sent. It locks the phone field and greys it out so the
        // number cannot be edited. submit still re-reads the field, but the locked value cannot
        // change.
        verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...", btGetCode, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                //获取验证码成功后
                etAccount.setEnabled(false);
                etAccount.setTextColor(ReflectResource.getInstance(mContext).getColor("gray"));
            }
        });

        validVerifyCodeRequest = new ValidVerifyCodeRequest();
        validVerifyControl = new ValidVerifyControl(mContext, validVerifyCodeRequest, "验证码检验中...", new ActionCallBack() {

            @Override
            public void onActionResult(String actionCode, Object data) {
                // The cast assumes the control hands back a ValidVerifyCodeResponse on success.
                ValidVerifyCodeResponse validVerifyCodeResponse = (ValidVerifyCodeResponse) data;
                // The account's login name comes from the server, so the user only needs the phone
                // number to reach the reset step.
                String userNo = validVerifyCodeResponse.getData().getLoginName();

                // 进入设置密码
                DialogManager.getInstance().closeFindPwdDialog();
                DialogManager.getInstance().showResetPwdDialog(mContext, userNo, bindPhone);

            }
        });
    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        btGetCode.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        etAccount.setOnFocusChangeListener(this);
        etCode.setOnFocusChangeListener(this);
    }

    @Override
    public void removeListener() {
        imgBack.setOnClickListener(null);
        btGetCode.setOnClickListener(null);
        btSubmit.setOnClickListener(null);
        etAccount.setOnFocusChangeListener(null);
        etCode.setOnFocusChangeListener(null);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == imgBack.getId()) {
            DialogManager.getInstance().closeFindPwdDialog();
            // Going back reopens the login flow instead of leaving the user with no dialog.
            UserManager.login(mContext);
        } else if (vId == btGetCode.getId()) {
            getCode();
        } else if (vId == btSubmit.getId()) {
            submit();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        bindPhone = etAccount.getText().toString();
        // An empty number is reported before the format check, so the user sees the more specific
        // message.
        if (TextUtils.isEmpty(bindPhone)) {
            ToastUtil.showToast("绑定手机不能为空", mContext);
            return;
        }

        if (!CheckUtil.isPhoneNumberValid(bindPhone)) {
            ToastUtil.showToast("手机格式不正确", mContext);
            return;
        }
        verifyCodeRequest.setPhone(bindPhone);
        // The type id is fixed at 1 for this flow.
        verifyCodeRequest.setTypeId(1);
        verifyCodeControl.onPost();
    }

    /**
     * 提交验证码
     */
    private void submit() {
        // submit checks the phone again rather than trusting an earlier getCode call, so it also
        // works if the user never asked for a code here.
        bindPhone = etAccount.getText().toString();
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(bindPhone)) {
            ToastUtil.showToast("绑定手机不能为空", mContext);
            return;
        }

        if (!CheckUtil.isPhoneNumberValid(bindPhone)) {
            ToastUtil.showToast("手机格式不正确", mContext);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("验证码不为为空", mContext);
            return;
        }
        validVerifyCodeRequest.setPhone(bindPhone);
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);

        // On success the callback in initCallBack opens the reset dialog; failures are handled
        // inside the control.
        validVerifyControl.onPost();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal also goes through DialogManager, so the manager's state is released
        // however the dialog closes.
        DialogManager.getInstance().closeFindPwdDialog();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        DialogManager.getInstance().closeFindPwdDialog();
        // A cancel, such as Back or a touch outside, returns to login just as the back icon does.
        UserManager.login(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before onCreateView has built the controls.
        if (verifyCodeControl != null) {
            verifyCodeControl.cancelTask();
        }

        if (validVerifyControl != null) {
            validVerifyControl.cancelTask();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused field's wrapper gets the pink border, and it returns to the text-colour
        // border when focus leaves.
        int vId = v.getId();
        if (vId == etAccount.getId()) {
            if (hasFocus) {
                accountLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            } else {
                accountLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        } else if (vId == etCode.getId()) {
            if (hasFocus) {
                codeLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            } else {
                codeLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        }
    }
}
