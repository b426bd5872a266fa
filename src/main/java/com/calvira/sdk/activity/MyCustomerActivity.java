/*
 * Customer service screen that inflates its layout by name through ReflectResource and makes it
 * the content. It registers as a dialog-cancel listener, a click listener and a file-chooser
 * callback. Each of those callback bodies is empty, so events delivered to it are ignored.
 */
package com.calvira.sdk.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.listener.ReWebChomeClient;

/**
 * 我的客服
 *
 */
public class MyCustomerActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener,
        ReWebChomeClient.OpenFileChooserCallBack {
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(MyCustomerActivity.this).getLayoutView("activity_customer_service");
        setContentView(contentView);
    }

    /**
     * Cancelling a dialog that uses this activity as its listener has no effect on the activity.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
    }
}
