/*
 * Full-screen dialog that hosts a web game-center page in a WebView, with a title bar whose back
 * arrow closes it. onCreate inflates the layout, sets up the WebView, loads the page and wires the
 * back arrow. Floating windows are released when the dialog attaches, and the current one is shown
 * again when it detaches, so the two calls bracket the dialog's time on screen. The Back key first
 * steps back through page history before it closes the dialog.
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
 * 游戏中心页面
 *
 */
public class GameCenterDialog extends BaseFullScreenDialog implements View.OnClickListener {

    private View contentView;
    private ImageView imgBack;
    private TextView tvTtitle;
    private WebView wv_gamecenter;

    public GameCenterDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_game_center");
        setContentView(contentView);
        initView();
        initListener();
    }

    private void initView() {
        setCancelable(true);
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        tvTtitle.setText("游戏中心");
        imgBack.setVisibility(View.VISIBLE);
        wv_gamecenter = (WebView)ReflectResource.getInstance(mContext).getWidgetView(contentView,"wv_gamecenter");
        showWebView();
    }

    /**
     * JavaScript is on and file access off; the page comes over https, and the cache is bypassed,
     * so every load goes to the network.
     */
    private void showWebView(){
        WebSettings webSettings = wv_gamecenter.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存
        webSettings.setBuiltInZoomControls(true);
        wv_gamecenter.loadUrl("https://www.gamecenter.example");
        // The client is set right after the first load call, so links followed from the page go
        // through webViewClient.
        wv_gamecenter.setWebViewClient(new webViewClient());
    }

    private class webViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Links of any scheme are loaded in this same WebView. Returning true marks the
            // navigation as handled here.
            view.loadUrl(url);
            return true;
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
        // it then returns false so default key handling still runs; other keys leave it open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_gamecenter.canGoBack()) {
            wv_gamecenter.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closing goes through DialogManager, the same path the back arrow uses.
            DialogManager.getInstance().closeGameCenterDialog();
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
            DialogManager.getInstance().closeGameCenterDialog();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with onDetachedFromWindow, which shows the current floating window again using
        // mContext.
        FloatWindowManager.getInstance().releaseAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FloatWindowManager.getInstance().showCurrentFloatWindow(mContext);
    }
}
