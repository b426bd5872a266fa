/*
 * Login form that opens with the supplied name and password and offers a drop-down of saved
 * accounts read through UserInfoDao. doLogin only checks the fields locally. It then closes this
 * dialog and passes the credentials to the login-loading dialog, which performs the request. The
 * find-password and register links work the same way: they close this dialog first, then open the
 * next one through DialogManager. The saved-account list and its adapter are built once in
 * initData and shared with the popup. Picking an entry fills both fields and closes the popup.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.dialog.adapter.OptionsAdapter;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ScreenUtil;
import com.calvira.sdk.util.ToastUtil;

import java.util.ArrayList;

/**
 * 登录界面
 *
 */
@SuppressLint("ValidFragment")
public class LoginDialog extends BaseAnimationDialog implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    //title bar
    private ImageView imgBack;

    //Body -Login
    private EditText etAccount;
    private ImageView imgSelectAccount;
    private EditText etPassd;
    private TextView tvFindPwd;
    private Button btLogin;
    private TextView btReg;
    /**
     * listContentView is inflated separately from contentView and is used only as the content of
     * the account popup.
     */
    private View contentView, listContentView;

    private LinearLayout pwdLayout;
    private LinearLayout accountLayout;

    private ListView accountList;

    /**
     * The popup is created on first use in showPopupWindow, so it stays null until the selector is
     * tapped.
     */
    private PopupWindow accountPopup;
    /**
     * Saved accounts are loaded once, when the view is created; the list is not reloaded
     * afterwards.
     */
    private ArrayList<UserInfo> mUserInfos ;
    private OptionsAdapter mOptionsAdapter;
    
    private TextView txv_currentVersion;
    
    /**
     * These are the prefill values from the constructor and are applied in initData.
     */
    private String loginName,passwd;

    public LoginDialog(Context context,String loginName,String passwd) {
        super(context);
		this.loginName = loginName;
		this.passwd = passwd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_login");
        // initView must come first, because initData writes into etAccount and accountList.
        initView();
        initData();
        return contentView;
    }

    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login_back");

        etAccount = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loginaccount");
        etPassd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loginpassword");
        imgSelectAccount = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_select");

        tvFindPwd = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_find_pwd");
        btLogin = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login");
        btReg = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "register");

        accountLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_login");
        pwdLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_password");

        // The popup's list lives in its own layout, so its widgets are looked up in
        // listContentView, not contentView.
        listContentView = ReflectResource.getInstance(mContext).getLayoutView("pop_options");
        accountList = (ListView) ReflectResource.getInstance(mContext).getWidgetView(listContentView, "list");
      	txv_currentVersion= (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_currentVersion");
        CheckUtil.inputFilterSpace(etAccount);
        CheckUtil.inputFilterSpace(etPassd);
    }

    private void initData() {
    		etAccount.setText(loginName);
    		etPassd.setText(passwd);
        // The database is opened, read and closed at once; only the in-memory list is kept.
        UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
        mUserInfos = mUserInfoDao.getUserInfoList();
        mUserInfoDao.closeDataBase();
        
        // The adapter shares mUserInfos, so onItemClick reads the same entries the list shows.
        mOptionsAdapter = new OptionsAdapter(mContext, mUserInfos);
        accountList.setAdapter(mOptionsAdapter);
    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        imgSelectAccount.setOnClickListener(this);
        tvFindPwd.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        btReg.setOnClickListener(this);
        accountList.setOnItemClickListener(this);
        etAccount.setOnFocusChangeListener(this);
        etPassd.setOnFocusChangeListener(this);
    }

    @Override
    public void removeListener() {
        imgSelectAccount.setOnClickListener(null);
        tvFindPwd.setOnClickListener(null);
        btLogin.setOnClickListener(null);
        btReg.setOnClickListener(null);
        accountList.setOnItemClickListener(null);
        etAccount.setOnFocusChangeListener(null);
        etPassd.setOnFocusChangeListener(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The login callback is optional; cancelling with none registered does nothing beyond the
        // base behaviour.
        if (CallBackManager.getInstance().getLoginCallBack() != null) {
            CallBackManager.getInstance().getLoginCallBack().onLoginCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal is routed to DialogManager, so its record of this dialog is cleared
        // however the dialog closes.
        DialogManager.getInstance().closeLoginDialog();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == imgBack.getId()) {
            // Back only closes this dialog; unlike the links below, it opens nothing else.
            DialogManager.getInstance().closeLoginDialog();
        } else if (vId == imgSelectAccount.getId()) {
            showPopupWindow();
        } else if (vId == tvFindPwd.getId()) {
            DialogManager.getInstance().closeLoginDialog();
            DialogManager.getInstance().showFindPwdDialog(mContext);
        } else if (vId == btLogin.getId()) {
            doLogin();
        } else if (vId == btReg.getId()) {
            DialogManager.getInstance().closeLoginDialog();
            DialogManager.getInstance().showRegByAccountDialog(mContext);
        }
    }

    /**
     * 弹出一个小窗口
     */
    private void showPopupWindow() {
        if (accountPopup == null) {
            // Width is taken from accountLayout when the popup is first built, so the drop-down
            // matches the field. It requires the layout to be measured by then. Height is a fixed
            // 123 dp converted to pixels. Later opens reuse this popup and keep that width.
            accountPopup = new PopupWindow(listContentView, accountLayout.getWidth()
                    , ScreenUtil.dip2px(mContext, 123.0F), true);
            accountPopup.setOutsideTouchable(true);
            // A background drawable is set together with outside-touch so that tapping outside can
            // dismiss the popup.
            accountPopup.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("yl_bg_transparent"));
            //设置pop获取焦点
            accountPopup.setFocusable(true);
        }
        // The popup is anchored right below the account field, with no offset.
        accountPopup.showAsDropDown(accountLayout, 0, 0);
        // The list is refreshed each time the popup opens.
        mOptionsAdapter.notifyDataSetChanged();
    }

    private void closePopupWindow() {
        if (accountPopup != null) {
            accountPopup.dismiss();
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        String userAccount = etAccount.getText().toString().trim();
        // The check returns a message to show; an empty result means the account passed.
        String toastAccount = CheckUtil.checkAccountVaild(userAccount);
        if (!TextUtils.isEmpty(toastAccount)) {
            ToastUtil.showToast(toastAccount, mContext);
            return;
        }

        // This local passwd is read from the field. It is separate from the constructor's prefill
        // field of the same name.
        String passwd = etPassd.getText().toString().trim();
        String toastPasswd = CheckUtil.checkPasswdVaild(passwd);
        if (!TextUtils.isEmpty(toastPasswd)) {
            ToastUtil.showToast(toastPasswd, mContext);
            return;
        }
        // The form closes before the loading dialog opens; the actual login request is sent from
        // that dialog.
        DialogManager.getInstance().closeLoginDialog();
        DialogManager.getInstance().showLoginLoadingDialog(mContext, userAccount, passwd);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's items are UserInfo entries from mUserInfos, so the cast matches what
        // initData supplied.
        UserInfo userInfo = (UserInfo) mOptionsAdapter.getItem(position);
        etAccount.setText(userInfo.getLoginName());
        // Choosing a saved account also fills in its stored password, so the user can log in at
        // once.
        etPassd.setText(userInfo.getLoginPwd());
        closePopupWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        } else if (vId == etPassd.getId()) {
            if (hasFocus) {
                pwdLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            } else {
                pwdLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        }
    }
}
