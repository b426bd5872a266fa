/*
 * Wraps each server endpoint of the SDK in a static method that fills a request object, encrypts
 * it and posts it. Every URL field is built once, at class initialization, by appending a path to
 * the base URL that getBaseUrl picks from XJContants.ENV. Most methods first copy the login name
 * and user number from UserManager's current UserInfo into the request. Several then add fixed
 * XJContants values or device data read through the Context. Every method then serializes the
 * request with HttpToolkit.objToString, passes the text through Des3.encode and sends it as the
 * single form field rBody with HttpToolkit.doPost. HttpToolkit.dataSwitch turns the reply into a
 * response class, and whatever those helpers throw propagates to the caller.
 */
package com.calvira.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.base.BaseRequest;
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.request.ActNumRequest;
import com.calvira.sdk.http.data.request.AdvRequest;
import com.calvira.sdk.http.data.request.BindRequest;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.CaptchaRequest;
import com.calvira.sdk.http.data.request.ConvertRequest;
import com.calvira.sdk.http.data.request.GetPersonalInfoRequest;
import com.calvira.sdk.http.data.request.GetRealNameAuthenticationRequest;
import com.calvira.sdk.http.data.request.GetVolumeRequest;
import com.calvira.sdk.http.data.request.GiftGetRequest;
import com.calvira.sdk.http.data.request.GiftRequest;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.http.data.request.OrderFeedbackRequest;
import com.calvira.sdk.http.data.request.OrderHistoryRequest;
import com.calvira.sdk.http.data.request.PaymentMethodRequest;
import com.calvira.sdk.http.data.request.PtbBalanceRequest;
import com.calvira.sdk.http.data.request.RechargeRequest;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.request.ResetPwdRequest;
import com.calvira.sdk.http.data.request.UpdateNormalPwdRequest;
import com.calvira.sdk.http.data.request.UpdatePersonalInfoRequest;
import com.calvira.sdk.http.data.request.UpdatePwdRequest;
import com.calvira.sdk.http.data.request.UpdateRealNameAuthenticationRequest;
import com.calvira.sdk.http.data.request.UserGameRoleRequest;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.ActNumResponse;
import com.calvira.sdk.http.data.response.AdvResponse;
import com.calvira.sdk.http.data.response.CoinHistoryResponse;
import com.calvira.sdk.http.data.response.ConfigResponse;
import com.calvira.sdk.http.data.response.ConvertResponse;
import com.calvira.sdk.http.data.response.DepositResponse;
import com.calvira.sdk.http.data.response.GetPersonalInfoResponse;
import com.calvira.sdk.http.data.response.GetRealNameAuthenticationResponse;
import com.calvira.sdk.http.data.response.GetVolumeResponse;
import com.calvira.sdk.http.data.response.GiftResponse;
import com.calvira.sdk.http.data.response.LoginResponse;
import com.calvira.sdk.http.data.response.OrderFeedbackResponse;
import com.calvira.sdk.http.data.response.OrderHistoryResponse;
import com.calvira.sdk.http.data.response.PaymentMethodResponse;
import com.calvira.sdk.http.data.response.PtbBalanceResponse;
import com.calvira.sdk.http.data.response.RegisterResponse;
import com.calvira.sdk.http.data.response.ResetPwdResponse;
import com.calvira.sdk.http.data.response.ShowNoticeResponse;
import com.calvira.sdk.http.data.response.UpdatePwdResponse;
import com.calvira.sdk.http.data.response.UserGameRoleResponse;
import com.calvira.sdk.http.data.response.ValidVerifyCodeResponse;
import com.calvira.sdk.http.data.response.VerifyCodeResponse;
import com.calvira.sdk.http.data.response.WebGameConfigResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.rsa.Des3;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.DateUtil;
import com.calvira.sdk.util.FileUtil;
import com.calvira.sdk.util.MD5;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.XJGame;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Http接口
 */
