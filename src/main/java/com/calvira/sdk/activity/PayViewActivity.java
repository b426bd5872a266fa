/*
 * Builds a payment order from the intent's order info, the signed-in user, game constants and
 * device identifiers, encrypts it, and posts it to a web payment page shown in a WebView. The
 * WebViewClient hands app-scheme links to other apps. When the page navigates to the payment
 * status URL or to a URL carrying an order number, it starts a background thread that polls the
 * order status. The polling thread and the status answers share the code, pollCount and orderNo
 * fields. The outcome reaches the UI thread, which closes the screen and calls the registered H5
 * pay callback.
 */
package com.calvira.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.http.HttpToolkit;
import com.calvira.sdk.http.data.control.OrderNoControl;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.OrderNoRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.rsa.Des3;
import com.calvira.sdk.util.TelephoneUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

/**
 * H5界面
 *
 */
@SuppressWarnings("deprecation")
public class PayViewActivity extends BaseActivity {
	// webview
	private WebView mWebView;
	// ImageView
	private ImageView mIvBack;

	private View contentView;

	private BuildOrderRequest buildOrderRequest;
	/**
	 * Holds the Des3-encoded order string from initView, which loadPayPage replaces with its
	 * URL-encoded form before posting.
	 */
	private String rBody = "";

	private OrderNoControl orderNoControl;
	
