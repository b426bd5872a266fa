/*
 * Shows a profile-edit screen that loads the current profile, lets the user change each field and
 * saves it back. On create it posts a fetch through GetPersonalInfoControl, whose callback fills
 * the widgets and the province, city, area, birthdayStr and img_url fields. Picker pop-ups update
 * the shown text and those fields, and the head image comes back through onActivityResult as a
 * 300x300 crop kept as PNG bytes. The save button checks the fields in a fixed order, then fills
 * the shared UpdatePersonalInfoRequest and posts it. onDestroy cancels both controls, so
 * initCallBack must have run first.
 */
package com.calvira.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.http.data.control.GetPersonalInfoControl;
import com.calvira.sdk.http.data.control.UpdatePersonalInfoControl;
import com.calvira.sdk.http.data.request.GetPersonalInfoRequest;
import com.calvira.sdk.http.data.request.UpdatePersonalInfoRequest;
import com.calvira.sdk.http.data.response.GetPersonalInfoResponse;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.pop.AddressPop;
import com.calvira.sdk.pop.AllSexPop;
import com.calvira.sdk.pop.DatePop;
import com.calvira.sdk.pop.IncomePop;
import com.calvira.sdk.pop.JobPop;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ImageLoaderOptionUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.Bitmap.PhotoUtil;
import com.calvira.sdk.widget.plugin.XJEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * 个人资料编辑
 */
public class PersonalIofoEditActivity extends BaseActivity implements View.OnClickListener {

	
	/**
	 * Set in initView from the external storage root plus the last logged-in user's number, so
	 * user 1001 gets "<root>/1001.png"; it is static, so every instance shares the latest value.
	 */
	public static String TEMP_IMAGE_PATH;

	private Context mContext;
	private View contentView;
	
	private TextView tvTtitle;
	private ImageView imgBack;

	private GetPersonalInfoControl getPersonalInfoControl;
	private GetPersonalInfoRequest getPersonalInfoRequest;
	
	private UpdatePersonalInfoControl updatePersonalInfoControl;
	private UpdatePersonalInfoRequest updatePersonalInfoRequest;

	private RelativeLayout rl_my_head;
	
	private ImageView iv_head;
	private LinearLayout ll_sex, ll_birthday, ll_address, ll_job, ll_income;
	private TextView tv_birthday, tv_address;
	private XJEditText et_QQ, et_nick;
	private TextView tv_sex, tv_job, tv_income;
	private Button btn_save;

	//生日
	private DatePop datePop;
	//地址
	private AddressPop addressPop;
	//性别
	private AllSexPop allSexPop;
	//行业
	private JobPop jobPop;
	//收入
	private IncomePop incomePop;

	/**
	 * Address parts sent on save, set by the address pop-up or the fetch; a non-empty birthdayStr
	 * comes only from the server and locks the birthday picker in onClick.
	 */
	private String province = "", city = "", area = "", birthdayStr = "";
	/**
	 * PNG bytes of the cropped avatar; it stays null until a crop returns, and being non-null
	 * decides both whether an avatar is sent and whether the refresh broadcast fires after saving.
	 */
	private byte[] imageByte;
	/**
	 * File URI the camera writes to; it is kept here because request code 1 crops this stored URI
	 * rather than anything in the result intent.
	 */
	private Uri imageUri;

	/**
	 * Server avatar URL from the fetch; when non-empty, saving passes the avatar check without a
	 * new image.
	 */
	private String img_url = "";

