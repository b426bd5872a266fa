/*
 * Full-screen dialog with two swipeable pages, a voucher table and a gift table, switched by
 * swiping the ViewPagerCompat or by tapping the two tab labels above it. onCreate inflates the
 * layout. initView then builds the pages, attaches them to the pager and sizes the indicator image
 * to half the screen. initListener routes clicks and page changes back to this class. During a
 * swipe onPageScrolled slides the indicator along, and onPageSelected recolours the labels once a
 * page settles. The back arrow asks DialogManager to close the dialog.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.adapter.ViewPageAdapter;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.GiftTableView;
import com.calvira.sdk.widget.ViewPagerCompat;
import com.calvira.sdk.widget.VoucherTableView;

import java.util.ArrayList;

public class DepositBoxDialog extends BaseFullScreenDialog implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private View contentView;
    private VoucherTableView voucherTabView;
    private GiftTableView giftTableView;
    /**
     * Page order here fixes the indices used elsewhere: 0 is the voucher table and 1 the gift
     * table. The tab clicks in onClick and the switch in onPageSelected rely on this order.
     */
    private ArrayList<View> viewList;

    private TextView tvVoucher;
    private TextView tvGift;

    private ImageView mTabLineIv;
    private ViewPagerCompat vpDepositBox;
    private ViewPageAdapter mViewPageAdapter;

    /**
     * Set in initeCursor and read by onPageScrolled. While it is still 0, every computed margin is
     * 0 and the indicator stays at the left edge.
     */
    private int screenWidth;
    private ImageView imgBack;
    private TextView tvTtitle;

    public DepositBoxDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_depositbox_layout");
        setContentView(contentView);
        initView();
        initListener();
    }

    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        tvTtitle.setText("我的存号箱");
        imgBack.setVisibility(View.VISIBLE);

        voucherTabView = new VoucherTableView(mContext);
        giftTableView = new GiftTableView(mContext);

        viewList = new ArrayList<>();
        viewList.add(voucherTabView);
        viewList.add(giftTableView);

        tvVoucher = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_voucher");
        tvGift = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_gift");

        mTabLineIv = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_cursor");

        vpDepositBox = (ViewPagerCompat) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "vp_my_depositbox");
        mViewPageAdapter = new ViewPageAdapter(viewList);
        vpDepositBox.setAdapter(mViewPageAdapter);

        // Runs only after mTabLineIv has been found, since it resizes that view. Its cast assumes
        // the indicator's parent is a LinearLayout.
        initeCursor();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        tvGift.setOnClickListener(this);
        tvVoucher.setOnClickListener(this);

        vpDepositBox.setOnPageChangeListener(this);
    }

    // Tab indicator takes half of the screen width
    private void initeCursor() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        // Reads the width of the display behind the dialog's window, in pixels.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lp.width = screenWidth / 2;
        mTabLineIv.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == imgBack.getId()) {
            DialogManager.getInstance().closeDepositBoxDialog();
        } else if (vId == tvVoucher.getId()) {
            vpDepositBox.setCurrentItem(0);
        } else if (vId == tvGift.getId()) {
            vpDepositBox.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        // Each page moves the indicator by half the screen, so the margin is half-width times
        // (position + offset). With a 1080 px screen, position 0 and offset 0.5 give 540 * 0.5 + 0
        // = 270, and position 1 with offset 0 gives 540. The half-width is integer division, so an
        // odd width loses one pixel.
        lp.leftMargin = (int) ((screenWidth / 2) * (offset) + (screenWidth / 2) * (position));
        mTabLineIv.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab label takes the win_bar_yellow resource colour and the other turns
        // black. Any other position leaves both colours as they are.
        switch (position) {
            case 0:
                tvGift.setTextColor(Color.BLACK);
                tvVoucher.setTextColor(ReflectResource.getInstance(mContext).getColor("win_bar_yellow"));
                break;
            case 1:
                tvGift.setTextColor(ReflectResource.getInstance(mContext).getColor("win_bar_yellow"));
                tvVoucher.setTextColor(Color.BLACK);
                break;
            default:
                break;
        }
    }
}