	private Context mContext;
	private OrderNoRequest orderNoRequest = new OrderNoRequest();
	// Written by the answers on the UI thread, read by the polling thread.
	private volatile String code = "101";
	/**
	 * Counts polling passes over the activity's lifetime and is never reset, so a later polling
	 * thread continues from the same count.
	 */
	private volatile int pollCount = 0;
	/**
	 * Order number cut from the status URL's orderNo parameter and read by the polling thread.
	 */
	String orderNo = "";
	/**
	 * A matching URL sets this and the check clears it at once, so each matching navigation starts
	 * one polling thread.
	 */
	boolean shouldStartPolling = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		contentView = ReflectResource.getInstance(PayViewActivity.this).getLayoutView("activity_payview");
		setContentView(contentView);
		// initView must run first because it fills buildOrderRequest and rBody and finds mWebView,
		// all of which loadPayPage uses.
		initView();
		loadPayPage();
		
	}

	private void initView() {
		// The caller must put a BuildOrderRequest under "order_info"; without one, the setters
		// below throw NullPointerException.
		buildOrderRequest = (BuildOrderRequest) getIntent().getSerializableExtra("order_info");
		mWebView = (WebView) ReflectResource.getInstance(PayViewActivity.this).getWidgetView(contentView, "mWebView");
		mIvBack = (ImageView) ReflectResource.getInstance(PayViewActivity.this).getWidgetView(contentView, "iv_back");

		// UserManager must already hold a signed-in user, since the user number and login name are
		// read from it.
		buildOrderRequest.setUserNo(UserManager.getUserInfo().getUserNo());
		buildOrderRequest.setPid(XJContants.PID);
		buildOrderRequest.setGameName(XJContants.GAMENAME);
		buildOrderRequest.setCompanyGameId(XJContants.GAMEID);
		buildOrderRequest.setIntroduction(XJContants.INTRODUCTION);
		buildOrderRequest.setLoginName(UserManager.getUserInfo().getLoginName());

		buildOrderRequest.setLoginId(UserManager.getUserInfo().getLoginName());
		// 赋值手机参数到请求
		buildOrderRequest.setMac(TelephoneUtil.getLocalMacAddress(mContext));
		// The Android ID is sent in the idfa field.
		buildOrderRequest.setIdfa(TelephoneUtil.getAndroidId(mContext));
		buildOrderRequest.setImei(TelephoneUtil.getIMEI(mContext));
		buildOrderRequest.setGameId(XJContants.GAMEID);
		buildOrderRequest.setUserCount("1");
		buildOrderRequest.setPlatform("安卓");
		
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Serialization and encoding run after every field is set, so a field changed later is not
		// sent.
		rBody = Des3.encode(HttpToolkit.objToString(buildOrderRequest));
	}

	private void loadPayPage() {
		mWebView.setWebViewClient(mClient);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		try {
			// URL-encoding makes the string usable as a form value; UTF-8 is always supported in
			// Java, so the catch only logs.
			rBody = URLEncoder.encode(rBody, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Posts a form body with the single field rBody.
		mWebView.postUrl(XJContants.WEBGAMECONFIG,
				EncodingUtils.getBytes("rBody=" + rBody, "BASE64"));
	}

	/**
	 * Closes the loading dialog and the screen before notifying; when no H5 pay callback is
	 * registered, the notification is skipped.
	 */
	private void callBackSuccess() {
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if (CallBackManager.getInstance().getPayH5CallBack() != null) {
			CallBackManager.getInstance().getPayH5CallBack().onPaySuccess();
		}
	}

	/**
	 * Same order of steps as callBackSuccess, but reports failure.
	 */
	private void callBackFail() {
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if (CallBackManager.getInstance().getPayH5CallBack() != null) {
			CallBackManager.getInstance().getPayH5CallBack().onPayFailed();
		}
	}
	
	
	WebViewClient mClient = new WebViewClient() {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// These schemes are opened by whatever app handles them, and returning true keeps
				// them out of the WebView; if no app handles one, startActivity throws and the
				// catch returns false.
				if (url.startsWith("weixin://") || url.startsWith("alipays://")
						|| url.startsWith("mailto:")
						|| url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				} else {
					// indexOf > 0 requires the marker after the first character. The order number
					// is the part before the first colon, e.g. orderNo=A123:9 gives A123. A
					// missing orderNo parameter throws, and the catch returns false.
					if (url.startsWith("http://pay-api.company.example/gateway/rePayStatus.jhtml")||url.indexOf("xinjiorderno")>0) {
						shouldStartPolling = true;
						Uri uri = Uri.parse(url);
						String orderNoParam = uri.getQueryParameter("orderNo");
						String[] split = orderNoParam.split(":");
						orderNo = split[0];
				}
					if (shouldStartPolling){
						shouldStartPolling = false;
						// 轮询订单状态,最多10次
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Trace: while code never becomes "100", passes 1 to 10 each send
								// a status request and sleep 15 s. Pass 11 reports failure, about
								// 150 s after start.
								while (pollCount < 11) {
									pollCount++;
									try {
										if(!code.equals("100")){
											if (pollCount == 11) {
												// 10次都未支付成功: 支付失败
												PayViewActivity.this.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														callBackFail();
													}
												});
												break;
											}
											// 回调接口
											orderNoRequest.setOrderNo(orderNo);
											// The result callback stores actionCode in code, which
											// the next pass reads.
											orderNoControl = new OrderNoControl(mContext,orderNoRequest, "",new ActionCallBack() {
												@Override
												public void onActionResult(
														String actionCode, Object data) {
													code = actionCode;
												}
											});
											orderNoControl.onPost();
										}else{
											// Any value of 11 or more ends the loop after this
											// pass's sleep.
											pollCount=100;
											//热云支付标志
											if(XJContants.hotCloudStatistics.equals("100")){
												Tracking.setPayment(orderNo, "pay", "CNY", (float) buildOrderRequest.getAmount());
											}
											// finish() touches the views, so it runs on the UI thread
											PayViewActivity.this.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													callBackSuccess();
												}
											});
										}
										// 睡眠15秒中,
										Thread.sleep(15000);
									} catch (Exception e) {
										// A failed request or an interrupted sleep is only logged,
										// and the loop goes on to the next pass.
										e.printStackTrace();
									}
								}
							}
						}).start();
					}
				}
			} catch (Exception e) {
				return false;
			}
			// Other URLs get the default handling, so the WebView loads them itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			
			// Any SSL error cancels the load and ends the payment as failed.
			handler.cancel();
			callBackFail();
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and leaves the screen only when there is
		// no history.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is stopped and destroyed after the base teardown, then its reference is
		// cleared.
		mWebView.stopLoading();
		mWebView.removeAllViews();
		mWebView.destroy();
		mWebView = null;
	}

	@Override
	public void finish() {
		// Empties the window's view tree before the normal finish; callBackSuccess and
		// callBackFail both go through here.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}
}
