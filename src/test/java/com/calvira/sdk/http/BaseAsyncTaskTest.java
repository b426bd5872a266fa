/*
 * Drives requests through PayInfoControl, PayTypeControl and a bare BaseAsyncTask against the test
 * server, and checks what the player sees: callback codes collected in got, the latest toast, the
 * login dialog, the message checked by unityGot and the loading dialog. waitFor and idle let
 * background work and the main looper run before each assertion.
 */
package com.calvira.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.dialog.LoadingDialog;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.control.PayInfoControl;
import com.calvira.sdk.http.data.control.PayTypeControl;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.PaymentMethodRequest;
import com.calvira.sdk.http.data.response.AliPayResponse;
import com.calvira.sdk.manager.DialogManager;
import com.garranix.xinjigame.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** How a request's outcome reaches the player, through the pay center's order control. */
public class BaseAsyncTaskTest extends GameTest {
    /**
     * Every actionCode delivered to callBack, in order; the final check compares its text form.
     */
    private final List<String> got = new ArrayList<String>();
    /**
     * Shared by every request in a test, so one list shows which outcomes reached the caller.
     */
    private final ActionCallBack callBack = new ActionCallBack() {
        @Override
        public void onActionResult(String actionCode, Object data) {
            got.add(actionCode);
        }
    };

    /**
     * Four orders in turn, one that succeeds, one the server refuses, one whose URL fails and one
     * with no network; only the first reaches the callback.
     */
    @Test
    public void successReachesTheCallerAndEachFailureIsToldToThePlayer() {
        signUp("tasker01", "secret123");
        postOrder("1"); // one coin pays it
        // Waits until the successful order's code arrives.
        waitFor(() -> !got.isEmpty());

        postOrder("50"); // more coins than the account holds: the server's own message
        // The server's refusal reaches the player as a toast carrying its message, not through the
        // callback.
        waitFor(() -> "平台币余额不足".equals(lastToast()));

        // Saved so the finally block can restore it for the requests and tests that follow.
        String buildOrder = RequestApi.buildOrder;
        RequestApi.buildOrder = server.url() + "/api/gone.jhtml"; // the request fails
        try {
            postOrder("1");
            waitFor(() -> "网络加载失败，请稍后重试".equals(lastToast()));
        } finally {
            RequestApi.buildOrder = buildOrder;
        }

        // With no active network the expected toast is the not-connected message.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        postOrder("1");
        waitFor(() -> "您的网络未连接，请先连接网络".equals(lastToast()));
        // The single 100 is the code the first order delivered; none of the three failures added
        // anything.
        assertEquals("[100]", got.toString());
    }

    /**
     * An unknown user number must end with the session-expired toast, the login dialog, a login
     * failure reported through unityGot, and nothing passed to the callback.
     */
    @Test
    public void expiredSessionLogsOutAndAsksForLoginAgain() {
        signUp("tasker02", "secret123");
        PaymentMethodRequest request = new PaymentMethodRequest();
        request.setUserNo("999999"); // a session the stand-in never issued
        // Sent with the unknown user number set above.
        new PayTypeControl(activity, request, "", callBack).onPost();
        waitFor(() -> "登录已失效，请重新登录".equals(lastToast()));
        assertTrue(got.isEmpty());
        // The expired session must bring up the login dialog.
        assertTrue(DialogManager.getInstance().isLoginDialog());
        assertTrue(unityGot("PlatformInterfaces.SdkLoginFail:")); // login status 2
    }

    /**
     * A task cancelled while its background work is blocked must close its loading dialog without
     * calling onResponse, and a later close must not hide a dialog shown after it.
     */
    @Test
    public void theLoadingDialogGoesWithACancelledTaskAndStaysForTheNextOne() {
        // Holds doInBackground until the test has cancelled, so the cancel arrives while the
        // request is still pending.
        final CountDownLatch answer = new CountDownLatch(1);
        BaseAsyncTask<String> task = new BaseAsyncTask<String>(activity, new RequestCallBack<String>() {
            public void onPreExecute() {
            }

            public String doInBackground() {
                try {
                    // Blocks here until the latch is released.
                    answer.await();
                } catch (InterruptedException e) {
                    // cancelled
                }
                // A result is still returned after cancelling; the test checks it never reaches
                // onResponse.
                return "late";
            }

            public void onResponse(String code, String msg, String data) {
                got.add(code);
            }
        }, "加载中");
        // The thread pool keeps this task from queuing behind other AsyncTasks on the default
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Lets the main looper show the loading dialog before it is read.
        idle(50);
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Cancelled before the latch is released, so the background work is still running.
        task.onCancel();
        answer.countDown();
        idle(50);
        assertFalse(loading.isShowing());
        // The cancelled task's result never reached onResponse.
        assertTrue(got.isEmpty());

        // One request ends as the next begins: the next one's dialog stays up.
        DialogManager.getInstance().showLoadingDialog(activity, "加载中");
        // This close belongs to the earlier request and must not affect the dialog shown next.
        DialogManager.getInstance().closeLoadingDialog();
        LoadingDialog next = DialogManager.getInstance().showLoadingDialog(activity, "加载中");
        // Lets queued main-thread work run, so a close handled late would show up in the check
        // below.
        idle(50);
        assertTrue(next.isShowing());
    }

    /**
     * Builds the same order each time; only the coin count passed in changes between calls.
     */
    private void postOrder(String coins) {
        BuildOrderRequest order = new BuildOrderRequest();
        order.setAmount(1);
        order.setCompanyOrderNo("T1");
        order.setGamersRole("hero");
        order.setProductName("gems");
        order.setServerNum("1");
        order.setPayMethod("支付宝");
        order.setUserCount(coins);
        PayInfoControl control = new PayInfoControl(activity, order, "", callBack);
        control.setCls(AliPayResponse.class);
        control.onPost();
    }
}
