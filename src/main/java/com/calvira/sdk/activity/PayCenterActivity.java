/*
 * Runs the payment screen for an order handed in through the intent as a BuildOrderRequest under
 * "order_info". It shows the amount, product and login name, and loads the payment methods,
 * vouchers and platform-coin balance from the server. The user then picks a method, a voucher and
 * whether to spend coins, and calculate() keeps the shown total and the request's user count in
 * step with those choices. pay() fills the request and posts it through PayInfoControl, and the
 * reply's exts code picks one of three IPay plugins. Each outcome ends in a callBack method that
 * closes the loading dialog, finishes the activity and notifies the pay callback held by
 * CallBackManager.
 */
package com.calvira.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shengpay.express.smc.enums.TransStatus;
import com.shengpay.express.smc.utils.LogUtil;
import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.adapter.PayTypeAdapter;
import com.calvira.sdk.adapter.RechargeVoucherAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.entity.VolumeKey;
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.control.GetVolumeControl;
import com.calvira.sdk.http.data.control.PayInfoControl;
import com.calvira.sdk.http.data.control.PayTypeControl;
import com.calvira.sdk.http.data.control.PtbBalanceControl;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.GetVolumeRequest;
import com.calvira.sdk.http.data.request.PaymentMethodRequest;
import com.calvira.sdk.http.data.request.PtbBalanceRequest;
import com.calvira.sdk.http.data.response.AliPayResponse;
import com.calvira.sdk.http.data.response.GetVolumeResponse;
import com.calvira.sdk.http.data.response.PaymentMethodResponse;
import com.calvira.sdk.http.data.response.PtbBalanceResponse;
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
import com.calvira.sdk.widget.NoScrollListView;
import com.calvira.sdk.widget.PayGridview;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付中心
 */
