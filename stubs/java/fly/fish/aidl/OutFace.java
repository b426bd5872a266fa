// Stand-in for fly.fish.aidl.OutFace: the outside SDK layer between the game and its channel SDK.
// Its work here is to hand the game's calls to the account and payment SDK in this app
// (com.calvira.sdk.util.XJGame) and to hand that SDK's results back to the game's FlyFishSDK.
package fly.fish.aidl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.util.ScreenType;
import com.calvira.sdk.util.XJGame;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class OutFace {
    private static final String TAG = "OutFace";
    private static OutFace instance;

    private Activity activity;
    private boolean debug;
    private FlyFishSDK listener;
    private String custom = "";
    // The role the game last reported through outInGame, used for orders.
    private String roleName;
    private String serverId;

    public interface FlyFishSDK {
        void initback(String status);

        void loginback(String sessionid, String accountid, String status, String customstring);

        void payback(String msg, String status, String sum, String chargetype, String customorgerid,
                String customstring);

        void queryback(String status, String sum, String chargetype, String customstring);
    }

    private OutFace(Activity activity) {
        this.activity = activity;
    }

    public static OutFace getInstance(Activity activity) {
        if (instance == null) {
            instance = new OutFace(activity);
        }
        instance.activity = activity;
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private void log(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    /** Stores the game's listener; logout and account switch in the SDK reach it as login status "2". */
    public void callBack(FlyFishSDK sdk, String gamekey) {
        listener = sdk;
        CallBackManager.getInstance().setLogoutAccountCallBack(new LogoutAccountCallBack() {
            @Override
            public void onLogout() {
                log("onLogout");
                listener.loginback("", "", "2", custom);
            }

            @Override
            public void onSwitch() {
                log("onSwitch");
                listener.loginback("", "", "2", custom);
            }
        });
    }

    /** cpid is the SDK's introduction (partner id), gameid is both its gameid and pid. */
    public void init(String cpid, String gameid, String gamekey, String gamename) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("screentype", String.valueOf(ScreenType.SCREEN_LANDSCAPE));
        map.put("fullScreen", "true");
        map.put("gameid", gameid);
        map.put("pid", gameid);
        map.put("introduction", cpid);
        map.put("gameName", gamename);
        XJGame.authorization(activity, map, new AuthCallBack() {
            @Override
            public void onAuthSuccess() {
                log("onAuthSuccess");
                listener.initback("0");
            }

            @Override
            public void onAuthFailed() {
                log("onAuthFailed");
                listener.initback("1");
            }
        });
    }

    /** The SDK needs no launch step; it has its own exit box (XJGame.exit). */
    public void outInitLaunch(Activity activity, boolean flag, CallBackListener callBackListener) {
        callBackListener.callback(0, true);
    }

    public void login(Activity activity, final String custom, String gamekey) {
        this.activity = activity;
        this.custom = custom;
        // A user who registers instead of logging in is logged in as well: both reach the game.
        XJGame.login(activity, new LoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo user) {
                log("onLoginSuccess " + user.getLoginName());
                listener.loginback(user.getToken(), user.getUserNo(), "0", custom);
                XJGame.showSdkFloatWindow(OutFace.this.activity);
            }

            @Override
            public void onLoginFail() {
                log("onLoginFail");
                listener.loginback("", "", "1", custom);
            }

            @Override
            public void onLoginCancel() {
                log("onLoginCancel");
                listener.loginback("", "", "3", custom);
            }
        }, new RegisterCallBack() {
            @Override
            public void onRegisterSuccess(UserInfo user) {
                log("onRegisterSuccess " + user.getLoginName());
                listener.loginback(user.getToken(), user.getUserNo(), "0", custom);
            }

            @Override
            public void onRegisterFail() {
                log("onRegisterFail");
                listener.loginback("", "", "1", custom);
            }
        });
    }

    /** url (the game's notify address) and commodityId have no place in the SDK's order. */
    public void pay(Activity activity, final String orderGo, String url, final String money,
            String commodityId, String description, final String customData, String gamekey) {
        log("pay " + orderGo + " money=" + money + " commodityId=" + commodityId + " url=" + url);
        this.activity = activity;
        BuildOrderRequest order = new BuildOrderRequest();
        order.setAmount(Integer.parseInt(money));
        order.setCompanyOrderNo(orderGo);
        order.setProductName(description);
        order.setExtra(customData);
        order.setGamersRole(roleName != null ? roleName : XJGame.getUserName());
        order.setServerNum(serverId != null ? serverId : "1");
        XJGame.pay(activity, order, new PayCallBack() {
            @Override
            public void onPaySuccess() {
                listener.payback("success", "0", money, "", orderGo, customData);
            }

            @Override
            public void onPayFailed() {
                listener.payback("failed", "1", money, "", orderGo, customData);
            }

            @Override
            public void onPayCancel() {
                listener.payback("cancel", "2", money, "", orderGo, customData);
            }

            @Override
            public void onPayChecking() {
                listener.payback("checking", "3", money, "", orderGo, customData);
            }
        });
    }

    public void outQuit(Activity activity) {
        XJGame.exit(activity, new ExitCallBack() {
            @Override
            public void onExit() {
                log("onExit");
            }
        });
    }

    /** Reports the role the game entered with to the SDK and keeps it for orders. */
    public void outInGame(String userInfo) {
        try {
            JSONObject json = new JSONObject(userInfo);
            roleName = json.optString("playerName");
            serverId = json.optString("serverId");
            XJGame.submitUserGameRole(activity, XJContants.PID, XJContants.GAMENAME, XJGame.getUserName(),
                    json.optString("playerLevel"), json.optString("playerId"), roleName, serverId);
        } catch (JSONException e) {
            Log.e(TAG, "outInGame: not JSON: " + userInfo, e);
        }
    }

    public void outOnResume(Activity activity) {
        if (XJGame.isLogin()) {
            XJGame.showSdkFloatWindow(activity);
        }
    }

    public void outOnPause(Activity activity) {
        if (XJGame.isLogin()) {
            XJGame.closeSdkFloatWindow(activity);
        }
    }

    public void outOnCreate(Activity activity) {
        this.activity = activity;
    }

    public void outOnStart(Activity activity) {
    }

    public void outRestart(Activity activity) {
    }

    public void outNewIntent(Activity activity, Intent intent) {
    }

    public void outDestroy(Activity activity) {
    }

    public void outOnStop(Activity activity) {
    }

    public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
