/*
 * Runs a recharge screen with two tabs. One tab lets the user pick an amount and a payment method
 * and start a payment; the other pages through past recharge records. onCreate builds the layout
 * by name through ReflectResource, then calls initView, initListener and initCallBack in that
 * order, because the listeners and request callbacks use the views and adapters found first. Three
 * request controls do the network work: the payment-method list fills the grid at start, the
 * recharge response's ext value picks a payment plugin, and the history request fills the record
 * list page by page. Each payment outcome, whether it comes from a plugin callback or from
 * onActivityResult, ends in one of three methods that close the loading dialog, finish the
 * activity and notify the registered platform-coin callback.
 */
package com.calvira.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shengpay.express.smc.enums.TransStatus;
import com.shengpay.express.smc.utils.LogUtil;
import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.adapter.CoinHistoryAdapter;
import com.calvira.sdk.adapter.RechargeTypeAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.CoinHistory;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.control.CoinHistoryControl;
import com.calvira.sdk.http.data.control.PayTypeControl;
import com.calvira.sdk.http.data.control.RechargeControl;
import com.calvira.sdk.http.data.request.OrderHistoryRequest;
import com.calvira.sdk.http.data.request.PaymentMethodRequest;
import com.calvira.sdk.http.data.request.RechargeRequest;
import com.calvira.sdk.http.data.response.AliPayResponse;
import com.calvira.sdk.http.data.response.CoinHistoryResponse;
import com.calvira.sdk.http.data.response.PaymentMethodResponse;
import com.calvira.sdk.http.data.response.SFTPayResponse;
import com.calvira.sdk.http.data.response.WeiXinPayResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.plugin.IPay;
import com.calvira.sdk.plugin.alipay.AlipayPayControl;
import com.calvira.sdk.plugin.sftpay.SFTPayControl;
import com.calvira.sdk.plugin.weixin.WinXinPayControl;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.NestListView;
import com.calvira.sdk.widget.plugin.XJEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener and grid-item listener, so onClick and onItemClick tell
 * the views apart by comparing view ids.
 */
