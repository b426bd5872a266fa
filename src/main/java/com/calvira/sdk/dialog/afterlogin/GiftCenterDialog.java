/*
 * Shows a full-screen gift center with two tabs: a gift list with a game header, and a cunhaoxiang
 * list. Gift data is requested once during onCreate and fills an adapter created in initViews. The
 * cunhaoxiang list is requested each time its tab is clicked, into a freshly created adapter. Tab
 * clicks only swap visibility and colours. While the dialog is attached to a window, the
 * floating-window views are released, and they are shown again on detach.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.adapter.DepositAdapter;
import com.calvira.sdk.adapter.GiftAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.Deposit;
import com.calvira.sdk.entity.SdkGifInfo;
import com.calvira.sdk.http.data.base.BaseRequest;
import com.calvira.sdk.http.data.control.DepositControl;
import com.calvira.sdk.http.data.control.GiftControl;
import com.calvira.sdk.http.data.request.GiftRequest;
import com.calvira.sdk.http.data.response.DepositResponse;
import com.calvira.sdk.http.data.response.GiftResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.resource.ReflectResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包中心
 */
public class GiftCenterDialog extends BaseFullScreenDialog implements View.OnClickListener {
    private View contentView;
    private ImageView imgClose;
    private TextView tvTitle, btn_gift, btn_cunhaoxiang;
    private LinearLayout ll_cunhaoxiang, ll_gift, ll_game;
    private View cunhaoxiang_view, gift_view;
    /**
     * Posted once from initCallBack. Its callback appends into giftAdapter.
     */
    private GiftControl giftControl;
    private ListView listView_gift, listview_cunhaoxiang;
    private GiftAdapter giftAdapter;
    /**
     * Stays null until the cunhaoxiang tab is clicked. That click assigns it before posting
     * depositControl, so the deposit callback sees a set adapter.
     */
    private DepositAdapter depositAdapter;
    private List<SdkGifInfo> list;
    private List<Deposit> depositlist;
    /**
     * Built in initCallBack but posted only from the cunhaoxiang tab click.
     */
    private DepositControl depositControl;
    private ImageView img_gameLogo;
    private TextView txv_gameName, txv_typeId;
    private FrameLayout fl_depositnodata, fl_nodata;

    public GiftCenterDialog(Context context) {
        super(context);
    }