public class PayCenterActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Root view inflated by layout name; initView looks up every widget inside it, so it must be
     * set before initView runs.
     */
    private View contentView;

    private Context mContext;
    /**
     * The order being paid. initData reads it from the intent, it is handed to PayInfoControl, and
     * pay() and calculate() write the voucher, deduction and user-count fields into it before it
     * is posted.
     */
    private BuildOrderRequest buildOrderRequest;

    private TextView tvTitle;
    // 退出
    private ImageView imgClose;
    private TextView moneyText;
    private TextView gameText;
    private TextView accountText;
    private PayGridview gridView;
    private View payView;
    private Button payBtn;
    private Button refresh;
    private TextView sumText;
    private TextView sumProcesstText;
    private TextView lbBalanceText;
    private TextView lbOtherText;
    private TextView lbPaymoneyText;
    private TextView lbStateText;
    private TextView ptbBalanceText;

    private RelativeLayout paymodLayout;
    private RelativeLayout calculateLayout;
    private LinearLayout lbLayout;

    private RelativeLayout ptbExlusiveLayout;
    private CheckBox cbUseLBOther;
    private TextView ChooseVouchersText;
    private CheckBox cbUsePTBOther;
    private RelativeLayout chitLayout;
    private View viewLine;
    private NoScrollListView chitList;
    private ImageView arrowVouchers;
    private ImageView arrowPay;
    /**
     * Toggled by each showVouchers() call. It starts false, so the first tap takes the hiding
     * branch.
     */
    private boolean isShowVouchers = false;
    /**
     * Whether platform coins are spent; calculate() reads it to decide whether ptbBalance is
     * subtracted.
     */
    private boolean usePlatcoinChecked = false;

    /**
     * Null until a payment method is tapped in the grid. pay() and the offset dialog switch on its
     * name to choose the response class.
     */
    private PaymentMethod selectPayInfo;

    //支付信息
    private PayInfoControl payInfoControl;
    //支付方式
    private PayTypeControl payTypeControl;
    //代金券控制器
    private GetVolumeControl getVolumeControl;

    //平台币余额控制器
    private PtbBalanceControl ptbBalanceControl;

    private PaymentMethodRequest paymentMethodRequest;
    private PtbBalanceRequest ptbBalanceRequest;

    private PayTypeAdapter mPayTypeAdapter;
    private RechargeVoucherAdapter rechargeVoucherAdapter;

    private List<PaymentMethod> currentPayInfoList;

    private ImageView iv_platcoin;

    /**
     * Copy of the chosen voucher's id. It is 0 both before any choice and for the "未选择代金券"
     * placeholder, and either way calculate() takes its no-voucher branch.
     */
    private long voucherID;
    private BigDecimal voucherAmount;
    /**
     * Amount left to pay after the voucher, computed in calculate(); it is negative or zero when
     * the voucher covers the whole amount.
     */
    private double sum;
    private VolumeKey selectVolumeKey;

    /**
     * Whole-number part of the coin balance text, parsed in the balance callback; it stays 0 until
     * that reply arrives.
     */
    private double ptbBalance;
    private String ptbBalanceString = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = ReflectResource.getInstance(this).getLayoutView("activity_paycenter");
        setContentView(contentView);
        // A touch outside the window does not close the screen, so leaving goes through the close
        // button and its confirm dialog.
        setFinishOnTouchOutside(false);
        initView();
        initData();
        initListener();
        initCallBack();
    }


    /**
     * Builds four server controls. It posts three of them at once (payment methods, vouchers, coin
     * balance), while payInfoControl is posted only later from pay() or the offset dialog.
     */
    public void initCallBack() {
        payInfoControl = new PayInfoControl(mContext, buildOrderRequest, "数据加载中....", new ActionCallBack() {

            @Override
            public void onActionResult(String actionCode, Object data) {
                IPay iPay = null;
                BaseResponse resp = (BaseResponse) data;
                // A reply with no exts code is treated as paid without opening any plugin.
                if (resp.getExts() != null) {
                    // 根据返回的支付类型选择支付插件
                    if ("6".equals(resp.getExts())) {
                        WeiXinPayResponse response = (WeiXinPayResponse) data;
                        iPay = new WinXinPayControl(PayCenterActivity.this, response.getData(), new PayResultCallBack());
                    } else if ("2".equals(resp.getExts())) {
                        SFTPayResponse response = (SFTPayResponse) data;
                        // This plugin gets no PayResultCallBack; only the other two report through
                        // it.
                        iPay = new SFTPayControl(PayCenterActivity.this, response.getData());
                    } else if ("1".equals(resp.getExts())) {
                        AliPayResponse response = (AliPayResponse) data;
                        iPay = new AlipayPayControl(PayCenterActivity.this, response, new PayResultCallBack());
                    }

                    // An exts code other than the three handled leaves iPay null, so nothing runs
                    // and the screen stays open with the pay button disabled.
                    if (iPay != null) {
                        iPay.execute();
                    }
                } else {
                    callBackSuccess();
                }

            }
        });

        paymentMethodRequest = new PaymentMethodRequest();
        paymentMethodRequest.setUserNo(buildOrderRequest.getUserNo());
        payTypeControl = new PayTypeControl(mContext, paymentMethodRequest, "数据获取中", new ActionCallBack() {

            @Override
            public void onActionResult(String actionCode, Object data) {
                PaymentMethodResponse resp = (PaymentMethodResponse) data;
                // Methods are appended to the adapter that backs gridView, so the grid fills once
                // this reply arrives.
                mPayTypeAdapter.addAll(resp.getData());

            }
        });
        payTypeControl.onPost();

        GetVolumeRequest getVolumeRequest = new GetVolumeRequest();
        getVolumeRequest.setUserNo(buildOrderRequest.getUserNo());
        getVolumeRequest.setPid(XJContants.PID);
        getVolumeControl = new GetVolumeControl(mContext, getVolumeRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                GetVolumeResponse getVolumeResponse = (GetVolumeResponse) data;
                // The voucher list is filled only when the reply has at least one voucher;
                // otherwise it stays empty.
                if (getVolumeResponse != null && getVolumeResponse.getData() != null && getVolumeResponse.getData().size() > 0) {
                    //添加一个未选择代金券
                    VolumeKey volumeKey = new VolumeKey();
                    volumeKey.setSelect(false);
                    volumeKey.setId(0L);
                    volumeKey.setKeyCode("");
                    volumeKey.setAmount(0.0);
                    volumeKey.setName("未选择代金券");
                    volumeKey.setMinAmount(0.0);
                    //添加未选择代金券选项
                    rechargeVoucherAdapter.add(volumeKey, 0);
                    rechargeVoucherAdapter.addAll(getVolumeResponse.getData());
                }
            }
        });
        getVolumeControl.onPost();

        // Posted with no fields set, unlike the other requests.
        ptbBalanceRequest = new PtbBalanceRequest();

        ptbBalanceControl = new PtbBalanceControl(mContext, ptbBalanceRequest, "", new ActionCallBack() {

            @Override
            public void onActionResult(String actionCode, Object data) {
                PtbBalanceResponse ptbBalanceResponse = (PtbBalanceResponse) data;
                if (ptbBalanceResponse != null) {
                    ptbBalanceText.setText(ptbBalanceResponse.getData());
                    // Only the text before the first dot is kept, so a balance of "12.50" gives
                    // ptbBalanceString "12" and ptbBalance 12.0, while the full text is still
                    // shown.
                    ptbBalanceString = ptbBalanceResponse.getData().split("\\.")[0];
                    ptbBalance = Double.parseDouble(ptbBalanceString);
                    // The coin option was hidden in initView and is revealed only for a positive
                    // balance.
                    if (ptbBalance > 0) {
                        ptbExlusiveLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        ptbBalanceControl.onPost();
    }


    @Override
    public void onClick(View v) {
        // One listener serves every clickable view, so each branch matches on view id. Views with
        // empty branches do nothing when clicked.
        int id = v.getId();
        if (id == imgClose.getId()) {
            //取消dialog
            showCancelDiaolg();

        } else if (id == refresh.getId()) {

        } else if (id == chitLayout.getId()) {

        } else if (id == paymodLayout.getId()) {

        } else if (id == cbUseLBOther.getId()) {

        } else if (id == payBtn.getId()) {
            pay();
        } else if (id == arrowVouchers.getId()) {
            showVouchers();
        } else if (id == ptbExlusiveLayout.getId()) {
            usePlatcoin();
        } else if (id == iv_platcoin.getId()) {
            usePlatcoin();
        }
    }

    /**
     * Flips the coin flag and its check icon, then recalculates so the total and the request's
     * user count follow at once.
     */
    public void usePlatcoin() {
        if (usePlatcoinChecked) {
            usePlatcoinChecked = !usePlatcoinChecked;
            iv_platcoin.setImageResource(ReflectResource.getInstance(mContext).getDrawableId("recharge_choose"));
        } else {
            usePlatcoinChecked = !usePlatcoinChecked;
            iv_platcoin.setImageResource(ReflectResource.getInstance(mContext).getDrawableId("recharge_choose_press"));
        }
        calculate();
    }

    /**
     * Toggles the voucher list. From the start, the first tap hides it and shows arrow_down, and
     * the second tap shows it again with arrow_up.
     */
    public void showVouchers() {
        if (isShowVouchers) {
            arrowVouchers.setImageResource(ReflectResource.getInstance(this).getDrawableId("arrow_up"));
            chitList.setVisibility(View.VISIBLE);
            isShowVouchers = !isShowVouchers;
        } else {
            arrowVouchers.setImageResource(ReflectResource.getInstance(this).getDrawableId("arrow_down"));
            isShowVouchers = !isShowVouchers;
            chitList.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the order with the chosen method's name. When a real voucher (id > 0) is chosen, it
     * first checks the voucher against the order amount.
     */
    public void pay() {
        buildOrderRequest.setPayMethod(selectPayInfo.getName());
        if (selectVolumeKey != null && selectVolumeKey.getId() > 0) {
            buildOrderRequest.setVolumeKey(selectVolumeKey.getKeyCode());
            buildOrderRequest.setVolumeId(selectVolumeKey.getId());
            // The voucher fields and deduction are written before the checks below, so they stay
            // on the request even when the toast stops the payment.
            buildOrderRequest.setDeduction("" + selectVolumeKey.getAmount());

            // Example: a voucher with minAmount 50 on an order of 30 shows the toast and posts
            // nothing.
            if (buildOrderRequest.getAmount() < selectVolumeKey.getMinAmount()) {//充值金额小于代金卷要求面额
                ToastUtil.showToast(this, "充值金额大于" + selectVolumeKey.getMinAmount() + "元才能使用该代金券", Toast.LENGTH_SHORT);
            } else if (selectVolumeKey.getAmount() > buildOrderRequest.getAmount()) {//代金卷大于充值金额
                showOffsetMoneyDiaolg(String.valueOf(selectVolumeKey.getAmount()), String.valueOf(buildOrderRequest.getAmount()));
            } else {
                Class cls = null;
                // A name outside these three leaves cls null when it is passed to setCls.
                switch (selectPayInfo.getName()) {
                    case "微信":
                        cls = WeiXinPayResponse.class;
                        break;
                    case "支付宝":
                        cls = AliPayResponse.class;
                        break;
                    case "盛付通":
                        cls = SFTPayResponse.class;
                        break;
                }
                payInfoControl.setCls(cls);
                payInfoControl.onPost();
                // Disabled once posted so a second tap cannot post again; refreshCurrentPayType()
                // enables it when a method is picked.
                payBtn.setEnabled(false);
            }
        } else {
            Class cls = null;
            switch (selectPayInfo.getName()) {
                case "微信":
                    cls = WeiXinPayResponse.class;
                    break;
                case "支付宝":
                    cls = AliPayResponse.class;
                    break;
                case "盛付通":
                    cls = SFTPayResponse.class;
                    break;
            }
            payInfoControl.setCls(cls);
            payInfoControl.onPost();
            payBtn.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 1001 && resultCode == 1002) {
                String returnValue = data
                        .getStringExtra("returnValue");
                LogUtil.d("ExpressSmcClientActivity", "returnValue="
                        + returnValue);
                if (TransStatus.isSuccess(returnValue)) {
                    callBackSuccess();
                } else if (TransStatus.isFailed(returnValue)) {
                    callBackFail();
                } else {
                    callBackCancel();
                }
            } else {

                String respCode = data.getExtras().getString("resultCode");
                if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
                    callBackSuccess();
                }else{
                    callBackFail();
                }
            }
            // The base class is called only when data is present; the null-data branch skips it.
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // The payment page was left with Back: no answer, so the payment is cancelled.
            callBackCancel();
        }
    }

    /**
     * 支付确认中回调
     */
    private void callBackChecking() {
        // Same order as the other outcome methods: close the loading dialog, finish, then report,
        // here through onPayChecking.
        DialogManager.getInstance().closeLoadingDialog();
        finish();
        if (CallBackManager.getInstance().getPayCallBack() != null) {
            CallBackManager.getInstance().getPayCallBack().onPayChecking();
        }
    }

    /**
     * 展示确认退出dialog
     */
    private void showCancelDiaolg() {
        // Confirming the dialog finishes the screen and reports cancellation. Dismissing it leaves
        // the payment screen as it was.
        DialogManager.getInstance().showPayCancelDialog(this, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                //确认取消
                finish();
                // callBackCancel also calls finish(), so finish runs twice on this path.
                callBackCancel();
            }
        });
    }

    /**
     * 当代金卷大于充值的时候提示顾客
     */
    private void showOffsetMoneyDiaolg(String vAmount, String bAmount) {
        // Shown when the voucher exceeds the order amount. Confirming it posts the order in the
        // same way as pay()'s normal path.
        DialogManager.getInstance().showOffsetDialog(this, vAmount, bAmount, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                Class cls = null;
                switch (selectPayInfo.getName()) {
                    case "微信":
                        cls = WeiXinPayResponse.class;
                        break;
                    case "支付宝":
                        cls = AliPayResponse.class;
                        break;
                    case "盛付通":
                        cls = SFTPayResponse.class;
                        break;
                }
                payInfoControl.setCls(cls);
                payInfoControl.onPost();
                payBtn.setEnabled(false);
            }
        });
    }

    /**
     * 取消回调
     */
    private void callBackCancel() {
        // Report order: the loading dialog is closed and the screen finished before the registered
        // pay callback, if any, is told.
        DialogManager.getInstance().closeLoadingDialog();
        finish();
        if (CallBackManager.getInstance().getPayCallBack() != null) {
            CallBackManager.getInstance().getPayCallBack().onPayCancel();
        }
    }

    /**
     * 成功回调
     */
    private void callBackSuccess() {
        DialogManager.getInstance().closeLoadingDialog();
        finish();
        if (CallBackManager.getInstance().getPayCallBack() != null) {
            CallBackManager.getInstance().getPayCallBack().onPaySuccess();
        }
    }

    /**
     * 失败回调
     */
    private void callBackFail() {
        DialogManager.getInstance().closeLoadingDialog();
        finish();
        if (CallBackManager.getInstance().getPayCallBack() != null) {
            CallBackManager.getInstance().getPayCallBack().onPayFailed();
        }
    }

    /**
     * 确认支付取消dialog
     */
    private void showCancelPayDialog() {
        // Reached from PayResultCallBack code "202". The loading dialog is closed first, and the
        // cancel is reported only after the user confirms.
        DialogManager.getInstance().closeLoadingDialog();
        DialogManager.getInstance().showCancelPayOverDialog(this, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                //支付取消回调
                callBackCancel();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The "order_info" extra must be present; every method that follows reads this object.
        buildOrderRequest = (BuildOrderRequest) getIntent().getSerializableExtra("order_info");
        //提交的支付信息为准
        moneyText.setText(buildOrderRequest.getAmount() + "元");
        gameText.setText("商品名称：" + buildOrderRequest.getProductName());
        accountText.setText("平台账号：" + UserManager.getUserInfo().getLoginName());
        currentPayInfoList = new ArrayList<PaymentMethod>();
        mPayTypeAdapter = new PayTypeAdapter(this, currentPayInfoList);
        gridView.setAdapter(mPayTypeAdapter);
        List<VolumeKey> volumeKeys = new ArrayList<VolumeKey>();
        rechargeVoucherAdapter = new RechargeVoucherAdapter(mContext, volumeKeys);
        chitList.setAdapter(rechargeVoucherAdapter);
        chitList.setOnItemClickListener(this);
        // The total starts at the full order amount until calculate() runs.
        sumText.setText("" + buildOrderRequest.getAmount());

    }

    /**
     * 初始化相关监听器
     */
    private void initListener() {
        // A click on arrowPay reaches onClick, but no branch there matches its id.
        imgClose.setOnClickListener(this);
        refresh.setOnClickListener(this);
        chitLayout.setOnClickListener(this);
        paymodLayout.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        arrowVouchers.setOnClickListener(this);
        arrowPay.setOnClickListener(this);
        iv_platcoin.setOnClickListener(this);
        ptbExlusiveLayout.setOnClickListener(this);
    }

    /**
     * 初始化控件对象
     */
    private void initView() {

        // Every widget is found by name through ReflectResource within contentView.
        tvTitle = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "txv_title");
        imgClose = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "iv_back");
        moneyText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_money");
        gameText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_game");
        accountText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_account");
        gridView = (PayGridview) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_grid");
        viewLine = ReflectResource.getInstance(this).getWidgetView(contentView, "view_line");
        payView = ReflectResource.getInstance(this).getWidgetView(contentView, "pay");
        payBtn = (Button) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_pay");
        chitLayout = (RelativeLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_chit");
        paymodLayout = (RelativeLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_pay_mod");

        lbLayout = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "lb");
        sumText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_sum");
        sumProcesstText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_sum_process");

        calculateLayout = (RelativeLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_calculate");
        ptbExlusiveLayout = (RelativeLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "rl_ptb_exlusive");
        cbUseLBOther = (CheckBox) ReflectResource.getInstance(this).getWidgetView(contentView, "cb_lb_exlusive");
        lbOtherText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "lb_exlusive");
        lbBalanceText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "lb_balance");
        lbPaymoneyText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "lb_paymoney");
        ChooseVouchersText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "choose_vouchers");
        arrowVouchers = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_arrow_1");
        arrowPay = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_arrow_2");
        refresh = (Button) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_refresh");
        lbStateText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "lbState");
        chitList = (NoScrollListView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_chit_list");


        // The separator line shows only after a payment method is tapped, and the coin option only
        // after a positive balance arrives.
        viewLine.setVisibility(View.GONE);
        gridView.setSelector(new ColorDrawable());
        ptbExlusiveLayout.setVisibility(View.GONE);
        ptbBalanceText = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "ptb_balance");
        cbUsePTBOther = (CheckBox) ReflectResource.getInstance(this).getWidgetView(contentView, "cb_ptb_exlusive");
        iv_platcoin = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_platcoin_check");


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The grid and the voucher list share this listener and are told apart by parent id.
        int parentId = parent.getId();
        if (parentId == gridView.getId()) {
            if (!viewLine.isShown()) {
                viewLine.setVisibility(View.VISIBLE);
            }
            // Picking a method stores it and opens the payment section; the voucher and coin
            // totals are not recalculated here.
            selectPayInfo = mPayTypeAdapter.getItem(position);
            refreshCurrentPayType();
        } else if (parentId == chitList.getId()) {
            //选择代金券
            selectVolumeKey = rechargeVoucherAdapter.getItem(position);
            // voucherID is copied from the chosen item so calculate() can branch on it; the
            // placeholder gives 0.
            voucherID = selectVolumeKey.getId();
            rechargeVoucherAdapter.setSelectItemRadio(selectVolumeKey);
            calculate();
        }
    }


    /**
     * Works out what is left to pay after the voucher and, when coins are used, how many coins go
     * in the request's user count. Example: amount 100, voucher 20, coins on, balance 50 gives sum
     * 80. Since 50 < 80, the screen shows "100-20(券)-50.0(币)=" and "30.0", and the user count is
     * "50.0".
     */
    private void calculate() {

        if (voucherID > 0) {
            ChooseVouchersText.setText(selectVolumeKey.getName());
            voucherAmount = BigDecimal.valueOf(
                    selectVolumeKey.getAmount());

            // The voucher is subtracted in BigDecimal and converted back to double for the
            // comparisons below.
            sum = new BigDecimal(buildOrderRequest.getAmount()).
                    subtract(voucherAmount)
                    .doubleValue();
            // Example: a voucher of 30 on an order of 20 gives sum -10, so the screen shows 0.0
            // and no coins are spent, even when coins are checked.
            if (sum <= 0) {
                sumProcesstText.setText(buildOrderRequest.getAmount() + "-" + voucherAmount + "(券)=");
                sumText.setText("0.0");
                buildOrderRequest.setUserCount("0");
            } else {
                // When the balance covers sum, only sum is taken in coins. Example: sum 80 and
                // balance 100 give user count "80.0" and a total of 0.0.
                if (usePlatcoinChecked) {
                    if (ptbBalance < sum) {
                        sumProcesstText.setText(buildOrderRequest.getAmount() + "-" + voucherAmount + "(券)-" + ptbBalance + "(币)=");
                        sumText.setText(String.valueOf(sum - ptbBalance));
                        buildOrderRequest.setUserCount(String.valueOf(ptbBalance));
                    } else {
                        sumProcesstText.setText(buildOrderRequest.getAmount() + "-" + voucherAmount + "(券)-" + sum + "(币)=");
                        sumText.setText("0.0");
                        buildOrderRequest.setUserCount(String.valueOf(sum));
                    }
                } else {
                    sumProcesstText.setText(buildOrderRequest.getAmount() + "-" + voucherAmount + "(券)=");
                    if (sum <= 0.0)
                        sum = 0.0;
                    sumText.setText(String.valueOf(sum));
                    buildOrderRequest.setUserCount("0");
                }
            }
        } else {
            // Only the placeholder or initial state (id 0) resets the voucher label. In this
            // branch the request's voucher key and id are always cleared.
            if (voucherID == 0) {
                ChooseVouchersText.setText("未选择代金券");

            }
            buildOrderRequest.setVolumeKey("");
            buildOrderRequest.setVolumeId(0L);

            // With no voucher, sum is the full amount and the same coin split applies. Example:
            // amount 30 and balance 50 give user count "30.0".
            sum = buildOrderRequest.getAmount();
            if (usePlatcoinChecked) {
                if (ptbBalance < sum) {
                    sumProcesstText.setText(buildOrderRequest.getAmount() + "-" + ptbBalance + "(币)=");
                    sumText.setText(String.valueOf(sum - ptbBalance));
                    buildOrderRequest.setUserCount(String.valueOf(ptbBalance));
                } else {
                    sumProcesstText.setText(buildOrderRequest.getAmount() + "-" + sum + "(币)=");
                    sumText.setText("0.0");
                    buildOrderRequest.setUserCount(String.valueOf(sum));
                }
            } else {
                // Without coins or a voucher, the process line shows the bare amount and the total
                // line is emptied.
                sumProcesstText.setText(String.valueOf(buildOrderRequest.getAmount()));

                sumText.setText("");
                buildOrderRequest.setUserCount("0");
            }


        }

    }

    /**
     * 更新当前选中的支付方式显示
     */
    private void refreshCurrentPayType() {

        // Opens the payment section for the chosen method and sets the title to its name. The pay
        // button is enabled again, which also undoes the disable done in pay().
        payView.setVisibility(View.VISIBLE);
        lbLayout.setVisibility(View.GONE);
        chitLayout.setVisibility(View.VISIBLE);
        calculateLayout.setVisibility(View.VISIBLE);
        tvTitle.setText(selectPayInfo.getName());
        payBtn.setEnabled(true);
        payBtn.setText("立即支付");


    }


    @Override
    protected void onDestroy() {
        // Closes the loading and both cancel dialogs so none is left open after the activity goes.
        super.onDestroy();
        DialogManager.getInstance().closeLoadingDialog();
        //关闭用户取消支付确认frame
        DialogManager.getInstance().closePayCancelDialog();
        //关闭支付取消dialog
        DialogManager.getInstance().closeCancelPayOverDialog();
    }


    /**
     * Result listener passed to the WinXinPayControl and AlipayPayControl plugins. It maps their
     * action codes onto the outcome methods.
     */
    public class PayResultCallBack implements ActionCallBack {

        @Override
        public void onActionResult(String actionCode, Object data) {
            // "300" and "100" both count as success, "301" as failure, and "202" asks the user
            // before reporting cancel. Any other code is ignored and the screen stays open.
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

}