public class RequestApi {
    /**
     * Static initializers run in textual order, so baseUrl is resolved here before every URL field
     * below concatenates it. Each endpoint string is then fixed for the life of the class:
     * assigning a new value to baseUrl later does not change loginUrl or any other URL. For
     * example, if getBaseUrl returns testUrl, loginUrl becomes testUrl followed by
     * /api/login.jhtml. The same holds for all the other paths declared after it.
     */
    public static String baseUrl = getBaseUrl();//全局URL前缀
    /**
     * 登录
     */
    public static String loginUrl = baseUrl + "/api/login.jhtml";
    /**
     * 注册
     */
    public static String regUrl = baseUrl + "/api/reg.jhtml";
    /**
     * 验证码
     */
    public static String getVerifyCode = baseUrl + "/api/getVerifyCode.jhtml";
    /**
     * 验证验证码
     */
    public static String validVerCode = baseUrl + "/api/validVerCode.jhtml";
    /**
     * 修改密码
     */
    public static String updatePwd = baseUrl + "/api/updatePwd.jhtml";
    /**
     * 广告列表
     */
    public static String getAdvByPCode = baseUrl + "/api/getAdvByPCode.jhtml";
    /**
     * 角色上报
     */
    public static String submitUserGameRole = baseUrl + "/api/submitUserGameRole.jhtml";
    /**
     * 绑定手机接口
     */
    public static String bindPhone = baseUrl + "/api/bindPhone.jhtml";
    /**
     * 生成游戏订单
     */
    public static String buildOrder = baseUrl + "/api/newbuildOrder.jhtml";
    /**
     * 获取支付通道
     */
    public static String getPaymentMethod = baseUrl + "/api/newgetPaymentMethod.jhtml";
    /**
     * 获取代金券余额
     */
    public static String getVolumeByUserNo = baseUrl + "/api/getVolumeByUserNo.jhtml";
    /**
     * 获取个人信息
     */
    public static String getPersonalInfo = baseUrl + "/api/getUserInfo.jhtml";
    /**
     * 修改个人信息
     */
    public static String updatePersonalInfo = baseUrl + "/api/updateUserInfo.jhtml";
    /**
     * 获取实名认证信息
     */
    public static String getCertificationInfo = baseUrl + "/api/getCertificationInfo.jhtml";
    /**
     * 设置实名认证信息
     */
    public static String setCertificationInfo = baseUrl + "/api/setCertificationInfo.jhtml";
    /**
     * 查询平台币余额
     */
    public static String getUserCoin = baseUrl + "/api/getUserCoin.jhtml";
    /**
     * 生成充值平台币订单
     */
    public static String buildUserCoin = baseUrl + "/api/newbuildUserCoin.jhtml";
    /**
     * 展示公告列表
     */
    public static String showNotice = baseUrl + "/api/showNoticeUrl.jhtml";
    /**
     * 游戏礼包
     */
    public static String gameGift = baseUrl + "/api/gameGift.jhtml";
    /**
   * 兑换代金券
   */
    public static String exchangeVoucher = baseUrl + "/api/exchangeVoucher.jhtml";
    /**
     * 领取礼包
     */
    public static String giftGet = baseUrl + "/api/giftGet.jhtml";
    /**
     * 个人中心礼包列表
     */
    public static String getGiftByUserNo = baseUrl + "/api/getGiftByUserNo.jhtml";
    /**
     * 个人平台币和游豆记录
     */
    public static String coinHistory = baseUrl + "/api/coinHistory.jhtml";
    /**
     * 普通用户修改密码
     */
    public static String updateNormalPwd = baseUrl + "/api/updateNormalPwd.jhtml";
    /**
     * 绑定手机号
     */
    public static String binPhone = baseUrl + "/api/binPhone.jhtml";
    /**
     * 激活码
     */
    public static String actNum = baseUrl + "/api/actNum.jhtml";
    /**
     * 订单反馈
     */
    public static String orderFeedBack = baseUrl + "/orderFeedBack/orderFeedBack.jhtml";
    /**
     * 订单列表
     */
    public static String orderHistory = baseUrl + "/orderFeedBack/orderHistory.jhtml";
    /**
     * 网游游戏
     */
    public static String webGameConfig = baseUrl + "/api/webGameConfig.jhtml";
	/**
	 * 服务开关
	 */
	public static String config = baseUrl + "/public/serviceSwitch.jhtml";
	/**
	 * 验证码校验
	 */
	public static String captcha = baseUrl + "/public/checkActionCode.jhtml";
	/**
	 * 订单支付状态
	 */
	public static String orderno = baseUrl + "/gateway/getOrderPayStatus.jhtml";

