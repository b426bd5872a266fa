/*
 * Shows the real-name registration form after login: it prefills and locks the name and ID fields
 * for a user already certified, and otherwise validates new input and submits it. onCreate
 * inflates the layout by resource name. Then initView binds the widgets, initCallBack builds the
 * three network controls, and initListener wires clicks and focus. A successful update sets
 * XJContants.isCertification to "1", closes the dialog and asks for the notice, and closing with
 * the X asks for it too. Float windows are removed while the dialog is attached and the current
 * one is shown again on detach.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.calvira.sdk.http.data.control.ShowNoticeControl;
import com.calvira.sdk.http.data.control.UpdateAuthenticationControl;
import com.calvira.sdk.http.data.request.GetRealNameAuthenticationRequest;
import com.calvira.sdk.http.data.request.ShowNoticeRequest;
import com.calvira.sdk.http.data.request.UpdateRealNameAuthenticationRequest;
import com.calvira.sdk.http.data.response.GetRealNameAuthenticationResponse;
import com.calvira.sdk.http.data.response.ShowNoticeResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.IDCardValidate;
import com.calvira.sdk.util.ToastUtil;

/**
 * 实名认证界面
 */
@SuppressLint("ValidFragment")
public class CertificationDialog extends BaseFullScreenDialog implements View.OnClickListener,
		View.OnFocusChangeListener{

	private View contentView;
	
	private Button tvOk, tvCancel, btnConfirm;
	private TextView tvMsg, tvTitle,btnSwitchRegister,tv_describe;
	private ImageView tvClose,recharge_close;
	private EditText et_name,etIdCard,etPhone;
	private LinearLayout idCardLayout,layout_name;
	
	private UpdateAuthenticationControl updateAuthenticationControl;
	private UpdateRealNameAuthenticationRequest updateRealNameAuthenticationRequest;
	private GetAuthenticationControl getAuthenticationControl;
	private GetRealNameAuthenticationRequest getRealNameAuthenticationRequest;
	private ShowNoticeControl showNoticeControl;
	/**
	 * Last values returned by the fetch, empty until it answers; the local name inside doUpdate
	 * shadows this field.
	 */
	private String idcard="",name="";
	
	public CertificationDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_certification");
		setContentView(contentView);
		// Transparent window background so only the layout's own shapes show around the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// initView must run before initCallBack, because the fetch that initCallBack may start
		// writes into et_name, etIdCard and btnConfirm, which must already be bound.
		initView();
		initCallBack();
		initListener();
	}
	
	private void initView() {
		et_name = (EditText)ReflectResource.getInstance(mContext).getWidgetView(contentView,"et_name");
		etPhone = (EditText)ReflectResource.getInstance(mContext).getWidgetView(contentView,"et_phone");
		etIdCard = (EditText)ReflectResource.getInstance(mContext).getWidgetView(contentView,"et_idCard");
		btnConfirm = (Button)ReflectResource.getInstance(mContext).getWidgetView(contentView,"btn_confirm");
		btnSwitchRegister = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_switch_register");
		idCardLayout = (LinearLayout)ReflectResource.getInstance(mContext).getWidgetView(contentView,"layout_idCard");
		layout_name = (LinearLayout)ReflectResource.getInstance(mContext).getWidgetView(contentView,"layout_name");
		tv_describe = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView,"tv_describe");
		// The &#160; entities are non-breaking spaces that indent the first line, since
		// Html.fromHtml collapses ordinary spaces.
		String describe="&#160;&#160;&#160;&#160;&#160;您好，根据中华人民共和国文化部<font color='#f04e65'>《互联网文化管理暂行规定》</font>和<font color='#f04e65'>《网络游戏管理暂行办法》</font>对于移动网络游戏市场的相关\n规定及要求，游戏用户需要登记如下个人信息:";
		tv_describe.setText(Html.fromHtml(describe));
		recharge_close = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(contentView,"recharge_close");
	}
	
	private void initCallBack(){
		// The notice request is posted only after the dialog closes, either from the X button or
		// after a successful update.
		ShowNoticeRequest showNoticeRequest = new ShowNoticeRequest();
		showNoticeControl = new ShowNoticeControl(mContext, showNoticeRequest, "", new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data){
				ShowNoticeResponse response = (ShowNoticeResponse) data;
				// The notice dialog opens only when both the link and the image URL are non-empty;
				// if either is empty, any open notice dialog is closed instead.
				if(!TextUtils.isEmpty(response.getData().getUrl())&&!TextUtils.isEmpty(response.getData().getImageUrl())){
					DialogManager.getInstance().showShowNoticeDialog(mContext, response.getData().getUrl(), response.getData().getImageUrl());
				}else {
					DialogManager.getInstance().closeShowNotice();
				}
			}
		});
		getRealNameAuthenticationRequest = new GetRealNameAuthenticationRequest();
		getAuthenticationControl = new GetAuthenticationControl(mContext, getRealNameAuthenticationRequest,
				"信息获取中...", new ActionCallBack() {
					@Override
					public void onActionResult(String actionCode, Object data){
						GetRealNameAuthenticationResponse response = (GetRealNameAuthenticationResponse) data;
						// A null data block leaves the fields untouched; otherwise each field is
						// filled even when its value is empty, and locking needs both values.
						if(response.getData()!=null){
							idcard = response.getData().getIdCard();
							name = response.getData().getName();
							etIdCard.setText(idcard);
							et_name.setText(name);
							if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(idcard)){
								//用户有实名认证信息时不允许修改
								etIdCard.setEnabled(false);
								et_name.setEnabled(false);
								// The confirm button is disabled and restyled with the solid grey
								// shape, so a certified user cannot submit again; the name frame
								// also gets the neutral border.
								btnConfirm.setEnabled(false);
								etIdCard.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
								et_name.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
								btnConfirm.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId
										("border_shape_txv_solid_text_color"));
								layout_name.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId
										("border_shape_txv_text_color"));
							}
						}
					}
				});
		//判断是否完成实名认证
		if("1".equals(XJContants.isCertification)){
			// Only a user already flagged as certified is fetched; otherwise the form starts empty
			// and editable.
			getAuthenticationControl.onPost();
		}
		updateRealNameAuthenticationRequest = new UpdateRealNameAuthenticationRequest();
		updateAuthenticationControl = new UpdateAuthenticationControl(mContext,
				updateRealNameAuthenticationRequest, "信息修改中...", new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
				// With the flag set, the next CertificationDialog created will fetch and lock the
				// saved details.
				XJContants.isCertification = "1";
				DialogManager.getInstance().closeCertificationDialog();
				showNoticeControl.onPost();
			}
		});
	}
	
	public void initListener() {
		recharge_close.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnSwitchRegister.setOnClickListener(this);
		etIdCard.setOnFocusChangeListener(this);
		et_name.setOnFocusChangeListener(this);
	}
	
	/**
	 * 执行实名认证操作
	 */
	private void doUpdate() {
		// Checks run in order and stop at the first failure, each showing one toast: legal name
		// per CheckUtil, name length 2 to 8, a valid ID number, a non-empty ID number, then
		// submit. Example: name 张三 (2 characters) with an empty ID passes the first three checks,
		// skips the ID check and gets the request for an ID number.
		String idCard = etIdCard.getText().toString();
		String name = et_name.getText().toString();
		if (!CheckUtil.isLegalName(name)) {
			ToastUtil.showToast("真实姓名请输入中文", mContext);
		} else if (name.length() < 2) {
			ToastUtil.showToast("姓名应大于或等于2个字", mContext);
		} else if (name.length() > 8) {
			ToastUtil.showToast("姓名应小于或等于8个字", mContext);
		} else if (!TextUtils.isEmpty(idCard) && !idCard.equals(IDCardValidate.validate_effective(idCard))) {// 校验输入的身份证号码
			ToastUtil.showToast(IDCardValidate.validate_effective(idCard), mContext);
		} else if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(idCard)) {
			ToastUtil.showToast("请输入身份证号码", mContext);
		} else if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(name)) {
			DialogManager.getInstance().closeRealNameAuthenticationDialog();
			// Both fields are non-empty here; the request is filled from the current field text
			// just before posting.
			updateRealNameAuthenticationRequest.setName(et_name.getText().toString());
			updateRealNameAuthenticationRequest.setIdCard(etIdCard.getText().toString());
			updateAuthenticationControl.onPost();
		}else {
			ToastUtil.showToast("输入信息有误", mContext);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if (id == recharge_close.getId()) {
			//点击X时请求广播内容
			DialogManager.getInstance().closeCertificationDialog();
			showNoticeControl.onPost();
		}else if (id == btnConfirm.getId()) {
			doUpdate();
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// All float windows are removed while this dialog is attached and restored in
		// onDetachedFromWindow, so these two overrides must stay paired.
		FloatWindowManager.getInstance().releaseAllViews();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		FloatWindowManager.getInstance().showCurrentFloatWindow(mContext);
	}


	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		int id=view.getId();
		// The focused field gets the pink border on its wrapping layout, and losing focus brings
		// back the neutral border; the ID field does the same with idCardLayout.
		if(id==et_name.getId()){
			if (hasFocus) {
				layout_name.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId
						("border_shape_txv_pink"));
			} else {
				layout_name.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId
						("border_shape_txv_text_color"));
			}
		}else if(id==etIdCard.getId()){
			if(hasFocus){
				idCardLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId
						("border_shape_txv_pink"));
			}else{
				idCardLayout.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId
						("border_shape_txv_text_color"));
			}
		}
	}
}
