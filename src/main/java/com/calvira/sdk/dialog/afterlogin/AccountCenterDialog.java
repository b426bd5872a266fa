/*
 * Builds the full-screen personal center shown after login. It fills in the login name, avatar and
 * platform-coin balance, and sends each tapped entry to another dialog, to an activity or to the
 * platform-coin recharge flow. onCreate calls initViews, initData, initListener and initCallBack
 * in that order, so the widgets exist before data is written to them or listeners are attached.
 * Two shared static fields carry state between this dialog and others: XJContants.isReImg picks
 * how initData loads the avatar, and XJContants.reBindPhone holds the latest bound phone. The
 * floating window is hidden while the dialog is attached and restored when it detaches.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.callback.AccountCenterCallBack;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.PlatcoinCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.PersonalInfo;
import com.calvira.sdk.http.data.control.GetPersonalInfoControl;
import com.calvira.sdk.http.data.control.PtbBalanceControl;
import com.calvira.sdk.http.data.request.GetPersonalInfoRequest;
import com.calvira.sdk.http.data.request.PtbBalanceRequest;
import com.calvira.sdk.http.data.request.RechargeRequest;
import com.calvira.sdk.http.data.response.GetPersonalInfoResponse;
import com.calvira.sdk.http.data.response.PtbBalanceResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.TipManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ImageLoaderOptionUtil;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.widget.CircleImageView;

/**
 * 账号选项 默认界面
 *
 */
public class AccountCenterDialog extends BaseFullScreenDialog implements View.OnClickListener {

	private ImageView imgClose;
	private TextView tvTitle;

	private View contentView;

	/**
	 * Each of these entries is matched by id in onClick and leads to its own dialog or action.
	 */
	private TextView btn_talk, btn_authentication, btn_voucher, btn_deposit, btn_record, btn_person, btn_accountsafety, btn_service, btn_ptb_recharge;
	private TextView txv_coinbanlance,txv_loginname;
	private CircleImageView iv_personal_logo;
	private Button btn_switch_account;//切换账号
	/**
	 * Passed as is to the personal-info edit activity from both the avatar and the person entry.
	 */
	private PersonalInfo mPersonalInfo;
	/**
	 * Created only in the first branch of initData; the account-safety entry in onClick reads the
	 * bound phone from it.
	 */
	private UserInfoDao userInfoDao;
	private String loginName="";
	private String userNo="";
	/**
	 * Phone handed to the account-safety dialog, chosen fresh on each tap in onClick.
	 */
	private String mPhone="";
	private LocalBroadcastManager mLocalBroadcastManager;
	private ImageView img_ad;


	public AccountCenterDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is looked up by its resource name, and contentView must be set here because
		// initViews finds every widget inside it.
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_account_centeres");
		setContentView(contentView);

		initViews();

		initData();

		initListener();

