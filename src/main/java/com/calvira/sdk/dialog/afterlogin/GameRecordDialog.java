/*
 * Shows the signed-in user's recharge records as a paged list, filtered by one of three status
 * tabs. onCreate inflates the layout, looks up widgets, wires clicks and builds one
 * OrderHistoryRequest and one RechargeRecordControl, then sends the first request. Every later
 * fetch (previous, next or a tab change) edits fields on that same request object and calls onPost
 * again. The shared callback fills the adapter, reads the page index back from the response, works
 * out the page count and enables or disables the next button. The pageIndex and pages fields are
 * shared by the click handlers and the callback.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.adapter.PayRecordAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.http.data.control.RechargeRecordControl;
import com.calvira.sdk.http.data.request.OrderHistoryRequest;
import com.calvira.sdk.http.data.response.OrderHistoryResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

import java.util.ArrayList;

/**
 * 功能描述：充值记录
 */

public class GameRecordDialog extends BaseFullScreenDialog implements View.OnClickListener {

    private View contentView;
    private ImageView imgBack;
    private TextView tvTtitle;

    private ImageView iv_back;
    private TextView btn_success,btn_fail,btn_unfinish;
    /**
     * Column headers that change() shows or hides: the first tab (which == 0) shows the time
     * column and hides the status column, and the other two tabs do the opposite.
     */
    private View v_status,v_time;
    private TextView tv_status,tv_time;

    private ListView listView;
    /**
     * Paging controls. A disabled button is tinted with the "text_color" resource and an enabled
     * one with "gray_color", throughout the dialog.
     */
    private TextView btn_lastPage, txv_currentPage, btn_nextPage;

    private FrameLayout fl_nodata;
    private LinearLayout ll_recharge;

    private PayRecordAdapter mPayRecordAdapter;
    /**
     * Starts as the empty list given to the adapter. The callback replaces it with the response
     * list and hands that list on through updateListView.
     */
    private ArrayList<PayRecord> mPayRecords;

    private RechargeRecordControl rechargeRecordControl;
    private OrderHistoryRequest orderHistoryRequest;
    /**
     * pageIndex is zero-based and shown as pageIndex + 1. It is sent as a string and overwritten
     * from each non-empty response. pages is only set by the callback and starts at 0.
     */
    private int pageSize = 10, pageIndex = 0, total, pages;

    /**
     * Guards the initial fetch in initCallBack.
     */
    private boolean isFirst = true;

    public GameRecordDialog(Context context) {
        super(context);
    }

    /**
     * initView must run before initListener and initCallBack, because both use the widget fields
     * it assigns. initCallBack also sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and its widgets are resolved by resource name through ReflectResource, not
        // through generated R ids.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_game_records");
        setContentView(contentView);
        initView();
        initListener();
        initCallBack();
    }

    private void initView() {

        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        tvTtitle.setText("充值记录");
        imgBack.setVisibility(View.VISIBLE);

        btn_success = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_success");
        btn_fail = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_fail");
        btn_unfinish = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_unfinish");
        v_status = ReflectResource.getInstance(mContext).getWidgetView(contentView, "v_status");
        tv_status = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_status");
        v_time = ReflectResource.getInstance(mContext).getWidgetView(contentView, "v_time");
        tv_time = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_time");

        // The adapter is bound once here and is later refreshed through updateListView, not
        // replaced.
        listView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_record_recyclerview");
        mPayRecords = new ArrayList<>();
        mPayRecordAdapter = new PayRecordAdapter(mPayRecords,mContext);
        listView.setAdapter(mPayRecordAdapter);


        btn_lastPage = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_lastPage");
        txv_currentPage = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "txv_currentPage");
        btn_nextPage = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_nextPage");
        // Previous is disabled from the start because the first request asks for page index 0.
        btn_lastPage.setEnabled(false);
        btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));


        ll_recharge = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_recharge");
        fl_nodata = (FrameLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "fl_nodata");
    }

    /**
     * All six clickable views share the single onClick below, which tells them apart by view id.
     */
    private void initListener() {
        imgBack.setOnClickListener(this);
        btn_lastPage.setOnClickListener(this);
        btn_nextPage.setOnClickListener(this);
        btn_success.setOnClickListener(this);
        btn_fail.setOnClickListener(this);
        btn_unfinish.setOnClickListener(this);

    }

