/*
 * Full-screen dialog that collects a real name and ID card number, prefills and locks them when
 * the user is already certified, and submits new ones otherwise. onCreate sets the content view
 * before binding widgets, then builds two controls. One fetches the stored details and is posted
 * only when the global XJContants.isCertification flag is "1"; the other submits the form.
 * doUpdate validates the inputs in a fixed order and posts the submission only when both fields
 * pass. A successful submission notifies the certification callback registered with
 * CallBackManager and sets the flag to "1", so a later instance fetches and locks the stored
 * details; closing by the back arrow reports a cancel instead.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.http.data.control.GetAuthenticationControl;
import com.calvira.sdk.http.data.control.UpdateAuthenticationControl;
import com.calvira.sdk.http.data.request.GetRealNameAuthenticationRequest;
import com.calvira.sdk.http.data.request.UpdateRealNameAuthenticationRequest;
import com.calvira.sdk.http.data.response.GetRealNameAuthenticationResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.IDCardValidate;
import com.calvira.sdk.util.ToastUtil;

/**
 * 实名认证页面
 */

public class RealNameAuthenticationDialog extends BaseFullScreenDialog implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView tvTtitle;
    private EditText et_name;
    private ImageView imgBack, img_name;
    private EditText etIdCard, etPhone;
    private Button btnConfirm;
    private TextView btnSwitchRegister;
    private View contentView;
    private GetRealNameAuthenticationRequest getRealNameAuthenticationRequest;
    private GetAuthenticationControl getAuthenticationControl;
    private UpdateAuthenticationControl updateAuthenticationControl;
    private UpdateRealNameAuthenticationRequest updateRealNameAuthenticationRequest;
    private TextView tv_describe;
    public boolean isSwitch = true;
    private LinearLayout idCardLayout, layout_name;
    /**
     * Filled from the fetch response; with these empty defaults no locking happens unless the
     * server returns both values.
     */
    private String idcard = "", name = "";

    public RealNameAuthenticationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_realname_authentication");
        setContentView(contentView);
        this.initView();
        this.initListener();
        this.initCallBack();
    }

    private void initView() {

        // Back-key dismissal does not go through onClick, so it does not report
        // onCertificationCancel the way the back arrow does.
        setCancelable(true);

        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        tvTtitle.setText("实名认证");
        imgBack.setVisibility(View.VISIBLE);

        et_name = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_name");
        etPhone = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_phone");
        etIdCard = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_idCard");
        btnConfirm = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_confirm");
        btnSwitchRegister = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_switch_register");
        idCardLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "layout_idCard");
        layout_name = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "layout_name");
        img_name = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "img_name");
        tv_describe = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_describe");

        // The &#160; entities indent the text because Html.fromHtml collapses ordinary spaces; the
        // "\n" is treated as plain whitespace, not a line break.
        String describe = "&#160;&#160;&#160;&#160;&#160;您好，根据中华人民共和国文化部<font color='#f04e65'>《互联网文化管理暂行规定》</font>"
                + "和<font color='#f04e65'>《网络游戏管理暂行办法》</font>对于移动网络游戏市场的相关\n"
                + "规定及要求，游戏用户需要登记如下个人信息:";

        tv_describe.setText(Html.fromHtml(describe));

    }

    /**
     * 调接口
     */
    private void initCallBack() {

        getRealNameAuthenticationRequest = new GetRealNameAuthenticationRequest();
        getAuthenticationControl = new GetAuthenticationControl(mContext, getRealNameAuthenticationRequest, "信息获取中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object obj) {
                GetRealNameAuthenticationResponse response = (GetRealNameAuthenticationResponse) obj;
                // Both fields are shown whenever data exists, but they are locked only when both
                // are non-empty; a partial record, such as a name with no ID, stays editable.
                if (response.getData() != null) {
                    idcard = response.getData().getIdCard();
                    name = response.getData().getName();
                    etIdCard.setText(idcard);
                    et_name.setText(name);
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idcard)) {
                        etIdCard.setEnabled(false);
                        et_name.setEnabled(false);
                        // In the locked state both inputs and the confirm button are disabled and
                        // recolored with the neutral text_color resources, so the page only
                        // displays the stored details.
                        btnConfirm.setEnabled(false);
                        etIdCard.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
                        et_name.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
                        btnConfirm.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_solid_text_color"));
                        layout_name.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
                    }
                }
            }
        });
        // Fetching is skipped for users not yet certified, which leaves the fields blank.
        if ("1".equals(XJContants.isCertification)) {
            getAuthenticationControl.onPost();
        }

        updateRealNameAuthenticationRequest = new UpdateRealNameAuthenticationRequest();
        updateAuthenticationControl = new UpdateAuthenticationControl(mContext, updateRealNameAuthenticationRequest, "信息修改中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object obj) {
                if (CallBackManager.getInstance().getCertificationCallBack() != null) {
                    CallBackManager.getInstance().getCertificationCallBack().onCertificationSuccess();
                }
                // The flag is set after the callback is notified, so a listener that reads it
                // during onCertificationSuccess still sees the previous value.
                XJContants.isCertification = "1";
            }
        });
    }

    private void initListener() {

        imgBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnSwitchRegister.setOnClickListener(this);

        etIdCard.setOnFocusChangeListener(this);
        et_name.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The back arrow is the only path here that reports onCertificationCancel; clicks on other
        // registered views match no branch and do nothing.
        if (id == imgBack.getId()) {
            DialogManager.getInstance().closeRealNameAuthenticationDialog();
            if (CallBackManager.getInstance().getCertificationCallBack() != null) {
                CallBackManager.getInstance().getCertificationCallBack().onCertificationCancel();
            }
        } else if (id == btnConfirm.getId()) {
            doUpdate();
        }
    }

    private void doUpdate() {
        String idCard = etIdCard.getText().toString();
        String namestr = et_name.getText().toString();

        // Checks run in order, and the first failure shows a toast and stops: name legality, name
        // length, ID validity, missing ID, then both present. For example, a name "张三" that passes
        // CheckUtil.isLegalName, with an empty ID, reaches the "请输入身份证号码" prompt.
        if (!CheckUtil.isLegalName(namestr)) {
            ToastUtil.showToast("请输入中文", mContext);
        } else if (namestr.length() > 8) {
            ToastUtil.showToast("姓名应小于或等于8个字", mContext);
        } else if (!TextUtils.isEmpty(idCard) && !idCard.equals(IDCardValidate.validate_effective(idCard))) {
            ToastUtil.showToast(IDCardValidate.validate_effective(idCard), mContext);
        } else if (!TextUtils.isEmpty(namestr) && TextUtils.isEmpty(idCard)) {
            ToastUtil.showToast("请输入身份证号码", mContext);
        } else if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(namestr)) {
            // The dialog closes before the request is posted, and the request reads the field
            // values again rather than using the local strings validated above.
            DialogManager.getInstance().closeRealNameAuthenticationDialog();
            updateRealNameAuthenticationRequest.setName(et_name.getText().toString());
            updateRealNameAuthenticationRequest.setIdCard(etIdCard.getText().toString());
            updateAuthenticationControl.onPost();
        } else {
            // Reached when the name is empty, with or without an ID, provided the name checks
            // above let it through.
            ToastUtil.showToast("输入信息有误", mContext);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both pending requests are asked to cancel when the dialog leaves the window; the null
        // checks cover a detach before initCallBack has built them.
        if (getAuthenticationControl != null) {
            getAuthenticationControl.cancelTask();
        }
        if (updateAuthenticationControl != null) {
            updateAuthenticationControl.cancelTask();
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused field's row gets the pink border, and it returns to the text_color border
        // when focus leaves; the name and ID rows are styled independently.
        int id = v.getId();
        if (id == et_name.getId()) {
            if (hasFocus) {
                layout_name.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            } else {
                layout_name.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        }else if (id == etIdCard.getId()) {
            if (hasFocus) {
                idCardLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            } else {
                idCardLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            }
        }
    }
}
