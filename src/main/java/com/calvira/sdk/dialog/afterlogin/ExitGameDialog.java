/*
 * Animated exit-confirmation dialog that also shows an advert image. The constructor prepares an
 * AdvRequest and an AdvExitControl whose callback loads the returned image into imgAdvert.
 * onCreateView inflates the layout and finds the views, and only then posts the request, so
 * imgAdvert exists by the time a result arrives. Continue just closes the dialog. Exit tears down
 * the SDK's activities, floating windows, user and callbacks, then ends the process. onDestroy
 * cancels the ad task.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.AdvExitControl;
import com.calvira.sdk.http.data.request.AdvRequest;
import com.calvira.sdk.http.data.response.AdvResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ImageLoaderOptionUtil;

/**
 * 游戏退出Dialog
 *
 */
public class ExitGameDialog extends BaseAnimationDialog implements View.OnClickListener{

    private View contentView;
    private TextView btExit;
    private TextView btContinue;
    private ImageView imgAdvert;
    private AdvRequest advRequest;
    private AdvExitControl advExitControl;
    /**
     * Default image address, replaced by the URL from a non-null ad response.
     */
    private String url = "http://www.gamestudio.example";


    public ExitGameDialog(Context context) {
        super(context);
        setCancelable(true); //  设置是否可以按返回键取消
        advRequest = new AdvRequest();
        advExitControl = new AdvExitControl(mContext, advRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                AdvResponse response = (AdvResponse)data;
                // A null response leaves the default url in place and loads no image.
                if(response!=null){
                    url = response.getData().getUrl();
                    ImageLoader.getInstance().displayImage(url,imgAdvert,ImageLoaderOptionUtil.getExitAdvertOptions(mContext));
                }

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_exit_game");
        initView();
        // Called after initView so that the callback has imgAdvert to draw into.
        getAdv();
        return contentView;
    }


    public void getAdv(){
        // The request code is set just before every post, so each call to getAdv sends it.
        advRequest.setPcode("AD1003");
        advExitControl.onPost();
    }

    private void initView(){
        btExit = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView,"btn_exit");
        btContinue = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView,"btn_continue");
        imgAdvert = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"img_advert");
    }

    @Override
    public void initListener() {
        btExit.setOnClickListener(this);
        btContinue.setOnClickListener(this);
        imgAdvert.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Exit order: activities close and floating windows are released first. The host's exit
        // callback, if one is registered, is then notified while user info is still set. After
        // that the user is cleared, callbacks are reset and all dialogs close, before the process
        // is ended.
        if(id == btExit.getId()){
            //退出游戏
            XJActivityManager.getInstance().closeAllActivity();
            //SDK中悬浮窗处理
            FloatWindowManager.getInstance().releaseAllViews();
            //发布退出接口
            if(CallBackManager.getInstance().getExitCallBack() != null)
                CallBackManager.getInstance().getExitCallBack().onExit();
            UserManager.setUserInfo(null);
            CallBackManager.getInstance().reset();
            DialogManager.getInstance().closeAllDialog();
            ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Kills background processes of this package, then the current process, with
            // System.exit as a further stop.
            am.killBackgroundProcesses(mContext.getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }else if(id == btContinue.getId()){
            //继续游戏
            DialogManager.getInstance().closeExitGameDialog();
        }
    }

    private void openFourmUrl(String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the ad task that getAdv posted through this control when the dialog is
        // destroyed.
        advExitControl.cancelTask();
    }
}