    /**
     * Builds the single request and control pair that every fetch in this dialog reuses. The
     * callback runs for each response, whichever click sent the request.
     */
    private void initCallBack() {
        orderHistoryRequest = new OrderHistoryRequest();
        rechargeRecordControl = new RechargeRecordControl(mContext, orderHistoryRequest, "信息获取中", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                // The data is cast straight to OrderHistoryResponse, so the control must deliver
                // that type.
                OrderHistoryResponse response = (OrderHistoryResponse) data;
                // An empty page shows the no-data frame and hides the list. The page label,
                // pageIndex and paging buttons are then left as they were.
                if (response.getData().size() > 0) {
                    mPayRecords = (ArrayList) response.getData();
                    mPayRecordAdapter.updateListView(mPayRecords);
                    total = response.getTotal();
                    // The server's page index comes back as a string and replaces the value that
                    // onClick set before sending.
                    pageIndex = Integer.parseInt(response.getPageIndex());
                    // Rounds up in blocks of 10. For example, total 25 gives 25 / 10 = 2 with
                    // remainder 5, so pages = 3, and total 30 gives exactly 3.
                    if (total % 10 == 0) {
                        pages = total / 10;
                    } else {
                        pages = total / 10 + 1;
                    }
                    // Shown one-based: for example, pageIndex 0 with 3 pages reads "1/3".
                    txv_currentPage.setText((pageIndex + 1) + "/" + pages);

                    // 显示布局
                    fl_nodata.setVisibility(View.GONE);
                    ll_recharge.setVisibility(View.VISIBLE);

                    // Only the next button is set here. The previous button's state is handled in
                    // onClick and change().
                    if ((pageIndex + 1) == pages) {
                        btn_nextPage.setEnabled(false);
                        btn_nextPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
                    } else {
                        btn_nextPage.setEnabled(true);
                        btn_nextPage.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
                    }
                } else {
                    fl_nodata.setVisibility(View.VISIBLE);
                    ll_recharge.setVisibility(View.GONE);
                }
            }
        });

        if (isFirst) {
            isFirst = !isFirst;
            orderHistoryRequest.setPageSize(pageSize + "");
            orderHistoryRequest.setPageIndex(pageIndex + "");
            // The initial status "100" is the same code the first tab passes to change(), so the
            // dialog opens on that tab's data.
            orderHistoryRequest.setMerchant_status("100");

            rechargeRecordControl.onPost();
        }
    }

    /**
     * Both paging branches update the label before the request is sent. The callback then rewrites
     * the label once the response arrives.
     */
    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == imgBack.getId()) {
            DialogManager.getInstance().closeGameRecordDialog();
        } else if (viewID == btn_lastPage.getId()) {
            // Moving back always leaves at least one later page, so next is re-enabled here.
            btn_nextPage.setEnabled(true);
            btn_nextPage.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));

            // The decrement happens before the request, so the request asks for the new page.
            pageIndex--;
            txv_currentPage.setText((pageIndex + 1) + "/" + pages);
            orderHistoryRequest.setPageIndex(String.valueOf(pageIndex));
            orderHistoryRequest.setPageSize(String.valueOf(pageSize));
            rechargeRecordControl.onPost();

            if (pageIndex == 0) {
                btn_lastPage.setEnabled(false);
                btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
            } else {
                btn_lastPage.setEnabled(true);
                btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            }
        } else if (viewID == btn_nextPage.getId()) {
            btn_lastPage.setEnabled(true);
            btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));

            // Moving forward always leaves an earlier page, so previous was enabled just above.
            pageIndex++;
            txv_currentPage.setText((pageIndex + 1) + "/" + pages);
            orderHistoryRequest.setPageIndex(String.valueOf(pageIndex));
            orderHistoryRequest.setPageSize(String.valueOf(pageSize));
            rechargeRecordControl.onPost();

            // A loading dialog is shown here, after the request is posted.
            DialogManager.getInstance().showLoadingDialog(mContext, "加载中");
            // Example: with pages 3, going from index 1 to 2 gives 2 + 1 == 3, so next is
            // disabled.
            if (pages == ((pageIndex + 1))) {
                btn_nextPage.setEnabled(false);
                btn_nextPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
            } else {
                btn_nextPage.setEnabled(true);
                btn_nextPage.setTextColor(ReflectResource.getInstance(mContext).getColor("gray_color"));
            }

        }else if (viewID == btn_success.getId()){
            // Each tab passes its column and highlight index (0 to 2) and the status code it
            // filters on.
            change(0, "100");

        }else if (viewID == btn_fail.getId()){
            change(1, "102");

        }else if (viewID == btn_unfinish.getId()){
            change(2, "101");
        }
    }

    /**
     * Switches to a status tab. It toggles the columns, highlights the chosen tab with
     * "background_color", resets to page 0 and refetches. pageSize keeps whatever was last set on
     * the request. The next button is left for the callback to set.
     */
    private void change(int which, String status){
        tv_status.setVisibility(which == 0 ? View.GONE : View.VISIBLE);
        v_status.setVisibility(which == 0 ? View.GONE : View.VISIBLE);
        tv_time.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
        v_time.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
        // 调整当前显示的按钮颜色样式
        btn_success.setTextColor(which == 0 ? ReflectResource.getInstance(mContext).getColor("background_color") : ReflectResource.getInstance(mContext).getColor("gray_color"));
        btn_fail.setTextColor(which == 1 ? ReflectResource.getInstance(mContext).getColor("background_color") : ReflectResource.getInstance(mContext).getColor("gray_color"));
        btn_unfinish.setTextColor(which == 2 ? ReflectResource.getInstance(mContext).getColor("background_color") : ReflectResource.getInstance(mContext).getColor("gray_color"));
        // A tab opens on its first page.
        pageIndex = 0;
        orderHistoryRequest.setPageIndex(String.valueOf(pageIndex));
        btn_lastPage.setEnabled(false);
        btn_lastPage.setTextColor(ReflectResource.getInstance(mContext).getColor("text_color"));
        // 根据状态获取数据
        orderHistoryRequest.setMerchant_status(status);
        // The response arrives through the shared callback, which repaints the list and recomputes
        // the page count for the new status.
        rechargeRecordControl.onPost();
    }
}
