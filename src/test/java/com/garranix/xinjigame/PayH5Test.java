/*
 * Checks the H5 pay flow. payH5 starts PayViewActivity, whose WebView posts the order form; the
 * shadowed postUrl captures that post so the test can send it to the server itself. The test then
 * follows the page's confirm link through the WebView client, which starts a background poller.
 * The test finds that thread by its stack frames, watches it sleep and interrupts it to skip each
 * pause. The callback must stay silent until the server marks the order paid, and then report
 * success exactly once.
 */
package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calvira.sdk.activity.PayViewActivity;
import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.util.XJGame;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** H5 pay: the SDK posts the order to the stand-in's cashier page and polls the order until it is paid. */
@Config(shadows = PayH5Test.PostingWebView.class)
public class PayH5Test extends GameTest {

    /** Keeps what the SDK posts to its WebView, so the test can load that page as a browser would. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Held statically so the test method can read the last post without reaching the shadow
         * instance.
         */
        static String url;
        static byte[] body;

        @Implementation
        protected void postUrl(String url, byte[] body) {
            PostingWebView.url = url;
            PostingWebView.body = body;
        }
    }

    @Test
    public void h5OrderIsReportedPaidOnceTheServerHasIt() throws Exception {
        signUp("h5payer01", "secret123");
        final List<String> results = new ArrayList<String>();
        BuildOrderRequest order = new BuildOrderRequest();
        order.setAmount(12);
        order.setCompanyOrderNo("H5-001");
        order.setGamersRole("hero");
        order.setProductName("gems");
        order.setServerNum("1");
        XJGame.payH5(activity, order, new PayH5CallBack() {
            @Override
            public void onPaySuccess() {
                results.add("success");
            }

            @Override
            public void onPayFailed() {
                results.add("failed");
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent payH5 started is turned into a live PayViewActivity that has gone through its
        // setup.
        PayViewActivity payView = Robolectric.buildActivity(PayViewActivity.class, intent).setup().get();

        // The player's browser loads the cashier page and taps its confirm link.
        String page = post(PostingWebView.url, PostingWebView.body);
        String orderNo = server.lastOrderNo();
        // The page is passed as the failure message, so a failing run shows what the server
        // answered.
        assertTrue(page, page.contains(orderNo) && page.contains("12.00"));
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(link.find());
        WebView web = payView.findViewById(res.getWidgetViewID("mWebView"));
        // Each poll then runs on the polling thread itself, so a sleeping poller has had its answer.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The link in the page is a path, so the server's base URL is put in front before the
        // SDK's WebView client handles it as a navigation.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + link.group(1));

        waitFor(this::pollerWaits);
        idle(50);
        assertTrue(results.isEmpty());
        // Before payment neither callback has run and the pay view is still open.
        assertFalse(payView.isFinishing());

        server.markPaid(orderNo);
        poller().interrupt(); // skips the 15 s pause: the next poll finds the order paid
        waitFor(this::pollerWaits);
        idle(50);
        poller().interrupt(); // the one after reports it
        waitFor(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        assertTrue(payView.isFinishing());
    }

    /**
     * Scans every live thread's stack for a frame from one of PayViewActivity's nested classes
     * (class names that start with its name plus "$"). It returns the first such thread, or null
     * while none exists.
     */
    private Thread poller() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().startsWith(PayViewActivity.class.getName() + "$")) {
                    return t.getKey();
                }
            }
        }
        return null;
    }

    private boolean pollerWaits() {
        Thread t = poller();
        // The isInterrupted check keeps a thread that was interrupted but has not yet woken from
        // counting as a new wait.
        return t != null && t.getState() == Thread.State.TIMED_WAITING && !t.isInterrupted();
    }

    /**
     * Sends the captured body as a form post and reads the whole answer one byte at a time until
     * read returns -1. The bytes are then decoded as UTF-8.
     */
    private static String post(String url, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.getOutputStream().write(body);
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        for (int n; (n = in.read()) >= 0; ) {
            page.write(n);
        }
        return page.toString("UTF-8");
    }
}
