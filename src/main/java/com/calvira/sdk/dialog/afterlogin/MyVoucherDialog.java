/*
 * Full-screen dialog that lists the user's vouchers and redeems a typed code into a new one.
 * onCreate inflates the layout by resource name, binds the widgets and attaches click handling. It
 * then builds the voucher-list request and posts it at once, so loading starts as soon as the
 * dialog is created. The list request's callback fills the list, or, when nothing comes back,
 * hides the ListView and shows the no-data frame. A successful redemption clears the list,
 * installs a fresh adapter and re-posts the same list control, so getVolumeControl must be built
 * before any redeem click can succeed.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.adapter.VirtualSelectVoucherAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.VolumeKey;
import com.calvira.sdk.http.data.control.ConvertControl;
import com.calvira.sdk.http.data.control.GetVolumeControl;
import com.calvira.sdk.http.data.request.ConvertRequest;
import com.calvira.sdk.http.data.request.GetVolumeRequest;
import com.calvira.sdk.http.data.response.GetVolumeResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.plugin.XJEditText;

import java.util.ArrayList;

/**
 * 代金券对话框
 */

public class MyVoucherDialog extends BaseFullScreenDialog implements
        View.OnClickListener {
    private TextView tvTtitle, btnUseGuide;
    private ImageView imgBack;

    /**
     * Inflated once in onCreate; every widget below is looked up inside this view by its resource
     * name.
     */
    private View contentView;

    private ListView listView;
    private VirtualSelectVoucherAdapter mVirtualSelectVoucherAdapter;
    /**
     * Reassigned both when a fetch returns data and when a redemption succeeds; the adapter is
     * handed the new list each time rather than mutating the old one.
     */
    private ArrayList<VolumeKey> mVolumeKey;
    private TextView btn_convert;
    private FrameLayout fl_nodata;
    private XJEditText edit_convert;

    /**
     * Kept as a field so the redemption callback can re-post the same request to reload the list.
     */
    private GetVolumeControl getVolumeControl;
    private ConvertControl convertControl;

    public MyVoucherDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView(
                "dialog_myvoucher");

        // Widgets must be bound before initCallBack, because the request posted there has a
        // callback that writes to listView and fl_nodata.
        initView();
        initListener();
        initCallBack();
        setContentView(contentView);
    }

    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "win_back");
        tvTtitle = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "win_title");
        btnUseGuide = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "win_use");
        tvTtitle.setText("我的代金券");
        imgBack.setVisibility(View.VISIBLE);
        btnUseGuide.setText("使用说明");
        btn_convert = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "btn_convert");
        edit_convert = (XJEditText) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "edit_convert");
        listView = (ListView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "voucher_recyclerview");
        mVolumeKey = new ArrayList<VolumeKey>();
        mVirtualSelectVoucherAdapter = new VirtualSelectVoucherAdapter(
                mVolumeKey, mContext);
        listView.setAdapter(mVirtualSelectVoucherAdapter);
        edit_convert.setBackgroundDrawable(ReflectResource.getInstance(mContext)
                .getDrawable("border_shape_txv_pink"));
        fl_nodata = (FrameLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "fl_nodata");

    }


    private void initListener() {
        imgBack.setOnClickListener(this);
        btnUseGuide.setOnClickListener(this);
        btn_convert.setOnClickListener(this);
    }

    private void initCallBack() {
        GetVolumeRequest request = new GetVolumeRequest();
        request.setPid("");
        getVolumeControl = new GetVolumeControl(mContext, request,
                "信息获取中...", new ActionCallBack() {

            @Override
            public void onActionResult(String actionCode, Object obj) {
                GetVolumeResponse response = (GetVolumeResponse) obj;
                // A non-empty result replaces the list and shows it; zero vouchers hides the list
                // and leaves only fl_nodata visible.
                if (response.getData().size() > 0) {
                    mVolumeKey = (ArrayList<VolumeKey>) response.getData();
                    mVirtualSelectVoucherAdapter.updateListView(mVolumeKey);
                    fl_nodata.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    fl_nodata.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        });
        getVolumeControl.onPost();
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the id of one of the three registered views; a click from any other
        // view is ignored.
        int id = v.getId();
        if (id == imgBack.getId()) {
            DialogManager.getInstance().closeMyVoucherDialog();
        } else if (id == btnUseGuide.getId()) {
            DialogManager.getInstance().showUseGuardDialog(mContext);
        } else if (id == btn_convert.getId()) {
            convert();
        }
    }

    private void convert() {
        // The input is trimmed first, so a code of only spaces counts as empty and gets the prompt
        // instead of a request.
        String key = edit_convert.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast("请输入激活码", mContext);
        } else {
            ConvertRequest request = new ConvertRequest();
            request.setVolumeKeyNum(key);
            convertControl = new ConvertControl(mContext, request,
                    "", new ActionCallBack() {
                @Override
                public void onActionResult(String actionCode, Object obj) {
                    ToastUtil.showToast("代金券领取成功", mContext);
                    // The old entries vanish at once, before the re-posted list request answers.
                    // Its callback then feeds the new adapter, because the field now points to it.
                    mVolumeKey = new ArrayList<VolumeKey>();
                    mVirtualSelectVoucherAdapter = new VirtualSelectVoucherAdapter(
                            mVolumeKey, mContext);
                    listView.setAdapter(mVirtualSelectVoucherAdapter);
                    getVolumeControl.onPost();

                }
            });
            convertControl.onPost();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 当本界面加载时，释放所有浮点悬窗
        FloatWindowManager.getInstance().releaseAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
