/*
 * Full-screen dialog that lists Deposit entries fetched by a network request. onCreate inflates
 * the layout and binds the ListView to a DepositAdapter over an empty list, then starts the
 * request. The request's callback fills the adapter and switches between the list and the no-data
 * panel. Floating windows are released when the dialog attaches, and the back arrow closes it
 * through DialogManager.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.adapter.DepositAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.Deposit;
import com.calvira.sdk.http.data.base.BaseRequest;
import com.calvira.sdk.http.data.control.DepositControl;
import com.calvira.sdk.http.data.response.DepositResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.resource.ReflectResource;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>存号箱页面
 *
 */
public class DepositDialog extends BaseFullScreenDialog implements View.OnClickListener{
    private View contentView;
    private ImageView imgClose;
    private TextView tvTitle;
    private ListView lv_deposit;
    private FrameLayout fl_nodata;

    private List<Deposit> list;
    private DepositAdapter depositAdapter;

    private DepositControl depositControl;

    public DepositDialog(Context context){
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_deposit");
        setContentView(contentView);

        // initViews must run before initCallBack. The request callback writes to depositAdapter,
        // fl_nodata and lv_deposit, which would otherwise still be null.
        initViews();
        initListener();
        initCallBack();
    }

    private void initCallBack(){
        BaseRequest baseRequest = new BaseRequest();
        depositControl = new DepositControl(mContext, baseRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                // The result is cast straight to DepositResponse. A non-empty data list is added
                // to the adapter and the list is shown; an empty one hides the list and shows the
                // no-data panel instead.
                DepositResponse response = (DepositResponse)data;
                if(response.getData().size()>0){
                    depositAdapter.addAll(response.getData());
                    fl_nodata.setVisibility(View.GONE);
                    lv_deposit.setVisibility(View.VISIBLE);
                }else{
                    fl_nodata.setVisibility(View.VISIBLE);
                    lv_deposit.setVisibility(View.GONE);
                }

            }
        });
        // The request is sent from onCreate. The list and the no-data panel change only when the
        // callback above fires.
        depositControl.onPost();
    }

    private void initViews(){
        imgClose = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        imgClose.setVisibility(View.VISIBLE);
        tvTitle.setText("存号箱");
        lv_deposit = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "lv_deposit");
        list = new ArrayList<>();
        // The adapter starts with this empty list; rows arrive only through the request callback.
        depositAdapter = new DepositAdapter(mContext,list);
        lv_deposit.setAdapter(depositAdapter);
        fl_nodata = (FrameLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "fl_nodata");

    }

    private void initListener() {
        imgClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == imgClose.getId()) {
            DialogManager.getInstance().closeDepositDialog();
        }
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes the SDK floating windows as soon as the dialog is attached to a window.
        FloatWindowManager.getInstance().releaseAllViews();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
