package com.garranix.xinjigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.util.XJGame;
import com.go.SLGSanGuo2.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class RoleAndLogoutTest extends GameTest {

    /** The stand-in prints what it records; the role also goes with the game's next order. */
    @Test
    public void reportedRoleReachesTheServerAndGoesWithOrders() {
        signUp("roler01", "secret123");
        UnityPlayerActivity.SdkSubmitUserInfo("{\"roleCTime\":\"1478525658\",\"ingot\":\"1000\","
                + "\"playerId\":\"0001040C0000002A\",\"factionName\":\"蜀国\",\"vipLevel\":\"20\","
                + "\"serverName\":\"一区\",\"playerLevel\":\"200\",\"serverId\":\"100\","
                + "\"playerName\":\"赵云\",\"campId\":\"3\",\"sceneValue\":\"0\"}");
        waitFor(() -> printed("[backend] role of roler01: server 100, role 赵云 (0001040C0000002A), grade 200"));

        UnityPlayerActivity.SdkPay("G9001", server.url() + "/notify", "6", "gems", "", "gem6");
        BuildOrderRequest order = (BuildOrderRequest) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("order_info"); // what the pay center is opened with
        assertEquals("赵云", order.getGamersRole());
        assertEquals("100", order.getServerNum());
    }

    /** Status 2 makes the game ask for login again, which logs the saved account back in. */
    @Test
    public void logoutSendsTheGameBackToLogin() {
        signUp("roler02", "secret123");
        XJGame.logoutAccount();
        assertFalse(XJGame.isLogin());
        assertTrue(unityGot("PlatformInterfaces.SdkLoginFail:"));
        waitFor(() -> UnityPlayer.messages.stream().filter(m -> m.contains("SdkLoginSuccess:")).count() == 2);
        assertTrue(XJGame.isLogin());
    }
}