	/**
	 * sex, job and income keep the last picker position, but the update request is filled from the
	 * shown text, not from these numbers.
	 */
	private int sex = 0, job = 0, date = 0, income = 0, address = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = PersonalIofoEditActivity.this;
		// The layout is inflated by resource name, and every widget below is looked up by name
		// inside contentView.
		contentView = ReflectResource.getInstance(this).getLayoutView("activity_personal_info_edit");
		setContentView(contentView);
		// initView must come first because initListener and initCallBack use its widgets;
		// initCallBack also posts the profile fetch at once.
		initView();
		initListener();
		initCallBack();
	}
	
	/**
	 * 初始化资源
	 */
	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
		tvTtitle.setText("个人信息");
		imgBack.setVisibility(View.VISIBLE);

		rl_my_head = (RelativeLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_my_head");
		iv_head = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_head");
		ll_sex = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_sex");
		tv_sex = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_sex");
		ll_birthday = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_birthday");
		tv_birthday = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_birthday");
		ll_job = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_job");
		tv_job = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_job");
		ll_income = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_income");
		tv_income = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_income");
		ll_address = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_address");
		tv_address = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_address");
		btn_save = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_save");
		et_nick = (XJEditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_nick");
		et_QQ = (XJEditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_QQ");
		//设置不能输入空格
		CheckUtil.inputFilterSpace(et_QQ);

		TEMP_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + new UserInfoDao(mContext).getLastLoginUserInfo().getUserNo() + ".png";
		
		tv_birthday.setHint("请选择生日");
		tv_address.setHint("请选择地址");
		tv_income.setHint("请选择收入情况");

		tv_job.setHint("请选择行业");

		tv_sex.setHint("请选择性别");

		iv_head.setImageResource(ReflectResource.getInstance(mContext).getDrawableId("img_head"));

		//性别popupwindow
		allSexPop = new AllSexPop(mContext, new AllSexPop.SelectListener() {

			@Override
			public void onSelected(int position) {
				// Position 0 shows 男 and 1 shows 女; any other position is stored but leaves the
				// text unchanged.
				sex = position;
				if (sex == 0) {
					tv_sex.setText("男");
				} else if (sex == 1) {
					tv_sex.setText("女");
				}
			}
		});
		//行业popupwindow
		jobPop = new JobPop(mContext, new JobPop.SelectListener() {

			@Override
			public void onSelected(int position, List<String> arry_jobs) {
				job = position;
				// The loop only matches when the position lies inside the list, so an out-of-range
				// position sets nothing.
				for(int i=0; i<arry_jobs.size(); i++){
					if(job == i) {
						tv_job.setText(String.valueOf(arry_jobs.get(job)));
					}
				}
			}
		});
		//生日popupwindow
		datePop = new DatePop(mContext, new DatePop.SelectListener() {

			@Override
			public void onSelected(int position, String selectYear, String selectMonth,
								   String selectDay) {
				// The three parts are joined exactly as the pop-up returns them, with no separator
				// added; birthdayStr is not updated here, so the picker can be reopened until the
				// server holds a birthday.
				tv_birthday.setText(selectYear + selectMonth + selectDay);
			}
		});
		//收入popupwindow
		incomePop = new IncomePop(mContext, new IncomePop.SelectListener() {

			@Override
			public void onSelected(int position, List<String> arry_incomes) {
				income = position;
				for(int i=0; i<arry_incomes.size(); i++){
					if(income == i) {
						tv_income.setText(String.valueOf(arry_incomes.get(income)));
					}
				}
			}
		});
		//地址popupwindow
		addressPop = new AddressPop(mContext, new AddressPop.SelectListener() {

			@Override
			public void onSelected(int position, String strProvince, String strCity,
								   String strArea) {

				province = strProvince;
				city = strCity;
				area = strArea;
				// These fields, not the label text, are what doUpdate checks and sends.
				tv_address.setText(strProvince + strCity + strArea);
			}
		});
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		imgBack.setOnClickListener(this);
		rl_my_head.setOnClickListener(this);
		iv_head.setOnClickListener(this);
		ll_birthday.setOnClickListener(this);
		tv_birthday.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		tv_address.setOnClickListener(this);
		btn_save.setOnClickListener(this);

		ll_sex.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		ll_job.setOnClickListener(this);
		tv_job.setOnClickListener(this);
		ll_income.setOnClickListener(this);
		tv_income.setOnClickListener(this);
	}
	
	/**
	 * 初始化
	 */
	private void initCallBack() {


		// 获取个人信息
		getPersonalInfoRequest = new GetPersonalInfoRequest();
		getPersonalInfoControl = new GetPersonalInfoControl(mContext, getPersonalInfoRequest, "信息获取中...", new ActionCallBack() {

			@Override
			public void onActionResult(String actionCode, Object data) {

				// A null response skips all filling; getData() is then called for every field
				// without a null check.
				GetPersonalInfoResponse response = (GetPersonalInfoResponse) data;

				if (response != null) {

					if(!TextUtils.isEmpty(response.getData().getBirthdayTime())) {

						// Only the server's value sets birthdayStr, which makes later taps show
						// "生日只能填写一次" instead of the picker.
						birthdayStr = response.getData().getBirthdayTime();

						tv_birthday.setText(response.getData().getBirthdayTime());
						tv_birthday.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
					}

					//头像
					if(!TextUtils.isEmpty(response.getData().getAvatar_url())) {
						img_url = response.getData().getAvatar_url();
						ImageLoader.getInstance().displayImage(response.getData().getAvatar_url(), iv_head, ImageLoaderOptionUtil.getUserLogotOptions(mContext));
					}

					//性别
					if(!TextUtils.isEmpty(response.getData().getSex())) {
						tv_sex.setText(response.getData().getSex());
						tv_sex.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
					}

					//行业
					if(!TextUtils.isEmpty(response.getData().getIndustry())) {
						tv_job.setText(response.getData().getIndustry());
						tv_job.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
					}

					//收入情况
					if(!TextUtils.isEmpty(response.getData().getIncome())) {
						tv_income.setText(response.getData().getIncome());
						tv_income.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
					}

					//QQ
					et_QQ.setText(response.getData().getQq());

					//昵称
					et_nick.setText(response.getData().getNickName());

					//城市
					province = response.getData().getProvince();
					city = response.getData().getCity();
					area = response.getData().getArea();
					// province, city and area are assigned even when null, and doUpdate's isEmpty
					// treats null as missing. The else branch writes the hint as real text, which
					// is harmless because save checks the fields, not tv_address.
					if(response.getData().getProvince() != null && response.getData().getCity() != null && response.getData().getArea() != null) {
						tv_address.setText(response.getData().getProvince() + response.getData().getCity() + response.getData().getArea());
						tv_address.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
					}else {
						tv_address.setText("请选择地址");
					}

				}
			}
		});
		// Posted immediately with a loading message; the callback above runs when the control
		// delivers the result.
		getPersonalInfoControl.onPost();

		// 修改个人信息
		updatePersonalInfoRequest = new UpdatePersonalInfoRequest();
		// The callback ignores actionCode and data, so each call shows the success toast and
		// closes the screen.
		updatePersonalInfoControl = new UpdatePersonalInfoControl(mContext, updatePersonalInfoRequest, "信息修改中...", new ActionCallBack() {
			
			@Override
			public void onActionResult(String actionCode, Object data) {
				ToastUtil.showToast("修改成功", mContext);
				PersonalIofoEditActivity.this.finish();

				//头像已修改，通知刷新
				if(imageByte != null) {
					XJContants.isReImg = true;
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("image"));
				}

			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both cancelTask calls assume initCallBack created the controls in onCreate.
		FloatWindowManager.getInstance().releaseAllViews();
		updatePersonalInfoControl.cancelTask();
		getPersonalInfoControl.cancelTask();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == imgBack.getId()) {
			finish();

		}else if(id == rl_my_head.getId() || id == iv_head.getId()){//修改头像
			// The camera output goes to the temp file; onActivityResult then handles request codes
			// 0 (URI in result data), 1 (this stored URI) and 2 (crop result).
			imageUri = Uri.fromFile(new File(TEMP_IMAGE_PATH));
			PhotoUtil.getPhoto(PersonalIofoEditActivity.this, 1, 0, imageUri);

		}else if (id == ll_sex.getId() || id == tv_sex.getId()) {//性别
			if (allSexPop != null) {
				allSexPop.show(v);
			}

		} else if (id == ll_job.getId() || id == tv_job.getId()) {//行业
			if (jobPop != null) {
				jobPop.show(v);
			}

		} else if (id == ll_income.getId() || id == tv_income.getId()) {//收入
			if (incomePop != null) {
				incomePop.show(v);
			}

		} else if(id == ll_birthday.getId() || id == tv_birthday.getId()){//生日
			// The birthday can only be picked while the server has none recorded.
			if(TextUtils.isEmpty(birthdayStr)) {
				if(datePop != null) {
					datePop.show(v);
				}
			}else {
				ToastUtil.showToast("生日只能填写一次" , mContext);
			}

		} else if(id == ll_address.getId() || id == tv_address.getId()){//地址
			if(addressPop != null) {
				addressPop.show(v);
			}

		} else if(id == btn_save.getId()) {//确定
			doUpdate();

		}
	}
	
	/**
	 * 修改个人信息
	 * */
	private void doUpdate() {

		/* 头像，昵称，性别，生日，行业，收入，QQ，地址均为必填项*/

		if(TextUtils.isEmpty(img_url) && (imageByte == null || imageByte.length == 0)){//图片
			ToastUtil.showToast("请选择头像", mContext);
			XJContants.isReImg = false;
		}else if(TextUtils.isEmpty(et_nick.getText().toString())){//昵称
			ToastUtil.showToast("请填写昵称", mContext);

		}else if(TextUtils.isEmpty(tv_sex.getText().toString())){//性别
			ToastUtil.showToast("请选择性别", mContext);

		}else if(TextUtils.isEmpty(tv_birthday.getText().toString())){//生日
			ToastUtil.showToast("请选择生日", mContext);

		}else if(TextUtils.isEmpty(tv_job.getText().toString())){//行业
			ToastUtil.showToast("请选择行业", mContext);

		}else if(TextUtils.isEmpty(tv_income.getText().toString())){//收入
			ToastUtil.showToast("请选择收入", mContext);

		}else if(TextUtils.isEmpty(et_QQ.getText().toString())){//QQ
			ToastUtil.showToast("请填写QQ", mContext);

		}else if(TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)){//地址
			ToastUtil.showToast("请选择地址", mContext);
		}else {
			// Without a new image no avatar bytes are set, so the server keeps its current one;
			// sex, industry and income are sent as their shown text.
			if(imageByte != null) {
				updatePersonalInfoRequest.setAvatarStr(imageByte);
			}
			updatePersonalInfoRequest.setNickName(et_nick.getText().toString());
			updatePersonalInfoRequest.setSex(tv_sex.getText().toString());
			updatePersonalInfoRequest.setBirthdayTime(tv_birthday.getText().toString());
			updatePersonalInfoRequest.setIndustry(tv_job.getText().toString());
			updatePersonalInfoRequest.setIncome(tv_income.getText().toString());
			updatePersonalInfoRequest.setQq(et_QQ.getText().toString());
			updatePersonalInfoRequest.setProvince(province);
			updatePersonalInfoRequest.setCity(city);
			updatePersonalInfoRequest.setArea(area);

			// The same request object is reused on every tap, with each field overwritten before
			// posting.
			updatePersonalInfoControl.onPost();
		}


	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as a cancelled pick, is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				// For code 0 the picked image's URI arrives in the result intent.
				Uri uri = data.getData();
				startPhotoZoom(uri);
			} else if (requestCode == 1) {
				// For code 1 the camera wrote to the stored imageUri, so the result intent is not
				// read.
				startPhotoZoom(imageUri);
			} else if (requestCode == 2) {
				// Code 2 is the crop started by startPhotoZoom.
				if (data != null) {
					setPicToView(data);// 让刚才选择裁剪得到的图片显示在界面上
				}
			}
		}
	}
	
	/**
	 * Requests a 1:1 crop scaled to 300x300, and return-data asks for the bitmap in the result
	 * extras under "data", which setPicToView reads.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", true);
		// aspectX,aspectY:裁剪框的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY:裁剪后图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * The image is shown and "image" is broadcast at once, before saving; imageByte keeps the
	 * bytes for the next doUpdate.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = (Bitmap) extras.get("data");
			imageByte = bitmap2Bytes(photo);
			iv_head.setImageBitmap(photo);

			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("image"));
		}
	}

	/**
	 * Bitmap转byte
	 */
	public byte[] bitmap2Bytes(Bitmap bm) { // 将bitmap转换为byte[]
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 30.
		bm.compress(Bitmap.CompressFormat.PNG, 30, baos);
		return baos.toByteArray();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Floating-window views are released on attach, on detach and in onDestroy, so none stay
		// over this screen.
		FloatWindowManager.getInstance().releaseAllViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		FloatWindowManager.getInstance().releaseAllViews();
	}
}