public class RechargeCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView imgBack; //返回按钮
    private TextView tvTtitle; //标题栏
    private TextView btn_recharge; //充值按钮
    private TextView btn_record; //充值记录按钮
    private LinearLayout ll_recharge;//充值布局
    private LinearLayout ll_record;//充值记录布局
    private TextView btn_lastPage; //上一页按钮
    private TextView btn_nextPage; //下一页按钮
    private TextView txv_currentPage; //当前页txv
    private GridView recharge_grid; //支付方式grid

    private CoinHistoryControl coinHistoryControl; //充值记录逻辑类
    private CoinHistoryAdapter mCoinHistoryAdapter; //充值记录适配器

    private RechargeTypeAdapter mRechargeTypeAdapter; //充值类型适配器

    private RechargeRequest mRechargeRequest; //充值请求
    private RechargeControl mRechargeControl; //充值逻辑

    private OrderHistoryRequest orderHistoryRequest;//订单请求
    private Context mContext;

    private NestListView listView;
    private View contentView;
    private PaymentMethodRequest paymentMethodRequest;

    private PayTypeControl payTypeControl;
    private List<PaymentMethod> currentPayInfoList;
    private PaymentMethod selectPayInfo;

    /**
     * Page count derived from total and pageSize in the history callback; the next-page button is
     * disabled once pageIndex + 1 reaches it.
     */
    private int pages;
    private int total;
    private int pageSize = 10;
    /**
     * Zero-based page index, shown to the user as pageIndex + 1. The paging buttons change it, and
     * each non-empty history response overwrites it with the server's value.
     */
    private int pageIndex = 0;
    /**
     * True until the first history response arrives. That response then triggers exactly one more
     * request, for page 0 with an explicit page size.
     */
    private boolean isFirst = true;
    /**
     * Amount chosen with a preset button, or empty while the custom field is chosen. In the custom
     * case pay() copies the field text into it, and callBackSuccess passes it on.
     */
    private String rechargeMoney = "";

    private ArrayList<CoinHistory> mCoinHistory;
    private TextView btn_confirm;
    private TextView txv_balance;
    private TextView txv_account;
    private TextView btn_50;
    private TextView btn_100;
    private TextView btn_500;
    private TextView btn_1000;
    private TextView btn_2000;
    /**
     * Custom-amount field. Its focusability doubles as the flag that tells pay() to read the typed
     * amount instead of a preset.
     */
    private XJEditText btn_other;
    private String balance = "";

    private FrameLayout fl_nodata;
    private View recharge_view;
    private View record_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a Context for the many ReflectResource lookups and for the request controls
        // built in initCallBack.
        this.mContext = this;
        // The layout and every widget are looked up by name string rather than by generated ids,
        // so each name must exist in the resource set ReflectResource reads.
        contentView = ReflectResource.getInstance(this).getLayoutView("activity_recharge_center");
        setContentView(contentView);
        initView();
        initListener();
        // Runs last because it immediately posts the payment-method request, whose callback writes
        // into the adapter that initView created.
        initCallBack();
    }


    /***
     * 初始化视图
     */
    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        tvTtitle.setText("充值中心");
        imgBack.setVisibility(View.VISIBLE);
        btn_recharge = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_recharge");
        ll_record = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_record");
        ll_recharge = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_recharge");
        btn_record = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_record");
        recharge_view = ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_view");
        record_view = ReflectResource.getInstance(mContext).getWidgetView(contentView, "record_view");
        btn_lastPage = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_lastPage");
        txv_currentPage = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_currentPage");
        btn_nextPage = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_nextPage");
        listView = (NestListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_record_recyclerview");
        mCoinHistory = new ArrayList<>();
        mCoinHistoryAdapter = new CoinHistoryAdapter(mCoinHistory, mContext);
        listView.setAdapter(mCoinHistoryAdapter);
        // The list starts on page 0, so the previous-page button begins disabled and greyed.
        btn_lastPage.setEnabled(false);
        btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
        btn_confirm = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_confirm");
        recharge_grid = (GridView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_grid");
        currentPayInfoList = new ArrayList<>();
        mRechargeTypeAdapter = new RechargeTypeAdapter(this, currentPayInfoList);
        recharge_grid.setAdapter(mRechargeTypeAdapter);
        txv_balance = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_balance");
        // The balance text comes from the launching intent's extra and is shown as given, with no
        // formatting.
        balance = getIntent().getStringExtra("balance");
        txv_balance.setText(balance);
        txv_account = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_account");
        UserInfoDao userInfoDao = new UserInfoDao(mContext);
        // The account line shows the login name of the last logged-in user stored by UserInfoDao,
        // not the name held by UserManager.
        txv_account.setText("充值账号 : " + userInfoDao.getLastLoginUserInfo().getLoginName());
        btn_50 = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_50");
        btn_100 = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_100");
        btn_500 = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_500");
        btn_1000 = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_1000");
        btn_2000 = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_2000");
        btn_other = (XJEditText)ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_other");
        // Index 0 draws every amount option unselected. Because rechargeMoney starts empty and the
        // custom field is not focusable, no amount counts as chosen until the user taps one.
        highlightAmountButton(0);
        // Keeps the custom field from taking input until it is tapped; pay() also reads this state
        // to decide whether to use the field text.
        btn_other.setFocusable(false);
        btn_other.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_text_color"));
        fl_nodata = (FrameLayout)ReflectResource.getInstance(mContext).getWidgetView(contentView, "fl_nodata");

    }

    /**
     * 初始化事件监听器
     */
    private void initListener() {
        imgBack.setOnClickListener(this);
        btn_record.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        btn_lastPage.setOnClickListener(this);
        btn_nextPage.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        recharge_grid.setOnItemClickListener(this);
        btn_50.setOnClickListener(this);
        btn_100.setOnClickListener(this);
        btn_500.setOnClickListener(this);
        btn_1000.setOnClickListener(this);
        btn_2000.setOnClickListener(this);
        btn_other.setOnClickListener(this);
    }

    /**
     * 初始化回调事件
     */
    private void initCallBack() {

        // The user number is set only when UserManager has a logged-in user; otherwise the request
        // goes out without it.
        paymentMethodRequest = new PaymentMethodRequest();
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            paymentMethodRequest.setUserNo(userInfo.getUserNo());//设置userNo
        }

        // The callback appends the returned methods to the grid adapter, which wraps
        // currentPayInfoList, so the grid shows them once they arrive.
        payTypeControl = new PayTypeControl(mContext, paymentMethodRequest, "数据获取中", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                PaymentMethodResponse resp = (PaymentMethodResponse) data;
                // 将支付方式加载到视图列表
                mRechargeTypeAdapter.addAll(resp.getData());
            }
        });
        // Posted at creation so the grid fills while the recharge tab is showing.
        payTypeControl.onPost();

        mRechargeRequest = new RechargeRequest();//充值请求
        // Built once and reused. Before each post, pay() refills mRechargeRequest and sets the
        // response class the control parses into.
        mRechargeControl = new RechargeControl(mContext, mRechargeRequest, "数据加载中....", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                //根据支付方式拿到相应的支付结果回调对象
                IPay iPay = null;
                // The ext value picks the plugin branch, and each branch's cast to a specific
                // response type relies on pay() having set the matching class on mRechargeControl.
                BaseResponse resp = (BaseResponse) data;
                if (resp.getExts() != null) {
                    if ("6".equals(resp.getExts())) {//微信
                        WeiXinPayResponse response = (WeiXinPayResponse) data;
                        iPay = new WinXinPayControl(RechargeCenterActivity.this, response.getData(), new PayResultCallBack());
                    } else if ("2".equals(resp.getExts())) {//盛付通
                        SFTPayResponse response = (SFTPayResponse) data;
                        iPay = new SFTPayControl(RechargeCenterActivity.this, response.getData());
                    } else if ("1".equals(resp.getExts())) {//支付宝
                        AliPayResponse response = (AliPayResponse) data;
                        iPay = new AlipayPayControl(RechargeCenterActivity.this, response, new PayResultCallBack());
                    }
                    // 调用支付方法，发起支付
                    if (iPay != null) {
                        iPay.execute();
                    }
                }

            }
        });

        orderHistoryRequest = new OrderHistoryRequest();//订单请求
        // Handles every history page. The record tab, the paging buttons and the one-time
        // follow-up request all post through this same control and request object.
        coinHistoryControl = new CoinHistoryControl(mContext, orderHistoryRequest, "信息获取中", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                CoinHistoryResponse response = (CoinHistoryResponse) data;
                // An empty page hides the list and shows the no-data frame, and leaves pages and
                // pageIndex as they were.
                if (response.getData().size() > 0) {
                    mCoinHistory = (ArrayList<CoinHistory>) response.getData();
                    mCoinHistoryAdapter.updateListView(mCoinHistory);
                    total = response.getTotal();
                    // The server returns the page index as a string; Integer.parseInt throws on
                    // anything non-numeric.
                    pageIndex = Integer.parseInt(response.getPageIndex());
                    // Ceiling division of total by pageSize. For example, total 25 with pageSize
                    // 10 gives 25 % 10 = 5, so pages = 2 + 1 = 3; total 20 gives exactly 2.
                    if (total % pageSize == 0) {
                        pages = total / pageSize;
                    } else {
                        pages = total / pageSize + 1;
                    }
                    txv_currentPage.setText((pageIndex + 1) + "/" + pages);
                    ll_record.setVisibility(View.VISIBLE);
                    fl_nodata.setVisibility(View.GONE);
                    // On the last page the next button is disabled and greyed; for example,
                    // pageIndex 2 with pages 3 matches.
                    if ((pageIndex + 1) == pages) {
                        btn_nextPage.setEnabled(false);
                        btn_nextPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
                    }
                } else {
                    ll_record.setVisibility(View.GONE);
                    fl_nodata.setVisibility(View.VISIBLE);
                }
                // Flipping isFirst here limits the follow-up to one request, which asks for page 0
                // with pageSize set as a string.
                if (isFirst) {
                    isFirst = !isFirst;
                    orderHistoryRequest.setPageSize(String.valueOf(pageSize));
                    orderHistoryRequest.setPageIndex("0");
                    coinHistoryControl.onPost();
                }
            }
        });
    }

    /**
     * 充值方法
     */
    private void pay() {
        // A payment method must be chosen from the grid first; its display name becomes the pay
        // mode.
        if (null == selectPayInfo) {
            ToastUtil.showToast("请选择支付方式", mContext);
            return;
        }
        mRechargeRequest.setPayMode(selectPayInfo.getName());
        // The custom field is focusable only while it is the chosen amount; it is read at each pay.
        if (btn_other.isFocusable()) {
            // Trimmed text of the custom field; an empty or blank field yields an empty string and
            // is rejected by the check below.
            rechargeMoney = btn_other.getText().toString().trim();
        }
        if (TextUtils.isEmpty(rechargeMoney)) {
            ToastUtil.showToast("请输入正确的金额", mContext);
            return;
        }
        // Coin and price both get the same parsed value; for example, "12.5" sets both to 12.5,
        // while "abc" shows the amount toast and stops.
        try {
            mRechargeRequest.setCoin(Double.parseDouble(rechargeMoney));//充值金额
            mRechargeRequest.setRecharge_price(Double.parseDouble(rechargeMoney));//固定金额，等于coin
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入正确的金额", mContext);
            return;
        }
        Class classes = null;
        // The response class is chosen from the method's display name, so these cases must match
        // the names the payment-method request returns.
        switch (selectPayInfo.getName()) {
            case "微信":
                classes = WeiXinPayResponse.class;
                break;
            case "支付宝":
                classes = AliPayResponse.class;
                break;
            case "盛付通":
                classes = SFTPayResponse.class;
                break;
        }
        mRechargeControl.setCls(classes);
        mRechargeControl.onPost();
        //发起支付后设置不可重复提交
        btn_confirm.setEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the payment grid registers this listener, but the id check keeps other AdapterViews
        // from being handled by mistake.
        int viewId = parent.getId();
        if (viewId == recharge_grid.getId()) {//支付方式gridview监听
            selectPayInfo = mRechargeTypeAdapter.getItem(position);
            // The adapter is told which method is selected so it can draw that item's background
            // differently.
            mRechargeTypeAdapter.showBackground(selectPayInfo);
            refreshCurrentPayType();//刷新当前支付方式
        }
    }

    /**
     * 刷新当前支付方式
     */
    private void refreshCurrentPayType() {
        // Re-enables confirm, which pay() disabled after posting a recharge request.
        btn_confirm.setEnabled(true);
    }

    /**
     * 取消支付回调
     */
    private void callBackCancel() {
        // Shared ending for a cancelled payment: it closes the loading dialog, finishes the
        // activity, then notifies the platform-coin callback only if one is registered.
        DialogManager.getInstance().closeLoadingDialog();
        finish();
        if (CallBackManager.getInstance().getPlatcoinCallBack() != null) {
            CallBackManager.getInstance().getPlatcoinCallBack().onPlatcoinCancel();
        }
    }

    /**
     * 成功支付回调
     */
    private void callBackSuccess() {
        DialogManager.getInstance().closeLoadingDialog();
        finish();
        if (CallBackManager.getInstance().getPlatcoinCallBack() != null) {
            // Reports the amount as the string held in rechargeMoney; for a custom amount that is
            // the trimmed field text read in pay().
            CallBackManager.getInstance().getPlatcoinCallBack().onPlatcoinSuccess(rechargeMoney);
        }
    }

    /**
     * 支付失败回调
     */
    private void callBackFail() {
        DialogManager.getInstance().closeLoadingDialog();
        finish();
        if (CallBackManager.getInstance().getPlatcoinCallBack() != null) {
            CallBackManager.getInstance().getPlatcoinCallBack().onPlatcoinFailed();
        }
    }

    /**
     * 显示取消支付对话框
     */
    private void showCancelPayDialog() {
        DialogManager.getInstance().closeLoadingDialog();
        // The dialog's action always leads to callBackCancel, which finishes the activity.
        DialogManager.getInstance().showCancelPayOverDialog(this, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                callBackCancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes all three dialogs the activity may have opened so none stays up after the
        // activity is gone.
        DialogManager.getInstance().closeLoadingDialog();
        DialogManager.getInstance().closePayCancelDialog();
        DialogManager.getInstance().closeCancelPayOverDialog();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == imgBack.getId()) {
            finish();
        } else if (id == btn_recharge.getId()) {
            // Tab switch: the active tab's indicator and text get the highlight colours and the
            // other tab's get grey. The no-data frame is hidden because it belongs to the record
            // tab.
            recharge_view.setBackgroundColor(Color.parseColor("#f04e65"));
            record_view.setBackgroundColor(Color.parseColor("#a9a9a9"));
            btn_recharge.setTextColor(ReflectResource.getInstance(mContext).getColor("background_color"));
            btn_record.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            ll_recharge.setVisibility(View.VISIBLE);
            ll_record.setVisibility(View.GONE);
            fl_nodata.setVisibility(View.GONE);

        } else if (id == btn_record.getId()) {
            // Opening the record tab re-posts whatever page index and size orderHistoryRequest
            // currently holds.
            coinHistoryControl.onPost();
            recharge_view.setBackgroundColor(Color.parseColor("#a9a9a9"));
            record_view.setBackgroundColor(Color.parseColor("#f04e65"));
            btn_recharge.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            btn_record.setTextColor(ReflectResource.getInstance(mContext).getColor("background_color"));
            ll_recharge.setVisibility(View.GONE);
            ll_record.setVisibility(View.VISIBLE);
        } else if (id == btn_lastPage.getId()) {
            btn_nextPage.setEnabled(true);
            btn_nextPage.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            // The label changes at once to the new page; the response later overwrites pageIndex
            // with the server's value.
            pageIndex--;
            txv_currentPage.setText((pageIndex + 1) + "/" + pages);
            orderHistoryRequest.setPageIndex(String.valueOf(pageIndex));
            orderHistoryRequest.setPageSize(String.valueOf(pageSize));
            coinHistoryControl.onPost();
            // Back at page 0, the previous button is disabled again; on any other page it stays
            // enabled.
            if (pageIndex == 0) {
                btn_lastPage.setEnabled(false);
                btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
            } else {
                btn_lastPage.setEnabled(true);
                btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            }
        } else if (id == btn_nextPage.getId()) {
            // Moving forward always makes a previous page available.
            btn_lastPage.setEnabled(true);
            btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            pageIndex++;
            txv_currentPage.setText((pageIndex + 1) + "/" + pages);
            orderHistoryRequest.setPageIndex(String.valueOf(pageIndex));
            orderHistoryRequest.setPageSize(String.valueOf(pageSize));
            coinHistoryControl.onPost();
            // For example, pages 3 and pageIndex now 2 disables next; any earlier page keeps it
            // enabled.
            if (pages == (pageIndex + 1)) {
                btn_nextPage.setEnabled(false);
                btn_nextPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
            } else {
                btn_nextPage.setEnabled(true);
                btn_nextPage.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            }
        } else if (id == btn_confirm.getId()) {
            pay();
        } else if (id == btn_50.getId()) {
            // Each preset sets a fixed amount and makes the custom field non-focusable, so pay()
            // ignores its text.
            rechargeMoney = "50";
            highlightAmountButton(1);
            btn_other.setFocusable(false);
        } else if (id == btn_100.getId()) {
            rechargeMoney = "100";
            highlightAmountButton(2);
            btn_other.setFocusable(false);
        } else if (id == btn_500.getId()) {
            rechargeMoney = "500";
            highlightAmountButton(3);
            btn_other.setFocusable(false);
        } else if (id == btn_1000.getId()) {
            rechargeMoney = "1000";
            highlightAmountButton(4);
            btn_other.setFocusable(false);
        } else if (id == btn_2000.getId()) {
            rechargeMoney = "2000";
            highlightAmountButton(5);
            btn_other.setFocusable(false);
        } else if (id == btn_other.getId()) {
            // Clears the preset amount so pay() takes the field text instead, then gives the field
            // focus for typing.
            rechargeMoney = "";
            btn_other.setFocusable(true);
            btn_other.setFocusableInTouchMode(true);
            btn_other.requestFocus();
            highlightAmountButton(6);
        }
    }

    /**
     * Maps plugin result codes to outcomes: "300" and "100" both mean success, "301" failure and
     * "202" the cancel dialog. Any other code is ignored.
     */
    public class PayResultCallBack implements ActionCallBack {

        @Override
        public void onActionResult(String actionCode, Object data) {
            switch (actionCode) {
                case "300":
                    callBackSuccess();
                    break;
                case "301":
                    callBackFail();
                    break;
                case "202":
                    showCancelPayDialog();
                    break;
                case "100":
                    callBackSuccess();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // For this request and result pair, the returnValue extra is classified by
            // TransStatus; anything neither success nor failed counts as a cancel.
            if (requestCode == 1001 && resultCode == 1002) {
                String returnValue = data.getStringExtra("returnValue");
                LogUtil.d("ExpressSmcClientActivity", "returnValue=" + returnValue);
                if (TransStatus.isSuccess(returnValue)) {
                    callBackSuccess();
                } else if (TransStatus.isFailed(returnValue)) {
                    callBackFail();
                } else {
                    callBackCancel();
                }
            } else {
                // Every other result reads the resultCode extra.
                String respCode = data.getExtras().getString("resultCode");
                // Only "success", in any letter case, counts as success; a missing or empty value,
                // or any other text, ends as a failure.
                if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
                    callBackSuccess();
                } else {
                    callBackFail();
                }
            }
        }
    }

    /**
     * Index 0 clears every option, 1 to 5 select the presets 50, 100, 500, 1000 and 2000 in that
     * order, and 6 selects the custom field. The selected option gets the pink border and every
     * other option gets the plain border. The buttons take a drawable id, while the custom field
     * takes a Drawable object.
     */
    private void  highlightAmountButton(int selected){
        if(selected==0){
            btn_50.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_100.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_500.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_1000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_2000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_other.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_text_color"));
        }else if(selected==1){
            btn_50.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            btn_100.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_500.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_1000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_2000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_other.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_text_color"));
        }else if(selected==2){
            btn_100.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            btn_50.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_500.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_1000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_2000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_other.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_text_color"));
        }else if(selected==3){
            btn_500.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            btn_50.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_100.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_1000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_2000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_other.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_text_color"));
        }else if(selected==4){
            btn_1000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            btn_50.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_100.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_500.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_2000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_other.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_text_color"));
        }else if(selected==5){
            btn_2000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_pink"));
            btn_50.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_100.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_500.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_1000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_other.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_text_color"));
        }else if(selected==6){
            btn_50.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_100.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_500.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_1000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_2000.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("border_shape_txv_text_color"));
            btn_other.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_pink"));
        }
    }

}