    /**
     * initViews must precede initCallBack, because the gift request is sent there and its callback
     * uses giftAdapter and the header views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_gift_center");
        initViews();
        initListener();
        initCallBack();
        // The content view is set last. Widgets are looked up on contentView itself, so initViews
        // and initCallBack work before it is attached.
        setContentView(contentView);

    }

    /**
     * Creates both controls. Only the gift request is sent now; the deposit one waits for a tab
     * click.
     */
    private void initCallBack() {
        GiftRequest giftRequest = new GiftRequest();
        giftControl = new GiftControl(mContext, giftRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                GiftResponse response = (GiftResponse) data;
                // addAll appends to the adapter. Gifts are fetched only once per dialog, so this
                // path does not add the same rows twice.
                if (response.getData().getSdkGifInfos().size() > 0) {
                    giftAdapter.addAll(response.getData().getSdkGifInfos());
                    fl_nodata.setVisibility(View.GONE);
                    ll_game.setVisibility(View.VISIBLE);
                    listView_gift.setVisibility(View.VISIBLE);
                } else {
                    fl_nodata.setVisibility(View.VISIBLE);
                    ll_game.setVisibility(View.GONE);
                    listView_gift.setVisibility(View.GONE);
                }
                // The game header is filled whether or not the gift list is empty. A null game
                // leaves the header as the layout defines it.
                if (response.getData().getGame() != null) {
                    ImageLoader.getInstance().displayImage(response.getData().getGame().getLogo2(), img_gameLogo);
                    txv_gameName.setText(response.getData().getGame().getCname());
                    txv_typeId.setText(response.getData().getGame().getType());
                }

            }
        });
        giftControl.onPost();
        BaseRequest baseRequest = new BaseRequest();
        // The deposit request uses a plain BaseRequest with no extra fields set here.
        depositControl = new DepositControl(mContext, baseRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                DepositResponse response = (DepositResponse) data;
                // An empty result shows the deposit no-data frame in place of the list.
                if (response.getData().size() > 0) {
                    depositAdapter.addAll(response.getData());
                    fl_depositnodata.setVisibility(View.GONE);
                    listview_cunhaoxiang.setVisibility(View.VISIBLE);
                } else {
                    fl_depositnodata.setVisibility(View.VISIBLE);
                    listview_cunhaoxiang.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * Only the gift list gets its adapter here. The cunhaoxiang list gets one on each tab click.
     */
    private void initViews() {
        imgClose = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        imgClose.setVisibility(View.VISIBLE);
        tvTitle.setText("礼包中心");


        ll_cunhaoxiang = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_cunhaoxiang");
        ll_gift = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_gift");
        btn_cunhaoxiang = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_cunhaoxiang");
        btn_gift = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_gift");
        cunhaoxiang_view = ReflectResource.getInstance(mContext).getWidgetView(contentView, "cunhaoxiang_view");
        gift_view = ReflectResource.getInstance(mContext).getWidgetView(contentView, "gift_view");
        listView_gift = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "listView_gift");
        list = new ArrayList<>();
        giftAdapter = new GiftAdapter(mContext, list);
        listView_gift.setAdapter(giftAdapter);
        listview_cunhaoxiang = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "listview_cunhaoxiang");
        img_gameLogo = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "img_gameLogo");
        txv_gameName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_gameName");
        txv_typeId = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_typeId");
        fl_depositnodata = (FrameLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "fl_depositnodata");
        fl_nodata = (FrameLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "fl_nodata");
        ll_game = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_game");
    }


    /**
     * The close button and both tab labels are routed to onClick below.
     */
    private void initListener() {
        imgClose.setOnClickListener(this);
        btn_gift.setOnClickListener(this);
        btn_cunhaoxiang.setOnClickListener(this);
    }


    /**
     * The gift branch switches views without refetching. The cunhaoxiang branch refetches every
     * time.
     */
    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == imgClose.getId()) {
            DialogManager.getInstance().closeGiftCenterDialog();
        } else if (viewID == btn_gift.getId()) {
            //礼包数据
            gift_view.setBackgroundColor(Color.parseColor("#f04e65"));
            // Underline colours mark the active tab: the gift underline takes the highlight colour
            // set just above, and the other takes the grey one.
            cunhaoxiang_view.setBackgroundColor(Color.parseColor("#a9a9a9"));
            btn_gift.setTextColor(ReflectResource.getInstance(mContext).getColor("background_color"));
            btn_cunhaoxiang.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            ll_gift.setVisibility(View.VISIBLE);
            ll_cunhaoxiang.setVisibility(View.GONE);
        } else if (viewID == btn_cunhaoxiang.getId()) {

            // The same colour pair as the gift branch, swapped onto the cunhaoxiang tab.
            gift_view.setBackgroundColor(Color.parseColor("#a9a9a9"));
            cunhaoxiang_view.setBackgroundColor(Color.parseColor("#f04e65"));
            btn_gift.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            btn_cunhaoxiang.setTextColor(ReflectResource.getInstance(mContext).getColor("background_color"));
            ll_gift.setVisibility(View.GONE);
            ll_cunhaoxiang.setVisibility(View.VISIBLE);
            //存号箱
            depositlist = new ArrayList<>();
            // A new list and adapter on every click means a repeated click replaces earlier rows
            // instead of appending to them through addAll.
            depositAdapter = new DepositAdapter(mContext, depositlist);
            listview_cunhaoxiang.setAdapter(depositAdapter);
            depositControl.onPost();


        }

    }

    /**
     * Adds nothing beyond the base dialog's show.
     */
    @Override
    public void show() {
        super.show();

    }

    /**
     * Floating-window views are released while this dialog is on screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FloatWindowManager.getInstance().releaseAllViews();
    }

    /**
     * Shows the floating window again once the dialog leaves the window, pairing with the release
     * above.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FloatWindowManager.getInstance().showCurrentFloatWindow(mContext);
    }
}
