/*
 * Opens SDK dialogs through DialogManager and SDK activities through Robolectric's activity
 * builder, then checks what each one shows and how it closes. All tests share the state GameTest
 * sets up: the started activity, res for widget ids and colours, and the helpers that find views
 * by name, click them and wait for a condition. The gift and deposit-box tests sign a player up
 * before opening their dialogs.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.activity.CardPayWebActivity;
import com.calvira.sdk.activity.MyCustomerActivity;
import com.calvira.sdk.activity.YLRNDetailActivity;
import com.calvira.sdk.activity.YLRNHomeActivity;
import com.calvira.sdk.adapter.GiftAdapter;
import com.calvira.sdk.dialog.afterlogin.GameCenterDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.XJActivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The SDK screens and activities that nothing in the tree opens. */
public class SdkScreensTest extends GameTest {

    @Test
    public void gameCentreOpensItsPageAndClosesOnBack() {
        // The dialog is kept because the key events below must be sent to it directly.
        GameCenterDialog centre = DialogManager.getInstance().showGameCenterDialog(activity);
        assertEquals("游戏中心", text("win_title"));
        WebView page = (WebView) view("wv_gamecenter");
        assertEquals("https://www.gamecenter.example", shadowOf(page).getLastLoadedUrl());
        // The game-centre page is expected to be unable to read local files.
        assertFalse(page.getSettings().getAllowFileAccess());
        // A key other than back goes first, so the test shows that only back closes the dialog and
        // that the show flag stays true after volume up.
        centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(DialogManager.getInstance().isGameCenterDialogShow());
        centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(DialogManager.getInstance().isGameCenterDialogShow());
    }

    @Test
    public void aGotGiftShowsAsGotAndLandsInTheDepositTab() {
        signUp("gifter01", "secret123");
        DialogManager.getInstance().showGiftCenterDialog(activity);
        // The gift list fills after the dialog opens, so the test waits for its rows rather than
        // asserting at once.
        waitFor(() -> ((ListView) view("listView_gift")).getChildCount() == 3);
        assertEquals("新手礼包", text("txv_giftbname"));
        assertEquals("角色扮演", text("txv_typeId"));
        // Getting a gift is expected to do three things: relabel the button to 已领取, show the
        // success toast, and disable the button.
        click("btn_get");
        waitFor(() -> "已领取".equals(text("btn_get")));
        assertEquals("礼包领取成功", lastToast());
        assertFalse(view("btn_get").isEnabled());

        click("btn_cunhaoxiang");
        ListView deposits = (ListView) view("listview_cunhaoxiang");
        // The deposit list also fills later, and the got gift is then read from the row at index
        // 1.
        waitFor(() -> deposits.getChildCount() == 2);
        TextView name = deposits.getChildAt(1).findViewById(res.getWidgetViewID("txv_giftname"));
        assertEquals("新手礼包", name.getText().toString());

        // Closed and opened again, the list shows the gift as got from what the server recorded.
        click("win_back");
        DialogManager.getInstance().showGiftCenterDialog(activity);
        waitFor(() -> "已领取".equals(text("btn_get")));
        // The got gift's row, reused for a gift not got yet, can be tapped again.
        ListView gifts = (ListView) view("listView_gift");
        GiftAdapter adapter = (GiftAdapter) gifts.getAdapter();
        // Row 0 (got, disabled, labelled 已领取) is passed as the recycled view for position 1, a
        // gift not got yet. The adapter must then set the label back to 领取 and enable the button,
        // or a reused row would stay locked.
        View row = adapter.getView(1, adapter.getView(0, null, gifts), gifts);
        TextView get = row.findViewById(res.getWidgetViewID("btn_get"));
        assertEquals("领取", get.getText().toString());
        assertTrue(get.isEnabled());
    }

    @Test
    public void depositBoxListsThePlayersVouchersAndGiftCodesOnItsTwoPages() {
        signUp("boxer01", "secret123");
        DialogManager.getInstance().showDepositBoxDialog(activity);
        assertEquals("新手代金券", text("tv_voucher_name"));
        assertEquals("可用", text("iv_using_state"));
        assertEquals("代金券兑换码", text("tv_gift_name"));
        // The code is read back from the clipboard rather than being known in advance; the key
        // label must be 激活码: followed by exactly that code.
        click("btn_copy");
        String code = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("激活码:" + code, text("tv_giftkey"));

        ViewPager pager = (ViewPager) view("vp_my_depositbox");
        assertEquals(2, pager.getAdapter().getCount());
        // Each tab moves the pager to its page (gift 1, voucher 0) and turns its own label
        // win_bar_yellow.
        click("tv_gift");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(res.getColor("win_bar_yellow"), ((TextView) view("tv_gift")).getCurrentTextColor());
        click("tv_voucher");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(res.getColor("win_bar_yellow"), ((TextView) view("tv_voucher")).getCurrentTextColor());
    }

    @Test
    public void activitiesOpenOnTheirLayoutsAndCloseWithTheSdk() {
        // setup() takes the activity through create, start and resume, so its layout is already
        // inflated.
        Activity customer = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        // The root view of the inflated layout; its first child holds the customer-centre title.
        ViewGroup content = (ViewGroup) ((ViewGroup) customer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("客服中心", ((TextView) content.getChildAt(0)).getText().toString());
        Activity card = Robolectric.buildActivity(CardPayWebActivity.class).setup().get();
        assertTrue(card.findViewById(res.getWidgetViewID("webview")) instanceof WebView);
        Activity home = Robolectric.buildActivity(YLRNHomeActivity.class).setup().get();
        Activity detail = Robolectric.buildActivity(YLRNDetailActivity.class).setup().get();

        // None of the four activities is finished by the test itself, so each must be finishing
        // after this call alone.
        XJActivityManager.getInstance().closeAllActivity();
        for (Activity a : new Activity[] {customer, card, home, detail}) {
            assertTrue(a.isFinishing());
        }
    }
}
