/*
 * Runs a registration dialog with two modes, account and phone, switched by two tabs that flip
 * regMode and show or hide the input rows. In account mode the register button either goes
 * straight to doRegister or, when XJContants.actionCode is "100", first runs a Captcha check. That
 * check chains UserLoginTask, then Captcha.Validate, then myCaptchaListener, then CaptchaControl,
 * whose callback calls doRegister. In phone mode, next posts the SMS code to ValidVerifyControl,
 * whose callback calls doPhoneRegister. Both paths fill one shared RegisterRequest and disable the
 * button until a local "isRegister" broadcast re-enables it.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.CaptchaControl;
import com.calvira.sdk.http.data.control.RegisterControl;
import com.calvira.sdk.http.data.control.ValidVerifyControl;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.CaptchaRequest;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.DataTransformUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.widget.TimeTextView;

import java.io.File;
import java.util.Date;

/**
 * 注册页面：账号&手机切换，默认显示账号注册
 */

@SuppressLint("ValidFragment")
public class RegByAccountDialog extends BaseAnimationDialog implements View.OnClickListener, View.OnFocusChangeListener {

    private View contentView;
    private ImageView imgBack;
    private TextView tvAgreement,txv_tip,normal_reg,phone_reg;
    private Button btRegAndLogin;
    private TimeTextView btGetCode;
    private View phone_view,normal_view;
    private String keyCode;
    /**
     * Channel text read from a file in initView and copied into request in initCallBack; it stays
     * null when the read returns an empty value.
     */
    private String message;
    private LinearLayout rl_account,rl_phone,rl_code,rl_pwd;
    private EditText et_account,et_phone,et_code,et_pwd;
    private TextView tvTipPhoneReg;
    private RegisterControl registerControl;
    /**
     * request is built once in initCallBack and shared by both registration paths, so each path
     * sets every field it sends, for example BindMobileNo is set to empty in account mode.
     */
    private RegisterRequest request,phonerequest;
    private VerifyCodeRequest verifyCodeRequest;
    private VerifyCodeControl verifyCodeControl;
    private ValidVerifyCodeRequest validVerifyCodeRequest;
    private ValidVerifyControl validVerifyControl;
    /**
     * Kept so onDestroy can unregister the same receiver that initView registered.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    //判断是账号注册还是手机注册的标志，默认是0是账号注册，1为手机注册
    private int regMode=0;

    public RegByAccountDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The Captcha is configured before the views exist, and the listener must be attached
        // before mCaptcha.start can report results; an existing instance is reused rather than
        // rebuilt.
        String captchaId = XJContants.actionCodeStatusCaptchaId;
        if (mCaptcha == null) {
            mCaptcha = new Captcha(mContext);
        }
        mCaptcha.setCaptchaId(captchaId);
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);//设置验证过程的超时时间，单位毫秒 -可选
        // initView must run before initCallBack, because initCallBack reads message and hands
        // btGetCode to VerifyCodeControl, both set in initView.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_regist_normal");
        initView();
        initCallBack();
        return contentView;
    }

    /**
     * Its null initializer runs at construction, before onCreateView, so the lazy creation check
     * there sees null on a fresh dialog.
     */
    private Captcha mCaptcha = null;
    /**
     * Set only on the captcha path and cleared in onCancelled when the task is cancelled.
     */
    private UserLoginTask mLoginTask = null;
    private CaptchaControl mCaptchaControl;

    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "register_back");
        tvAgreement = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_agreement_text");
        btRegAndLogin = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login2");
        txv_tip = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_tip");
        btGetCode = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "getPhoneCode");
        rl_account = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_account");
        rl_phone = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_phone");
        rl_code = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_code");
        rl_pwd = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_pwd");

        normal_view = ReflectResource.getInstance(mContext).getWidgetView(contentView, "normal_view");
        phone_view = ReflectResource.getInstance(mContext).getWidgetView(contentView, "phone_view");

        normal_reg = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"normal_reg");
        phone_reg = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"phone_reg");

        et_account = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_account");
        et_phone = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_phone");
        et_code = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_code");
        et_pwd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_pwd");

        et_account.requestFocus();//初始化时账号输入框获取焦点

        // Each field gets the same space filter, so pasted or typed spaces never reach the
        // validators below.
        CheckUtil.inputFilterSpace(et_account);
        CheckUtil.inputFilterSpace(et_phone);
        CheckUtil.inputFilterSpace(et_code);
        CheckUtil.inputFilterSpace(et_pwd);


        // The pattern gives 14 characters; substring(7) keeps the last seven, the second digit of
        // the day plus HHmmss, so day digit 5 at 14:25:30 yields "5142530" after three
        // getRandomCharacter values.
        String timeStamp = DataTransformUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
        String randomAccount = "" + DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter() + timeStamp.substring(7, timeStamp.length());
        et_account.setText(randomAccount);


        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // The receiver re-enables the register button; it must be registered before any register
        // post can disable it.
        mLocalBroadcastManager.registerReceiver(mUpdateRegisterReceiver, new IntentFilter("isRegister"));

        //获取写渠道信息

        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String filePath;
        // Uses the external storage root only when it is mounted and writable, otherwise the app's
        // internal files directory; the file is named after XJContants.PID with a .txt suffix.
        if (sdCardExist && Environment.getExternalStorageDirectory().canWrite()) {
            filePath = Environment.getExternalStorageDirectory().toString();
        } else {
            filePath = mContext.getFilesDir().getPath();
        }
        String namePath = filePath + File.separator + XJContants.PID + ".txt";

        // The file is read twice, and message is assigned only when the first read is non-empty.
        if (!TextUtils.isEmpty(XJGame.read(mContext, namePath))) {
            message = XJGame.read(mContext, namePath);
        }
    }

    private void initCallBack() {
        request = new RegisterRequest();
        request.setMessage(message);     //设置渠道信息

        // The callback ignores actionCode and data and simply closes this dialog through
        // DialogManager.
        registerControl = new RegisterControl(mContext, request, "注册中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                DialogManager.getInstance().closeRegByAccountDialog();
            }
        });

        /*手机注册*/
        verifyCodeRequest = new VerifyCodeRequest();
        // btGetCode is passed into the control; the callback is empty, so nothing in this dialog
        // reacts to the result.
        verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...", btGetCode, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
            }
        });

        validVerifyCodeRequest = new ValidVerifyCodeRequest();
        // The callback ignores actionCode and starts the second step; doPhoneRegister re-reads and
        // re-checks every field, since they may have changed while the request ran.
        validVerifyControl = new ValidVerifyControl(mContext, validVerifyCodeRequest, "验证码检验中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                doPhoneRegister();//如果验证码验证成功执行第二步注册流程
            }
        });
    }


    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        btRegAndLogin.setOnClickListener(this);
        normal_reg.setOnClickListener(this);
        phone_reg.setOnClickListener(this);
        btGetCode.setOnClickListener(this);
        et_account.setOnFocusChangeListener(this);
        et_phone.setOnFocusChangeListener(this);
        et_code.setOnFocusChangeListener(this);
        et_pwd.setOnFocusChangeListener(this);
    }

    @Override
    public void removeListener() {
        imgBack.setOnClickListener(null);
        tvAgreement.setOnClickListener(null);
        btRegAndLogin.setOnClickListener(null);
        normal_reg.setOnClickListener(null);
        phone_reg.setOnClickListener(null);
        btGetCode.setOnClickListener(null);
        et_account.setOnFocusChangeListener(null);
        et_phone.setOnFocusChangeListener(null);
        et_code.setOnFocusChangeListener(null);
        et_pwd.setOnFocusChangeListener(null);
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling closes the dialog through DialogManager and then reopens the login flow, the
        // same as the back button.
        DialogManager.getInstance().closeRegByAccountDialog();
        //取消本dialog时回到登陆页面
        UserManager.login(mContext);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == imgBack.getId()) {
            DialogManager.getInstance().closeRegByAccountDialog();
            //返回时回到登陆页面
            UserManager.login(mContext);
        } else if (id == tvAgreement.getId()) {
            DialogManager.getInstance().showAgreementDialog(mContext);
        } else if (id == btRegAndLogin.getId()) {
            if(regMode==0){
                 // With actionCode "100" the account input is not checked until the captcha chain
                 // reaches doRegister; start is called before the task so the captcha is running
                 // when Validate follows.
                 if (XJContants.actionCode.equals("100")) {
                         mCaptcha.start();
                        mLoginTask = new UserLoginTask();
                        mLoginTask.execute();
                }else {
                     doRegister();
                 }
            }else if(regMode==1){
                // Phone mode never posts the registration directly; it is posted only from the
                // ValidVerifyControl callback.
                next();//检验验证码是否正确
            }



        } else if(id==normal_reg.getId()){//切换到账号注册
            // Selecting the account tab also resets all fields and generates a fresh random
            // account name the same way initView does.
            regMode=0;
            normal_view.setBackgroundColor(Color.parseColor("#f04e65"));
            phone_view.setBackgroundColor(Color.parseColor("#a9a9a9"));//设置点击与没点击的颜色
            normal_reg.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            phone_reg.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));//设置字体颜色
            txv_tip.setVisibility(View.VISIBLE);//设置显示底下的提示
            rl_account.setVisibility(View.VISIBLE);
            rl_phone.setVisibility(View.GONE);
            rl_code.setVisibility(View.GONE);//切换选中与未选中时布局的显示与隐藏

            //初始化页面
            String timeStamp = DataTransformUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
            String randomAccount = "" + DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter() + timeStamp.substring(7, timeStamp.length());

            et_account.setText(randomAccount);
            et_code.setText("");
            et_pwd.setText("");
            et_phone.setText("");

            et_account.requestFocus();//切换到账号注册时账号输入框获取焦点

        }else if(id==phone_reg.getId()){//切换到手机注册
            // Selecting the phone tab clears the account field too, since doPhoneRegister uses the
            // phone number as the login name.
            regMode=1;
            phone_view.setBackgroundColor(Color.parseColor("#f04e65"));
            normal_view.setBackgroundColor(Color.parseColor("#a9a9a9"));//设置点击与没点击的颜色
            normal_reg.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
            phone_reg.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));//设置字体颜色
            txv_tip.setVisibility(View.GONE);//隐藏底下的提示
            rl_account.setVisibility(View.GONE);
            rl_phone.setVisibility(View.VISIBLE);
            rl_code.setVisibility(View.VISIBLE);//切换选中与未选中时布局的显示与隐藏

            //初始化页面并获取焦点
            et_code.setText("");
            et_pwd.setText("");
            et_phone.setText("");
            et_account.setText("");

            et_phone.requestFocus();//切换到手机注册时，手机号输入框获取焦点
        }else if(id==btGetCode.getId()){//获取手机验证码
            getCode();
        }
    }

    /**
     * Both checks return early with a toast, so nothing is posted for an empty or invalid number;
     * typeId 2 is sent with the phone.
     */
    private void getCode() {
        String phone = this.et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("绑定手机不能为空", mContext);
            return;
        } else if (!CheckUtil.isPhoneNumberValid(phone)) {
            ToastUtil.showToast("请输入正确的手机号", mContext);
            return;
        }

        verifyCodeRequest.setPhone(phone);
        verifyCodeRequest.setTypeId(2);
        verifyCodeControl.onPost();
    }
    /**
     * Performs a lighter phone check than getCode: only a leading "1" and length 11, so
     * "13800000000" passes. checkCodeVaild returns a message, and an empty one means the code is
     * acceptable.
     */
    private void next() {
        String phone = this.et_phone.getText().toString().trim();

        if (!phone.startsWith("1") || phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号", mContext);
            return;
        }
        String code = this.et_code.getText().toString().trim();
        String toast = CheckUtil.checkCodeVaild(code);
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showToast(toast, mContext);
            return;
        }

        validVerifyCodeRequest.setPhone(phone);
        // KeyCode is always sent empty here; only phone and code carry values.
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);
        validVerifyControl.onPost();
    }
    /**
     * Each CheckUtil validator returns a message to show, and an empty message means the value
     * passed; the first failure toasts and stops before any field of request is changed.
     */
    private void doRegister() {
        String userAccount = et_account.getText().toString().trim();
        String toast = CheckUtil.checkNomalAccountVaild(userAccount);
        if(!TextUtils.isEmpty(toast)){
            ToastUtil.showToast(toast,mContext);
            return;
        }
        //密码
        String passwd = et_pwd.getText().toString().trim();
        String passwdToast = CheckUtil.checkPasswdVaild(passwd);
        if (!TextUtils.isEmpty(passwdToast)) {
            ToastUtil.showToast(passwdToast, mContext);
            return;
        }

        request.setBindMobileNo("");
        request.setLoginPwd(passwd); //登陆密码
        // The plain password is kept beside the login password, which is sent hashed, so that the
        // account can be stored for later logins.
        request.setPlainPwd(passwd);    //验证密码
        request.setLoginName(userAccount); //账号名
        request.setTypeId(2);//登陆类型
        registerControl.onPost();
        // The button stays disabled until an "isRegister" broadcast arrives, which blocks repeated
        // posts of the shared request.
        btRegAndLogin.setEnabled(false);
    }

    /**
     * Runs as the ValidVerifyControl callback; it repeats phone and code checks with
     * isPhoneNumberValid, which is stricter than the prefix and length test in next.
     */
    private void doPhoneRegister() {
        String phone = et_phone.getText().toString().trim();
        if (!CheckUtil.isPhoneNumberValid(phone)) {
            ToastUtil.showToast("请输入正确的手机号", mContext);
            return;
        }

        String code = et_code.getText().toString().trim();
        String toast = CheckUtil.checkCodeVaild(code);
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showToast(toast, mContext);
            return;
        }

        String passwd = et_pwd.getText().toString().trim();
        String passwdToast = CheckUtil.checkPasswdVaild(passwd);
        if (!TextUtils.isEmpty(passwdToast)) {
            ToastUtil.showToast(passwdToast, mContext);
            return;
        }

        request.setBindMobileNo(phone);
        request.setLoginPwd(passwd); //登陆密码
        // In phone mode the phone number doubles as the account name and the bound mobile number.
        request.setLoginName(phone); //账号名
        request.setPlainPwd(passwd);    //验证密码
        request.setTypeId(2);        //登陆类型
        registerControl.onPost();
        btRegAndLogin.setEnabled(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending register post and unregisters the receiver so no callback touches this
        // dialog's views after it is gone.
        registerControl.cancelTask();
        mLocalBroadcastManager.unregisterReceiver(mUpdateRegisterReceiver);
    }

    /**
     * Any "isRegister" broadcast re-enables the button; its extras are not read.
     */
    private BroadcastReceiver mUpdateRegisterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btRegAndLogin.setEnabled(true);
        }
    };
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();
        if (id == et_account.getId()) {
            if(hasFocus){
                rl_account.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            }else{
                rl_account.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        }else if(id==et_phone.getId()){
            if(hasFocus){
                rl_phone.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            }else{
                rl_phone.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        }else if(id==et_code.getId()){
            if(hasFocus){
                rl_code.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            }else{
                rl_code.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        }else if(id==et_pwd.getId()){
            if(hasFocus){
                rl_pwd.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            }else{
                rl_pwd.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        }

    }


    /**
     * Calls checkParams off the main thread, then either starts Validate on the main thread in
     * onPostExecute or shows a configuration error toast.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        UserLoginTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return mCaptcha.checkParams();

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            //返回值成功
            if (success) {
                //开始请求验证码
                mCaptcha.Validate();
            } else {
                //返回值不成功
                ToastUtil.showToast("验证码SDK参数设置错误,请检查配置", mContext);
            }

        }

        @Override
        protected void onCancelled() {
            mLoginTask = null;
        }
    }

    /**
     * Receives the captcha outcome; a non-empty validate token is posted through CaptchaControl
     * with GamePlatform "10", and that callback calls doRegister whatever actionCode it gets.
     */
    CaptchaListener myCaptchaListener = new CaptchaListener() {
        @Override
        public void onValidate(String result, String validate, String msg) {
            //result为验证结果，validate最终需要的数据
            if (validate.length() > 0) {
                CaptchaRequest captchaRequest = new CaptchaRequest();
                captchaRequest.setValidate(validate);//验证所需的参数
                captchaRequest.setGamePlatform("10");
                // A new CaptchaControl replaces mCaptchaControl on each successful validation
                // rather than being reused.
                mCaptchaControl = new CaptchaControl(mContext, captchaRequest, "", new ActionCallBack() {
                    @Override
                    public void onActionResult(String actionCode, Object data) {
                        doRegister();
                    }
                });
                mCaptchaControl.onPost();


            } else {
                ToastUtil.showToast("验证失败", mContext);
            }
        }

        @Override
        public void closeWindow() {
            ToastUtil.showToast("关闭页面", mContext);
        }

        @Override
        public void onReady(boolean ret) {

        }

        @Override
        public void onError(String error) {
            ToastUtil.showToast("错误信息" + error, mContext);
        }

        @Override
        public void onCancel() {
            ToastUtil.showToast("取消线程", mContext);
            // The task is cancelled only while RUNNING; cancel(true) leads to onCancelled, which
            // nulls mLoginTask.
            if (mLoginTask != null && mLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
                mLoginTask.cancel(true);
            }
        }
    };

}
