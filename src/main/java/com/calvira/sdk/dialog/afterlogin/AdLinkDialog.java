/*
 * Shows a full-screen WebView that loads a fixed earn-while-playing page, with a back icon that
 * closes the dialog through DialogManager. Links tapped in the page load in the same WebView. The
 * Back key steps back through the page history before it closes the dialog. The floating window is
 * released while the dialog is attached.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.resource.ReflectResource;

/*
 * 广告链接
 */
public class AdLinkDialog extends BaseFullScreenDialog implements View.OnClickListener {

	private View contentView;

	private ImageView imgBack;
	private TextView tvTtitle;
	private WebView wv_adlink;


	public AdLinkDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_ad_link");
		setContentView(contentView);

		initView();
		initListener();
	}

	private void initView() {

		setCancelable(true);

		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
		tvTtitle.setText("边玩边赚");
		imgBack.setVisibility(View.VISIBLE);

		wv_adlink = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "wv_adlink");

		showWebView();
	}

	private void showWebView() {
//web页面设置
		WebSettings webSettings = wv_adlink.getSettings();
		// JavaScript is on, file access is off, and cached copies are used before the network.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webSettings.setBuiltInZoomControls(true);

		wv_adlink.loadUrl("https://www.gamecenter.example/mWebCenter/play_g.html");

		// The client loads every link itself and returns true, so navigation stays inside this
		// WebView.
		wv_adlink.setWebViewClient(new webViewClient());

	}

	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With two pages visited, the first Back returns to the earlier page and is consumed. On
		// the first page, Back closes the dialog and returns false, so the key event is not marked
		// as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_adlink.canGoBack()) {
			wv_adlink.goBack();// 返回前一个页面
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogManager.getInstance().closeAdLinkDialog();
		}
		return false;

	}

	private void initListener() {
		imgBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == imgBack.getId()) {
			DialogManager.getInstance().closeAdLinkDialog();

		}

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Hides the floating window while the ad page is shown; nothing here restores it on
		// detach.
		FloatWindowManager.getInstance().releaseAllViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}
}
