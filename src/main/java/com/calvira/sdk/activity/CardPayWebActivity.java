/*
 * Sets this screen's content to a layout that ReflectResource looks up by the name string
 * "yx_webview".
 */
package com.calvira.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.resource.ReflectResource;

public class CardPayWebActivity extends BaseActivity {

	private View contentView;
	private WebView webView;
	private String html;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by its name string, so this string and the layout resource's
		// name have to stay in step.
		contentView = ReflectResource.getInstance(CardPayWebActivity.this).getLayoutView("yx_webview");
		setContentView(contentView);
	}
}
