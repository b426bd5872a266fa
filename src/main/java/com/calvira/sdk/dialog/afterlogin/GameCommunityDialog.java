/*
 * Full-screen dialog that shows a community forum page in a WebView, reusing the game-center
 * layout and its view ids. onCreate inflates the layout, sets up and loads the WebView, and wires
 * the back arrow to close the dialog through DialogManager. The Back key steps back through page
 * history before it closes the dialog. Floating windows are released when the dialog attaches, and
 * the detach handler only calls super.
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

/**
 * 游戏社区
 *
 */
public class GameCommunityDialog extends BaseFullScreenDialog implements View.OnClickListener {

    private View contentView;
    private ImageView imgBack;
    private TextView tvTtitle;
    private WebView wv_gamecenter;

    public GameCommunityDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout resource GameCenterDialog uses, so the WebView is looked up by
        // the wv_gamecenter id and the field keeps that name.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_game_center");
        setContentView(contentView);
        initView();
        initListener();
    }

    private void initView() {
        setCancelable(true);
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        tvTtitle.setText("游戏社区");
        imgBack.setVisibility(View.VISIBLE);
        wv_gamecenter = (WebView)ReflectResource.getInstance(mContext).getWidgetView(contentView,"wv_gamecenter");
        showWebView();
    }

    private void showWebView(){
        WebSettings webSettings = wv_gamecenter.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        // A cached copy is used whenever one exists, even an expired one. The network is only used
        // when nothing is cached, unlike GameCenterDialog, which never uses the cache.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webSettings.setBuiltInZoomControls(true);
        // The keyword query carries non-ASCII text directly in the URL string passed to loadUrl.
        wv_gamecenter.loadUrl("https://tieba.baidu.com/f?ie=utf-8&kw=示例游戏");
        wv_gamecenter.setWebViewClient(new webViewClient());
    }

    private class webViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Non-http(s) links are swallowed
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                // Returning true marks the link as handled, so a link whose scheme is not http or
                // https is not opened anywhere.
                return true;
            }
            // http and https links are loaded in this same WebView.
            view.loadUrl(url);
            return false;
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first. Only with no history does it close the dialog, and
        // it then returns false; other keys leave it open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_gamecenter.canGoBack()) {
            wv_gamecenter.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closing goes through DialogManager, the same path the back arrow uses.
            DialogManager.getInstance().closeGameCommunityDialog();
        }
        return false;
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == imgBack.getId()) {
            DialogManager.getInstance().closeGameCommunityDialog();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hides the SDK floating windows once the dialog is attached to a window.
        FloatWindowManager.getInstance().releaseAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