    /**
     * 获取域名
     */
    public static String getBaseUrl() {
        // Starting from devUrl means an ENV value that matches none of the three cases passes
        // through the default branch and still yields the dev URL rather than null.
        String resultUrl = XJContants.devUrl;
        // ENV is compared with the XJConfig constants. ENV equal to XJConfig.RELEASE gives
        // releaseUrl, XJConfig.TEST gives testUrl, and XJConfig.DEV gives devUrl again. Because
        // the result is read during class initialization, only the ENV value at that moment
        // counts.
        switch (XJContants.ENV) {
            case XJConfig.RELEASE:
                resultUrl = XJContants.releaseUrl;
                break;
            case XJConfig.TEST:
                resultUrl = XJContants.testUrl;
                break;
            case XJConfig.DEV:
                resultUrl = XJContants.devUrl;
                break;
            default:
                break;
        }
        return resultUrl;
    }

    /**
     * 获取代金券余额
     *
     * @throws Exception
     */
    public static GetVolumeResponse getVolumeByUserNo(GetVolumeRequest mRequest) throws Exception {
        // Identity is filled only when UserManager returns a user. With nobody logged in, the
        // request keeps whatever loginName and userNo the caller already set, which may be none.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setLoginName(userInfo.getLoginName());
            mRequest.setUserNo(userInfo.getUserNo());
        }
        // introduction is overwritten with the SDK constant on every call, whatever the caller
        // placed there, and it is set outside the user check, so it is present even without a
        // login.
        mRequest.setIntroduction(XJContants.INTRODUCTION);
        // The whole request becomes one string, and Des3 encodes it. postParameters then holds
        // only that single rBody pair, so no request field is posted as its own parameter.
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        // The name getVolumeByUserNo here resolves to the URL field, not to this method; Java
        // keeps fields and methods of the same name in separate namespaces.
        String result = HttpToolkit.doPost(getVolumeByUserNo, postParameters);
        return (GetVolumeResponse) HttpToolkit
                .dataSwitch(result, GetVolumeResponse.class);
    }

    /**
     * 订单列表
     *
     * @throws Exception
     */
    public static OrderHistoryResponse orderHistory(OrderHistoryRequest mRequest) throws Exception {
        // Only the user number is copied here. Unlike most methods in this class, loginName is
        // left exactly as the caller set it.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
        }

        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(orderHistory, postParameters);
        return (OrderHistoryResponse) HttpToolkit
                .dataSwitch(result, OrderHistoryResponse.class);
    }

    /**
     * 公告
     *
     * @throws Exception
     */
    public static ShowNoticeResponse shownotice(BaseRequest mRequest) throws Exception {
        // shownotice accepts any BaseRequest. It takes userNo from the current user if there is
        // one, then sets pid from XJContants.PID unconditionally before the shared encode-and-post
        // sequence.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
        }
        mRequest.setPid(XJContants.PID);
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(showNotice, postParameters);
        return (ShowNoticeResponse) HttpToolkit
                .dataSwitch(result, ShowNoticeResponse.class);
    }

    /**
     * 游戏礼包
     *
     * @throws Exception
     */
    public static GiftResponse showGift(GiftRequest mRequest) throws Exception {
        // Both identity fields come from the current user. pid and gameId are assigned after this
        // block, so they are filled even when nobody is logged in.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setLoginName(userInfo.getLoginName());
        }
        mRequest.setPid(XJContants.PID);
        mRequest.setGameId(XJContants.GAMEID);
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(gameGift, postParameters);
        return (GiftResponse) HttpToolkit.dataSwitch(
                result, GiftResponse.class);
    }

    /**
     * 领取礼包
     *
     * @throws Exception
     */
    public static BaseResponse giftGet(GiftGetRequest mRequest) throws Exception {
        // Only user identity is added; every other field of the GiftGetRequest must already be set
        // by the caller.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setLoginName(userInfo.getLoginName());
        }

        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(giftGet, postParameters);
        // The reply is parsed as the plain BaseResponse type rather than a more specific subclass.
        return (BaseResponse) HttpToolkit.dataSwitch(
                result, BaseResponse.class);
    }

    /**
     * 个人中心礼包列表
     *
     * @throws Exception
     */
    public static DepositResponse getGiftByUserNo(BaseRequest mRequest) throws Exception {
        // Only userNo is added to the generic BaseRequest, and the reply is parsed into
        // DepositResponse.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(getGiftByUserNo, postParameters);
        return (DepositResponse) HttpToolkit
                .dataSwitch(result, DepositResponse.class);
    }

    /**
     * 兑换代金券
     *
     * @throws Exception
     */
    public static ConvertResponse exchangeVoucher(ConvertRequest mRequest) throws Exception {
        // Adds the current user's loginName and userNo and nothing else; the rest of the
        // ConvertRequest is sent as the caller built it.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setLoginName(userInfo.getLoginName());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(exchangeVoucher, postParameters);
        return (ConvertResponse) HttpToolkit
                .dataSwitch(result, ConvertResponse.class);
    }

    /**
     * 登录接口
     *
     * @throws Exception
     */
    public static LoginResponse login(Context mContext, LoginRequest mRequest) throws Exception {
        // The caller's plain password is read, hashed by MD5.getMD5Str, Des3-encoded and written
        // back into the same request object. After this the object no longer holds the plain text.
        // A second login call with the same object would hash the already encoded value, so a
        // retry needs the plain password set again first.
        String passwd = mRequest.getLoginPwd();
        String des3Pwd = Des3.encode(MD5.getMD5Str(passwd));
        mRequest.setLoginPwd(des3Pwd);
        // No user data is taken from UserManager here, since login is what establishes the user.
        // pid and gameVersion come from XJContants.
        mRequest.setPid(XJContants.PID);
        mRequest.setGameVersion(XJContants.GAMEVERSION);
        // sdkVersion is the SDK version with an A. prefix; for example, if getSDKVersion returns
        // 3.0, the field is sent as A.3.0.
        mRequest.setSdkVersion("A." + XJGame.getSDKVersion());
        // Device identifiers come from TelephoneUtil using the given Context. The Android ID is
        // stored in the idfa field, followed by the IMEI and the MAC address from
        // getLocalMacAddress.
        mRequest.setIdfa(TelephoneUtil.getAndroidId(mContext));
        mRequest.setImei(TelephoneUtil.getIMEI(mContext));
        mRequest.setMac(TelephoneUtil.getLocalMacAddress(mContext));
        // The three CheckUtil results and XJGame.guid are read fresh on each call rather than
        // cached in this class.
        mRequest.setIsLightsensing(CheckUtil.notHasLightSensorManager(mContext)); //光传感
        mRequest.setIsCall(CheckUtil.checkCall(mContext));//有无通话
        mRequest.setIsMessage(CheckUtil.checkMessage(mContext));//有无短信
        mRequest.setGuid(XJGame.guid);//唯一识别
        // Serialization happens only after every field is set, so the encrypted body already
        // contains the encoded password. The password is therefore Des3-encoded twice: once on its
        // own and again as part of the whole body.
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(loginUrl, postParameters);

        return (LoginResponse) HttpToolkit.dataSwitch(
                result, LoginResponse.class);
    }

    /**
     * 注册接口
     *
     * @throws Exception
     */
    public static RegisterResponse register(Context mContext, RegisterRequest mRequest) throws Exception {
        // Register fills more fixed fields than login: pid, introduction, a literal versionCode of
        // 1.6.0 that does not follow the sdkVersion field, and later the platform string 安卓.
        mRequest.setPid(XJContants.PID);
        mRequest.setIntroduction(XJContants.INTRODUCTION);
        mRequest.setVersionCode("1.6.0");
        mRequest.setMac(TelephoneUtil.getLocalMacAddress(mContext));
        // The source id is whatever FileUtil.getMetaByKey returns for the key channel, so each
        // distributed build reports its own channel value.
        mRequest.setSourceid(FileUtil.getMetaByKey(mContext, "channel"));//channel 渠道号
        mRequest.setGameVersion(XJContants.GAMEVERSION);
        mRequest.setSdkVersion("A." + XJGame.getSDKVersion());
        mRequest.setIdfa(TelephoneUtil.getAndroidId(mContext));
        mRequest.setImei(TelephoneUtil.getIMEI(mContext));
        // Unlike login, register also sends a process id obtained from TelephoneUtil.getProcessId.
        mRequest.setProcessID(TelephoneUtil.getProcessId(mContext));
        // The plain value is read from plainPwd, hashed by MD5, Des3-encoded and stored in
        // loginPwd. Because source and target are separate fields, calling register again with the
        // same object encodes the same plain value again, unlike login.
        mRequest.setLoginPwd(Des3.encode(MD5.getMD5Str(mRequest.getPlainPwd())));
        mRequest.setPlatform("安卓");
        // The same CheckUtil probes and guid as in login are sent, so both account entry points
        // report identical device checks.
        mRequest.setIsLightsensing(CheckUtil.notHasLightSensorManager(mContext)); //光传感
        mRequest.setIsCall(CheckUtil.checkCall(mContext));//有无通话 isCall
        mRequest.setIsMessage(CheckUtil.checkMessage(mContext));//有无短信 isMessage
        mRequest.setGuid(XJGame.guid);//唯一识别
        String body = HttpToolkit.objToString(mRequest);

        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(regUrl, postParameters);
        return (RegisterResponse) HttpToolkit
                .dataSwitch(result,
                        RegisterResponse.class);
    }

    /**
     * 获取支付通道
     *
     * @throws Exception
     */
    public static PaymentMethodResponse payType(PaymentMethodRequest mRequest) throws Exception {
        // A fresh request is built, and only userNo and pid are copied into it, so any other field
        // set on the caller's object is dropped. userNo comes from the argument, not from
        // UserManager, so the caller must supply it.
        PaymentMethodRequest request = new PaymentMethodRequest();
        request.setUserNo(mRequest.getUserNo());//用户账号
        request.setPid(XJContants.PID);//平台id

        // The new object is serialized, not mRequest, which this method leaves unchanged.
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(getPaymentMethod, postParameters);
        return (PaymentMethodResponse) HttpToolkit
                .dataSwitch(result, PaymentMethodResponse.class);
    }

    /**
     * 查询平台币余额
     *
     * @throws Exception
     */
    public static PtbBalanceResponse getPtbBalance(PtbBalanceRequest mRequest) throws Exception {

        // Identity fields come from the current user when one exists. pid is then set on every
        // call, outside that check.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setLoginName(userInfo.getLoginName());

        }
        mRequest.setPid(XJContants.PID);//平台id
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(getUserCoin, postParameters);
        return (PtbBalanceResponse) HttpToolkit
                .dataSwitch(result, PtbBalanceResponse.class);
    }

    /**
     * 平台币充值
     *
     * @throws Exception
     */
    public static BaseResponse payPlatcoin(Context mContext, RechargeRequest mRequest, Class<?> clazz) throws Exception {
        // Builds a platform-coin order. After identity, companyGamePid takes the INTRODUCTION
        // constant, and productName and platform are fixed strings, so only the remaining order
        // fields come from the caller.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setLoginName(userInfo.getLoginName());
        }
        mRequest.setCompanyGamePid(XJContants.INTRODUCTION);
        mRequest.setPid(XJContants.PID);
        mRequest.setProductName("平台币");
        mRequest.setPlatform("安卓");
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(buildUserCoin, postParameters);
        // The reply is parsed into the class the caller passes and then cast to BaseResponse. The
        // cast throws ClassCastException unless the object dataSwitch builds for clazz is a
        // BaseResponse, so callers pass BaseResponse or a subclass.
        return (BaseResponse) HttpToolkit.dataSwitch(
                result, clazz);
    }

    /**
     * 个人平台币和游豆记录
     *
     * @throws Exception
     */
    public static CoinHistoryResponse coinHistory(BaseRequest mRequest) throws Exception {
        // Only userNo is added to the generic BaseRequest; everything else is sent as given.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(coinHistory, postParameters);
        return (CoinHistoryResponse) HttpToolkit
                .dataSwitch(result, CoinHistoryResponse.class);
    }

    /**
     * 游戏订单
     *
     * @throws Exception
     */
    public static BaseResponse pay(Context mContext, BuildOrderRequest mRequest, Class<?> clazz) throws Exception {
        // gameName uses the current user's value when it is non-empty and otherwise
        // XJContants.GAMENAME, because TextUtils.isEmpty treats null and "" alike. With no user
        // logged in, gameName is not set here at all.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setLoginName(userInfo.getLoginName());
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setGameName(TextUtils.isEmpty(userInfo.getGameName()) ? XJContants.GAMENAME : userInfo.getGameName());
        }
        // These assignments run whether or not a user is logged in and overwrite any caller
        // values: platform 安卓, cps 0, pid, gameId, introduction, and companyGamePid, which
        // receives the same INTRODUCTION constant as introduction.
        mRequest.setPlatform("安卓");
        mRequest.setCps("0");
        mRequest.setPid(XJContants.PID);
        mRequest.setGameId(XJContants.GAMEID);
        mRequest.setIntroduction(XJContants.INTRODUCTION);
        mRequest.setCompanyGamePid(XJContants.INTRODUCTION);
        // versionCode is the same literal 1.6.0 as in register. The MAC, Android ID and IMEI are
        // read from the Context as in login.
        mRequest.setVersionCode("1.6.0");
        mRequest.setMac(TelephoneUtil.getLocalMacAddress(mContext));
        mRequest.setIdfa(TelephoneUtil.getAndroidId(mContext));
        mRequest.setImei(TelephoneUtil.getIMEI(mContext));
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(buildOrder, postParameters);
        // As in payPlatcoin, the caller chooses the reply class, and the cast requires the parsed
        // object to be a BaseResponse.
        return (BaseResponse) HttpToolkit.dataSwitch(
                result, clazz);
    }

    /**
     * 获取验证码接口
     *
     * @throws Exception
     */
    public static VerifyCodeResponse verifyCode(VerifyCodeRequest mRequest) throws Exception {
        // No user data or constants are added. The VerifyCodeRequest is encrypted and posted
        // exactly as the caller filled it, so the call does not depend on a logged-in user.
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(getVerifyCode, postParameters);

        return (VerifyCodeResponse) HttpToolkit
                .dataSwitch(result, VerifyCodeResponse.class);
    }

    /**
     * 验证验证码接口
     *
     * @throws Exception
     */
    public static ValidVerifyCodeResponse validVerify(ValidVerifyCodeRequest mRequest) throws Exception {
        // Like verifyCode, the request goes out unchanged; the caller supplies every field that
        // the validVerCode endpoint reads.
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(validVerCode, postParameters);

        return (ValidVerifyCodeResponse) HttpToolkit
                .dataSwitch(result, ValidVerifyCodeResponse.class);
    }

    /**
     * 重置密码接口
     *
     * @throws Exception
     */
    public static ResetPwdResponse resetPwd(ResetPwdRequest mRequest) throws Exception {
        // Posts to the updatePwd URL, the same endpoint used by the updatePwd method below. This
        // one takes no identity from UserManager and parses the reply as ResetPwdResponse.
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(updatePwd, postParameters);

        return (ResetPwdResponse) HttpToolkit
                .dataSwitch(result, ResetPwdResponse.class);
    }

    /**
     * 个人中心修改密码接口
     *
     * @throws Exception
     */
    public static UpdatePwdResponse updatePwd(UpdatePwdRequest mRequest) throws Exception {
        // Adds loginName and userNo from the current user, then posts to the same endpoint that
        // resetPwd uses.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setLoginName(userInfo.getLoginName());
            mRequest.setUserNo(userInfo.getUserNo());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        // updatePwd here is the static URL field; inside a method call position the same name
        // would mean this method.
        String result = HttpToolkit.doPost(updatePwd, postParameters);

        return (UpdatePwdResponse) HttpToolkit
                .dataSwitch(result, UpdatePwdResponse.class);
    }

    /**
     * 个人中心普通用户修改密码
     *
     * @throws Exception
     */
    public static BaseResponse updateNormalPwd(UpdateNormalPwdRequest mRequest) throws Exception {
        // Same identity fill as updatePwd, but this posts to the updateNormalPwd endpoint and
        // reads a plain BaseResponse.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setLoginName(userInfo.getLoginName());
            mRequest.setUserNo(userInfo.getUserNo());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(updateNormalPwd, postParameters);
        return (BaseResponse) HttpToolkit.dataSwitch(
                result, BaseResponse.class);
    }

    /**
     * 绑定手机号
     *
     * @throws Exception
     */
    public static BaseResponse binPhone(BindRequest mRequest) throws Exception {
        // Fills identity from the current user and posts to the binPhone path. The reply is parsed
        // as a plain BaseResponse.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setLoginName(userInfo.getLoginName());
            mRequest.setUserNo(userInfo.getUserNo());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(binPhone, postParameters);
        return (BaseResponse) HttpToolkit.dataSwitch(
                result, BaseResponse.class);
    }

    /**
     * 退出时广告接口
     *
     * @throws Exception
     */
    public static AdvResponse exitAdv(AdvRequest mRequest) throws Exception {
        // Posts the AdvRequest to the getAdvByPCode endpoint with the current user's identity. Any
        // other field must already be set by the caller.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setLoginName(userInfo.getLoginName());
            mRequest.setUserNo(userInfo.getUserNo());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(getAdvByPCode, postParameters);
        return (AdvResponse) HttpToolkit.dataSwitch(result,
                AdvResponse.class);
    }

    /**
     * 获取个人信息
     *
     * @throws Exception
     */
    public static GetPersonalInfoResponse getPersonalInfo(GetPersonalInfoRequest mRequest) throws Exception {
        // Identity comes from the current user and nothing else is added before posting to
        // getPersonalInfo.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setLoginName(userInfo.getLoginName());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(getPersonalInfo, postParameters);

        return (GetPersonalInfoResponse) HttpToolkit
                .dataSwitch(result, GetPersonalInfoResponse.class);
    }

    /**
     * 修改个人信息
     *
     * @throws Exception
     */
    public static BaseResponse updatePersonalInfo(UpdatePersonalInfoRequest mRequest) throws Exception {
        // The caller sets the changed profile fields; this only adds userNo and loginName and
        // reads back a plain BaseResponse.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setLoginName(userInfo.getLoginName());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(updatePersonalInfo, postParameters);

        return (BaseResponse) HttpToolkit.dataSwitch(
                result, BaseResponse.class);
    }

    /**
     * 获取实名认证信息
     *
     * @throws Exception
     */
    public static GetRealNameAuthenticationResponse getAuthenticationInfo(GetRealNameAuthenticationRequest mRequest) throws Exception {
        // Reads the current authentication data for the logged-in user; only identity is added to
        // the request.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setLoginName(userInfo.getLoginName());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(getCertificationInfo, postParameters);

        return (GetRealNameAuthenticationResponse) HttpToolkit
                .dataSwitch(result, GetRealNameAuthenticationResponse.class);
    }

    /**
     * 设置实名认证信息
     *
     * @throws Exception
     */
    public static BaseResponse updateRealNameAuthenticationInfo(UpdateRealNameAuthenticationRequest mRequest) throws Exception {
        // Identity is added from UserManager and the caller's fields are posted to the
        // setCertificationInfo endpoint.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setUserNo(userInfo.getUserNo());
            mRequest.setLoginName(userInfo.getLoginName());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(setCertificationInfo, postParameters);
        return (BaseResponse) HttpToolkit.dataSwitch(
                result, BaseResponse.class);
    }

    /**
     * 角色提交
     *
     * @throws Exception
     */
    public static UserGameRoleResponse userGameRole(UserGameRoleRequest mRequest) throws Exception {
        // Role data comes entirely from the caller; only loginName and userNo are taken from
        // UserManager.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setLoginName(userInfo.getLoginName());
            mRequest.setUserNo(userInfo.getUserNo());
        }
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(submitUserGameRole, postParameters);
        return (UserGameRoleResponse) HttpToolkit
                .dataSwitch(result, UserGameRoleResponse.class);
    }

    /**
     * 激活码
     *
     * @throws Exception
     */
    public static ActNumResponse actNum(Context mContext, ActNumRequest mRequest) throws Exception {
        // Needs no logged-in user, because every added field is device data read through
        // TelephoneUtil. The MAC here comes from getAdresseMAC, while login, register and pay call
        // getLocalMacAddress.
        mRequest.setImei(TelephoneUtil.getIMEI(mContext));
        mRequest.setIdfa(TelephoneUtil.getAndroidId(mContext));
        mRequest.setMac(TelephoneUtil.getAdresseMAC(mContext));
        // The device model, phone number and system version are sent along with the identifiers.
        mRequest.setDevicemodel(TelephoneUtil.getDeviceModel());
        mRequest.setPhone(TelephoneUtil.getPhoneNum(mContext));
        mRequest.setSystemversion(TelephoneUtil
                .getSystemVersion());
        // ip is always sent as an empty string; nothing in this method fills in an address.
        mRequest.setIp(""); // 请求IP
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(actNum, postParameters);
        return (ActNumResponse) HttpToolkit
                .dataSwitch(result, ActNumResponse.class);
    }

    /**
     * 订单反馈
     *
     * @throws Exception
     */
    public static OrderFeedbackResponse orderFeedback(Context mContext, OrderFeedbackRequest mRequest) throws Exception {
        // Identity is filled from the current user before the time stamp is added.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            mRequest.setLoginName(userInfo.getLoginName());
            mRequest.setUserNo(userInfo.getUserNo());
        }
        // time is stamped when the request is built, overwriting any value the caller set, in
        // whatever format DateUtil.getStringDate produces.
        mRequest.setTime(DateUtil.getStringDate());
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(orderFeedBack, postParameters);
        return (OrderFeedbackResponse) HttpToolkit
                .dataSwitch(result, OrderFeedbackResponse.class);
    }


    /**
     * 网游游戏
     *
     * @throws Exception
     */
    public static WebGameConfigResponse webGameConfig(Context mContext, BaseRequest mRequest) throws Exception {
        // Only pid is added before the request is encoded and posted to webGameConfig.
        mRequest.setPid(XJContants.PID);
        String body = HttpToolkit.objToString(mRequest);
        String rBody = Des3.encode(body);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(webGameConfig, postParameters);
        return (WebGameConfigResponse) HttpToolkit
                .dataSwitch(result, WebGameConfigResponse.class);
    }

	/**
	 * 服务开关
	 *
	 * @throws Exception
	 */
	public static ConfigResponse config(Context mContext, BaseRequest mRequest) throws Exception {
		// The request goes out unchanged: no pid, user or device fields are added, so the caller
		// fills whatever the serviceSwitch endpoint reads.
		String body = HttpToolkit.objToString(mRequest);
		String rBody = Des3.encode(body);
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("rBody", rBody));
		String result = HttpToolkit.doPost(config, postParameters);
		return (ConfigResponse) HttpToolkit
				.dataSwitch(result, ConfigResponse.class);
	}

	/**
	 * 验证码校验
	 *
	 * @throws Exception
	 */
	public static BaseResponse captcha(Context mContext, CaptchaRequest mRequest) throws Exception {
		// The CaptchaRequest is posted as given to the checkActionCode endpoint, and the reply is
		// parsed as a plain BaseResponse.
		String body = HttpToolkit.objToString(mRequest);
		String rBody = Des3.encode(body);
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("rBody", rBody));
		String result = HttpToolkit.doPost(captcha, postParameters);
		return (BaseResponse) HttpToolkit
				.dataSwitch(result, BaseResponse.class);
	}

	/**
	 * 订单支付状态
	 *
	 * @throws Exception
	 */
	public static BaseResponse orderno(Context mContext, BaseRequest mRequest) throws Exception {
		// Nothing is added to the BaseRequest, so every field the getOrderPayStatus endpoint reads
		// must come from the caller. The reply is read as a plain BaseResponse.
		String body = HttpToolkit.objToString(mRequest);
		String rBody = Des3.encode(body);
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("rBody", rBody));
		String result = HttpToolkit.doPost(orderno, postParameters);
		return (BaseResponse) HttpToolkit
				.dataSwitch(result, BaseResponse.class);
	}
}