		// Runs last, so txv_coinbanlance has already been found when the balance response arrives.
		initCallBack();
	}

	//平台币余额请求
	private PtbBalanceRequest ptbBalanceRequest;
	private PtbBalanceControl ptbBalanceControl;
	/**
	 * Posts the balance request once per onCreate. A non-null response writes its data string into
	 * the balance text, and a null response leaves the old text. The recharge flow later parses
	 * that text as a number.
	 */
	private void initCallBack(){
		ptbBalanceRequest=new PtbBalanceRequest();
		ptbBalanceControl=new PtbBalanceControl(mContext, ptbBalanceRequest, "", new ActionCallBack() {
			
			@Override
			public void onActionResult(String actionCode, Object data) {
				PtbBalanceResponse ptbBalanceResponse=(PtbBalanceResponse) data;
				if (ptbBalanceResponse!=null) {
					txv_coinbanlance.setText(ptbBalanceResponse.getData());
				}

			}
		});
		ptbBalanceControl.onPost();
	}
	private void initViews(){

		imgClose = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");

		btn_talk = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_talk");
		btn_authentication = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_authentication");
		btn_voucher = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_voucher");
		btn_deposit = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_deposit");
		btn_record = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_record");
		btn_person = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_person");
		btn_accountsafety = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_accountsafety");
		btn_service = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_service");
		btn_ptb_recharge = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_ptb_recharge");
		txv_coinbanlance = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_coinbanlance");
		txv_loginname = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_loginname");

		btn_switch_account = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_switch_account");

		iv_personal_logo = (CircleImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_personal_logo");
		
		tvTitle.setText("个人中心");
		imgClose.setVisibility(View.VISIBLE);

		img_ad= (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "img_ad");

		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		// Each broadcast with action "image" reruns initData. The receiver is removed in
		// onDetachedFromWindow.
		mLocalBroadcastManager.registerReceiver(mUpdateUserInfoReceiver, new IntentFilter("image"));//头像更新后刷新显示


		// Clearing the flag makes the first initData call take the local-database path rather than
		// the server request.
		XJContants.isReImg=false;
	}
	
	/**
	 * Takes one of two paths, based on XJContants.isReImg. When the flag is false, it reads the
	 * name and user number from the last logged-in user in the local database and builds the
	 * avatar URL from the user number. When it is true, it asks the server for personal info and
	 * shows the returned avatar URL.
	 */
	private void initData(){
		//获取用户信息


		if (XJContants.isReImg==false){
			userInfoDao=new UserInfoDao(mContext);
			// Each call queries the DAO for the last logged-in user again.
			loginName=userInfoDao.getLastLoginUserInfo().getLoginName();
			userNo=userInfoDao.getLastLoginUserInfo().getUserNo();
			txv_loginname.setText(loginName);

			//大头贴
			String logoUrl="http://res.sdkgame.example/area/"+userNo;
			if (!TextUtils.isEmpty(logoUrl)) {
				ImageLoader.getInstance().displayImage(
						logoUrl,
						iv_personal_logo,
						ImageLoaderOptionUtil.getUserLogotOptions(mContext));
			}

		}else if (XJContants.isReImg==true){
			// On this path the login name text is left as it was; only the avatar is replaced, and
			// only when avatar_url is non-empty.
			GetPersonalInfoRequest getPersonalInfoRequest=new GetPersonalInfoRequest();
			//个人信息请求
			GetPersonalInfoControl getPersonalInfoControl=new GetPersonalInfoControl(mContext,getPersonalInfoRequest,
					"", new ActionCallBack() {


				@Override
				public void onActionResult(String actionCode, Object data) {
					GetPersonalInfoResponse mGetPersonalInfoResponse=(GetPersonalInfoResponse)data;

					if (!TextUtils.isEmpty(mGetPersonalInfoResponse.getData().getAvatar_url())) {
						ImageLoader.getInstance().displayImage(
								mGetPersonalInfoResponse.getData().getAvatar_url(),
								iv_personal_logo,
								ImageLoaderOptionUtil.getUserLogotOptions(mContext));
					}


				}
			});
			getPersonalInfoControl.onPost();
		}

	}

	private void initListener(){
		imgClose.setOnClickListener(this);
		btn_talk.setOnClickListener(this);
		btn_authentication.setOnClickListener(this);
		btn_voucher.setOnClickListener(this);
		btn_deposit.setOnClickListener(this);
		btn_record.setOnClickListener(this);
		btn_person.setOnClickListener(this);
		btn_accountsafety.setOnClickListener(this);
		btn_service.setOnClickListener(this);
		btn_ptb_recharge.setOnClickListener(this);
		btn_switch_account.setOnClickListener(this);
		iv_personal_logo.setOnClickListener(this);
		img_ad.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are compared against each widget in turn, and the first match decides the action.
		int viewId = v.getId();
		if (viewId == imgClose.getId()) {// 关闭
			// Closing also closes the real-name and password-update dialogs that may have been
			// opened from here.
			DialogManager.getInstance().closeAccountCenterDialog();
			DialogManager.getInstance().closeRealNameAuthenticationDialog();
			DialogManager.getInstance().closeUpdatePwdDialog();
		}else if (viewId == iv_personal_logo.getId()) {
			// Floating-window views are released before the edit activity is launched for the
			// current Activity found from mContext.
			FloatWindowManager.getInstance().releaseAllViews();
			Activity mActivity = TelephoneUtil.scanForActivity(mContext);
			TipManager.tipToPersonalIofoEditActivity(mActivity,mPersonalInfo);


		}else if (viewId == btn_talk.getId()) {
			DialogManager.getInstance().showGameCommunityDialog(mContext);
		}else if (viewId == btn_authentication.getId()) {
			DialogManager.getInstance().showRealNameAuthenticationDialog(mContext);
		}else if (viewId == btn_voucher.getId()) {
			DialogManager.getInstance().showMyVoucherDialog(mContext);
		}else if (viewId == btn_deposit.getId()) {
			DialogManager.getInstance().showDepositDialog(mContext);
		}else if (viewId == btn_record.getId()) {
			DialogManager.getInstance().showGameRecordDialog(mContext);
		}else if (viewId == btn_person.getId()) {
			FloatWindowManager.getInstance().releaseAllViews();
			Activity mActivity = TelephoneUtil.scanForActivity(mContext);
			TipManager.tipToPersonalIofoEditActivity(mActivity,mPersonalInfo);
		}else if (viewId == btn_accountsafety.getId()) {

			// The shared reBindPhone wins over the database value. The callback writes a newly
			// bound phone back into it, so the next tap shows the new number without another
			// database read.
			if (TextUtils.isEmpty(XJContants.reBindPhone)){
				mPhone =userInfoDao.getLastLoginUserInfo().getBindMobileNo();
			}else {
				mPhone =XJContants.reBindPhone;
			}
			DialogManager.getInstance().showAccountSafetyDialog(
					mContext, mPhone,
					new AccountCenterCallBack() {
						@Override
						public void accountcenter(String phone) {//获取手机号
							XJContants.reBindPhone = phone;
						}
					});
		}else if (viewId == btn_service.getId()) {
			DialogManager.getInstance().showCustomServiceDialog(mContext);
		}else if (viewId == btn_ptb_recharge.getId()) {
			RechargeRequest rechargeRequest = new RechargeRequest();
			rechargeRequest.setUserNo(UserManager.getUserInfo().getUserNo());


			Activity mActivity = TelephoneUtil.scanForActivity(mContext);
			// The displayed balance text is passed as the third argument, and the callback updates
			// that text in place.
			XJGame.platcoin(mActivity, new PlatcoinCallBack() {
				@Override
				public void onPlatcoinSuccess(String amount) {
					// The recharged amount is added to the shown balance. For example, "10" plus
					// "20" displays "30.0" because the sum is formatted as a Double.
					Double rechargedAmount = Double.parseDouble(amount);
					Double currentBalance = Double.parseDouble(txv_coinbanlance.getText().toString().trim());
					txv_coinbanlance.setText(String.valueOf(rechargedAmount + currentBalance));
					ToastUtil.showToast("充值成功", mContext);
				}

				@Override
				public void onPlatcoinFailed() {
					ToastUtil.showToast("充值失败", mContext);
				}

				@Override
				public void onPlatcoinCancel() {
					ToastUtil.showToast("充值取消", mContext);
				}
			}, txv_coinbanlance.getText().toString().trim());
			
		}else if (viewId == btn_switch_account.getId()) {
			// Switching account clears the current user, closes all activities, dialogs and
			// floating views, and then calls the logout callback's onSwitch only if one is
			// registered.
			UserManager.setUserInfo(null);

			XJActivityManager.getInstance().closeAllActivity();
			DialogManager.getInstance().closeAllDialog();
			FloatWindowManager.getInstance().releaseAllViews();
			if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
				CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
			}
		}else if (viewId == img_ad.getId()) {
			DialogManager.getInstance().showAdLinkDialog(mContext);
		}


	}
	
	@Override
	public void show() {
		super.show();

	}
	


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Hides the floating window while this dialog is on screen.
		FloatWindowManager.getInstance().releaseAllViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Restores the floating window and unregisters the receiver that was registered in
		// initViews.
		FloatWindowManager.getInstance().showCurrentFloatWindow(mContext);
		mLocalBroadcastManager.unregisterReceiver(mUpdateUserInfoReceiver);

	}

	/**
	 * Calls initData again so the avatar shows the newest image after an update broadcast.
	 */
	private BroadcastReceiver mUpdateUserInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initData();
		}
	};
}
