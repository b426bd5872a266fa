/*
 * Static entry point of the game SDK, where authorization must run before login or register will
 * proceed. Authorization installs crash handling, checks the bundled resource package, sets up the
 * image loader and loads or creates a device identifier file. It then copies host parameters into
 * XJContants, posts the config and web game config requests, writes an encrypted activation record
 * and posts activation. Only then does it mark the SDK inited and report to AuthCallBack.
 * Callbacks are stored in CallBackManager before each flow starts, and read() passes file text to
 * gUid and authorization through the static fields guidStr and content.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.callback.PlatcoinCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.data.base.BaseRequest;
import com.calvira.sdk.http.data.control.ActNumControl;
import com.calvira.sdk.http.data.control.ConfigControl;
import com.calvira.sdk.http.data.control.UserGameRoleControl;
import com.calvira.sdk.http.data.control.WebGameConfigControl;
import com.calvira.sdk.http.data.request.ActNumRequest;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.UserGameRoleRequest;
import com.calvira.sdk.http.data.response.ConfigResponse;
import com.calvira.sdk.http.data.response.WebGameConfigResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.TipManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.receiver.HomeListenerReceiver;
import com.calvira.sdk.rsa.Des3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds only static state and static methods, so every caller shares one initialization status,
 * one activation request and one device identifier.
 */
public class XJGame
{
    /**
     * Becomes true only at the end of a fully successful authorization, and both catch branches
     * set it back to false; login and register refuse to proceed while it is false.
     */
    private static boolean isInited = false;
    private static WebGameConfigControl webGameConfigControl;
    /**
     * Activation control built during authorization but posted only when an activation record
     * could be written and read back.
     */
    private static ActNumControl actNumControl;
    /**
     * Carries the time value that is both sent with the activation request and mixed into the
     * encrypted activation string, so both use one timestamp.
     */
    private static ActNumRequest mRequest;

    /**
     * 设备唯一标识
     */
    public static String guid = "";
    /**
     * Overwritten with the full file text on every read() call; gUid copies it into guid only when
     * it is non-empty.
     */
    private static String guidStr;
    /**
     * Also overwritten by every read() call; authorization reads the activation file immediately
     * before using this as the request message.
     */
    private static String content;

    /**
     * The crash handler is installed only when the compile-time switch in XJContants is on.
     */
    private static void initCrashHandle(Context mContext)
    {
        if (XJContants.CRASHHANDLE_SWITCH)
        {
            BaseCrashHandler.getInstance().init(mContext);
        }
    }

    /**
     * Keeps the resource package in the app's private files directory matched to a known MD5. A
     * missing file is copied from assets, and a file whose hash differs is deleted and copied
     * again. Any failure is rethrown as BaseXJException with code 0, which makes authorization
     * report onAuthFailed.
     */
    private static void initResourceApk(Context context) throws BaseXJException
    {
        try
        {
            String filePath = context.getApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator + FileConstants.XJ_RES_URI;
            File xjReaourceFile = new File(filePath);
            if (xjReaourceFile.exists())
            {
                String md5 = MD5.getMd5ByFile(xjReaourceFile);
                if (!md5.equals(FileConstants.RES_MD5_VALUE))
                {
                    xjReaourceFile.delete();
                    FileUtil.assetFile2sd(context, FileConstants.XJ_RES_NAME, filePath);
                }

            }
            else
            {
                FileUtil.assetFile2sd(context, FileConstants.XJ_RES_NAME, filePath);
            }
        }
        catch (Exception e)
        {
            throw new BaseXJException(0, "CalviRaGame资源包初始化异常");
        }
    }


    /**
     * Registers the receiver for the close-system-dialogs broadcast on the application context, so
     * it is not tied to the calling activity. Registration happens only while
     * HomeListenerReceiver.getHomeListenerReceiver() returns null.
     */
    private static void initHomeListener(Context mContext)
    {
        if (HomeListenerReceiver.getHomeListenerReceiver() == null)
        {
            HomeListenerReceiver mHomeKeyEventBroadCastReceiver = HomeListenerReceiver.getInstance();
            mContext.getApplicationContext().registerReceiver(mHomeKeyEventBroadCastReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }


    /**
     * 判断玩家是否已经登录
     *
     * @return true 已经登录， false 未登录
     */
    public static boolean isLogin()
    {
        // Being logged in means only that UserManager currently holds user info; logoutAccount
        // sets it to null, which makes this false again.
        return UserManager.getUserInfo() != null;
    }

    /**
     * 判断SDK是否已经授权
     *
     * @return true 已经授权，false 未授权
     */
    public static boolean isInited()
    {
        return isInited;
    }

    /**
     * SDK版本
     *
     * @return SDK版本号
     */
    public static String getSDKVersion()
    {
        return XJContants.SDK_VERSION;
    }


    /**
     * 获取玩家用户名。
     *
     * @return 用户名。 如果玩家未登录，返回的是空值。
     */
    public static String getUserName()
    {
        // Returns an empty string rather than null when no user is logged in, so callers can
        // concatenate it directly.
        return UserManager.getUserInfo() == null ? "" : UserManager.getUserInfo().getLoginName();
    }


    /**
     * Opens the installed APK as a zip and looks for the first entry whose name starts with the
     * given META-INF prefix. It returns that entry's first line, or null when there is no such
     * entry, the entry is empty, the first line is missing, or an IOException occurs.
     */
    public static String getFileContent(Context context)
    {
        ApplicationInfo ai = context.getApplicationInfo();
        String sourceDir = ai.sourceDir;
        ZipFile zf = null;
        String channelFlag = null;
        try
        {
            zf = new ZipFile(sourceDir);
            Enumeration<?> entries = zf.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry ze = (ZipEntry) entries.nextElement();
                if (ze.getName().startsWith("META-INF/mtchannel_meituan"))
                {
                    // 只读取第一个匹配的渠道条目
                    if (ze.getSize() > 0)
                    {
                        BufferedReader br = new BufferedReader(new InputStreamReader(
                                zf.getInputStream(ze)));
                        // readLine returns null for an empty stream, which leaves channelFlag null
                        // as the result.
                        if ((channelFlag = br.readLine()) == null)
                        {
                            br.close();
                        }
                    }
                    // Stops at the first matching entry even when it was empty, so later matching
                    // entries are never examined.
                    break;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (zf != null)
            {
                try
                {
                    // Closing in finally releases the APK file whether or not an entry was found.
                    zf.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return channelFlag;
    }

    /**
     * SDK渠道初始化。
     *
     * @param mContext 。
     * @param dataMap  参数Map（最终参数以合作方提供为准）：
     *                 screentype：横竖屏参数，数据类型必须为字符串形式的整数。
     *                 fullScreen：是否全屏显示，数据类型必须为字符串，“true”或“false”。
     *                 gameid：游戏id。
     *                 introduction：合作方唯一标识。
     *                 pid：合作方配置id。
     *                 gameName：游戏名。
     * @param mAuthCallBack 渠道初始化完成回调类。
     */
    public static void authorization(final Context mContext, HashMap<String, String> dataMap, AuthCallBack mAuthCallBack)
    {
        // The callback is stored first so that both failure branches and the success path can
        // reach it through CallBackManager.
        CallBackManager.getInstance().setAuthCallBack(mAuthCallBack);
        try
        {
            initCrashHandle(mContext);
            initResourceApk(mContext);
            iniImageLoader(mContext);
            // Runs before the parameters are parsed, so guid is already filled even if parsing
            // fails below.
            gUid(mContext);

            //横竖屏游戏参数
            int screentype = Integer.parseInt(dataMap.get("screentype"));
            //是否全屏
            boolean fullScreen = Boolean.parseBoolean(dataMap.get("fullScreen"));
            //游戏id
            String gameid = dataMap.get("gameid");
            //合作方配置id
            String pid = dataMap.get("pid");
            //合作方唯一标识
            String introduction = dataMap.get("introduction");
            String gameName = dataMap.get("gameName");
            XJContants.GAMEID = gameid;
            XJContants.PID = pid;
            XJContants.FULL_SCREEN = fullScreen;
            XJContants.SCREEN_TYPE = screentype;
            // Despite the method name, this stores the host app's versionName, or an empty string.
            XJContants.GAMEVERSION = XJGame.getGameName(mContext);
            XJContants.INTRODUCTION = introduction;
            XJContants.PACKAGE_NAME = mContext.getPackageName();
            //设置游戏名称
            XJContants.GAMENAME = gameName;

            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setIntroduction(introduction);
            baseRequest.setPid(pid);
            // The response handler casts data to ConfigResponse and stores the captcha and
            // statistics settings. It then initializes the Tracking library with the returned app
            // key and the "_default_" channel; payH5 later checks hotCloudStatistics from here.
            new ConfigControl(mContext, baseRequest, "", new ActionCallBack()
            {
                @Override
                public void onActionResult(final String actionCode, Object data)
                {
                    ConfigResponse configResponse = (ConfigResponse) data;
                    XJContants.actionCode = configResponse.getData().getActionCodeStatus();
                    XJContants.actionCodeStatusCaptchaId = configResponse.getData().getActionCodeStatusCaptchaId();
                    XJContants.hotCloudStatistics = configResponse.getData().getHotCloudStatisticsStatus();
                    XJContants.hotCloudStatisticsStatusAndroidAppKey = configResponse.getData().getHotCloudStatisticsStatusAndroidAppKey();
                    Tracking.initWithKeyAndChannelId(mContext, XJContants.hotCloudStatisticsStatusAndroidAppKey, "_default_");
                }
            }).onPost();

            //激活接口
            mRequest = new ActNumRequest();
            mRequest.setIntroduction(introduction);
            mRequest.setPid(pid);
            // The same time value is reused when the encrypted activation string is built below.
            mRequest.setTime(DateUtil.getTime());

            // Activation responses are ignored, because the handler does nothing.
            actNumControl = new ActNumControl(mContext, mRequest, "", new ActionCallBack()
            {
                @Override
                public void onActionResult(String actionCode, Object data)
                {

                }
            });

            //游戏配置数据接口
            webGameConfigControl = new WebGameConfigControl(mContext, new BaseRequest(), "", new ActionCallBack()
            {
                @Override
                public void onActionResult(String actionCode, Object data)
                {
                    WebGameConfigResponse webGameConfigresponse = (WebGameConfigResponse) data;
                    // The web game config payload is kept globally in XJContants for other SDK
                    // parts.
                    XJContants.WEBGAMECONFIG = webGameConfigresponse.getData();
                }
            });
            webGameConfigControl.onPost();

            // Uses the same location rule as gUid: external storage when it is mounted and
            // writable, otherwise the app's internal files directory.
            String path;   //创建一个字符串用户存放文件的路径
            //判断该设备是否有sdcard并且可写
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && Environment.getExternalStorageDirectory().canWrite())
            {
                path = Environment.getExternalStorageDirectory().toString();// 如果有，就在sd卡上创建文件
            }
            else
            {
                path = mContext.getFilesDir().getPath();//如果没有sd卡就在手机内部创建一个文件
            }
            //拼接路径
            String mPathName = path + File.separator + XJContants.PID + ".txt"; //绝对路径
            File file = new File(path); //为路径创建文件夹
            if (!file.exists())
            {
                file.mkdirs();//如果这个文件夹不存在就创建一个
            }
            // Starts true, unlike gUid, so an existing activation file is rewritten on every
            // authorization. It stays false only when a new file could not be created.
            boolean isCreate = true;
            File savefile = new File(mPathName);
            if (!savefile.exists())
            {
                try
                {
                    isCreate = savefile.createNewFile();
                }
                catch (IOException e)
                {
                    isCreate = false;
                    e.printStackTrace();
                }
            }
            if (isCreate)
            {
                //现在进行加密
                String username_password = XJContants.PID + mRequest.getTime() + TelephoneUtil.getIMEI(mContext);
                // Encrypts PID, request time and IMEI concatenated in that order; save overwrites
                // the file and read loads the text back into content.
                String encode = Des3.encode(username_password);
                save(mContext, mPathName, encode);
                read(mContext, mPathName);
                // Activation is posted only when the read-back content is non-empty, so a failed
                // write or read silently skips it.
                if (!TextUtils.isEmpty(content))
                {
                    mRequest.setMessage(content);
                    actNumControl.onPost();
                }

            }
        }
        catch (BaseXJException e)
        {
            // Both catch branches do the same thing: clear isInited, report onAuthFailed and
            // return before the home listener is registered or success is reported.
            e.printStackTrace();
            isInited = false;
            if (CallBackManager.getInstance().getAuthCallBack() != null)
            {
                CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
            }
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isInited = false;
            if (CallBackManager.getInstance().getAuthCallBack() != null)
            {
                CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
            }
            return;
        }
        // Reached only when no step above threw.
        isInited = true;
        initHomeListener(mContext);
        if (CallBackManager.getInstance().getAuthCallBack() != null)
        {
            CallBackManager.getInstance().getAuthCallBack().onAuthSuccess();
        }

    }

    //激活保存文件
    public static void save(Context mContext, String filename, String action_code)
    {
        FileOutputStream outStream = null;
        try
        {
            outStream = new FileOutputStream(filename);
            outStream.write(action_code.getBytes());
            outStream.flush();
            outStream.close();
        }

        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    //激活读取操作
    public static String read(Context context, String filename) {
        // Sizes a buffer to the file length, reads once and decodes as UTF-8. For a missing file
        // the length is 0 and the open fails, so it returns "". It returns null only if UTF-8 is
        // unsupported.
        String res = "";
        String encoding = "UTF-8";
        File file = new File(filename);
        Long filelength = file.length();
        byte[] filecontent = new byte[filelength.intValue()];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(filecontent);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            res = new String(filecontent, encoding);
            // Storing the same text in content and guidStr means any later read() replaces the
            // value the previous caller read.
            content = new String(filecontent, encoding);
            guidStr = new String(filecontent, encoding);
            return res;
        } catch (UnsupportedEncodingException e) {
            System.err.println("The OS does not support " + encoding);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取游戏版本号
     */
    public static String getGameName(Context context)
    {
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try
        {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        if (versionName == null)
        {
            versionName = "";
        }
        return versionName;
    }

    public static String intIP2StringIP(int ip)
    {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }


    /**
     * 登录渠道账号。
     *
     * @param activity         建议传入需要登录的那个activity。
     * @param mLoginCallBack   登录回调类。
     * @param mRegisterCallBack 注册回调类。
     */
    @Deprecated
    public static void login(Activity activity, LoginCallBack mLoginCallBack, RegisterCallBack mRegisterCallBack)
    {
        if (isInited())
        {
            CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);
            CallBackManager.getInstance().setRegisterCallBack(mRegisterCallBack);
            if(!CheckUtil.checkNetworkConnection(activity))
            {
                CallBackManager.getInstance().getLoginCallBack().onLoginFail();
            }else
            {
                UserManager.autoLogin(activity);
            }

        }
        else
        {
            ToastUtil.showToast("请联系客服：YLSY has not auth", activity);
        }

    }

    /**
     * 注册。
     *
     * @param activity
     * @param mRegisterCallBack 注册回调。
     */
    public static void register(Activity activity, RegisterCallBack mRegisterCallBack)
    {
        if (isInited())
        {

            CallBackManager.getInstance().setRegisterCallBack(mRegisterCallBack);
            if(!CheckUtil.checkNetworkConnection(activity))
            {
                CallBackManager.getInstance().getRegisterCallBack().onRegisterFail();
            }else
            {
                DialogManager.getInstance().showRegByAccountDialog(activity);
            }
        }
        else
        {
            ToastUtil.showToast("请授权之后再登录", activity);
        }
    }

    /**
     * 登录渠道账号。
     *
     * @param activity
     * @param mLoginCallBack 登录回调类。
     */
    public static void login(Activity activity, LoginCallBack mLoginCallBack)
    {
        if (isInited())
        {
            CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);
            if(!CheckUtil.checkNetworkConnection(activity))
            {
                CallBackManager.getInstance().getLoginCallBack().onLoginFail();
            }else
            {
                UserManager.autoLogin(activity);
            }

        }
        else
        {
            ToastUtil.showToast("请授权之后再登录", activity);
        }
    }


    /**
     * 关闭渠道悬浮窗。
     *
     * @param activity
     */
    public static void closeSdkFloatWindow(final Activity activity)
    {
        FloatWindowManager.getInstance().releaseAllViews();
    }

    /**
     * 显示渠道悬浮窗。
     *
     * @param activity
     */
    public static void showSdkFloatWindow(Activity activity)
    {
        if (!DialogManager.getInstance().isAfterLandingShow())
        {
            FloatWindowManager.getInstance().showCurrentFloatWindow(activity);
        }

    }

    /**
     * 显示退出界面。
     *
     * @param contex        上下文。
     * @param mExitCallBack 退出回调类。
     */
    public static void exit(Context contex, ExitCallBack mExitCallBack)
    {
        CallBackManager.getInstance().setExitCallBack(mExitCallBack);
        DialogManager.getInstance().showExitGameDialog(contex);
    }


    /**
     * 提交用户游戏角色信息
     */
    public static void submitUserGameRole(Context context, String pid, String gameName, String loginName, String gamersGrade, String gamersRoleId, String gamersRole, String serverNum)
    {
        UserGameRoleRequest request = new UserGameRoleRequest();
        request.setLoginName(loginName);
        request.setGamersGrade(gamersGrade);
        request.setGamersRole(gamersRole);
        request.setGamersRoleId(gamersRoleId);
        request.setServerNum(serverNum);
        request.setPid(pid);
        request.setGameName(gameName);
        new UserGameRoleControl(context, request, "", null).onPost();
    }


    /**
     * 注销账号
     */
    public static void logoutAccount()
    {
        UserManager.setUserInfo(null);
        XJActivityManager.getInstance().closeAllActivity();
        DialogManager.getInstance().closeAllDialog();
        FloatWindowManager.getInstance().releaseAllViews();
        if (CallBackManager.getInstance().getLogoutAccountCallBack() != null)
        {
            CallBackManager.getInstance().getLogoutAccountCallBack().onLogout();
        }
    }

    /**
     * 充值购买
     *
     * @param activity
     * @param mCPOBean   订单实体类。
     * @param mPayCallBack 支付回调。
     */
    public static void pay(Activity activity, BuildOrderRequest mCPOBean, PayCallBack mPayCallBack)
    {
        if (!isLogin())
        {
            ToastUtil.showToast("请先登录", activity);
        }
        else
        {
            mCPOBean.setUserNo(UserManager.getUserInfo().getUserNo());
            mCPOBean.setLoginName(UserManager.getUserInfo().getLoginName());
            String vaildToast = CheckUtil.checkPayParamsVaild(mCPOBean);
            // A non-empty validation result is an error message: it is shown, onPayCancel fires,
            // and the pay callback is never stored.
            if (!TextUtils.isEmpty(vaildToast))
            {
                ToastUtil.showToast(vaildToast, activity);
                mPayCallBack.onPayCancel();
            }
            else
            {
                CallBackManager.getInstance().setPayCallBack(mPayCallBack);
                TipManager.tipToPayCenterActivity(activity, mCPOBean);
            }
        }
    }

    /**
     * 平台币充值接口
     *
     * @param activity
     * @param balance
     */
    public static void platcoin(Activity activity, PlatcoinCallBack mPlatcoinCallBack, String balance)
    {
        CallBackManager.getInstance().setPlatcoinCallBack(mPlatcoinCallBack);
        if(!CheckUtil.checkNetworkConnection(activity)){
            CallBackManager.getInstance().getPlatcoinCallBack().onPlatcoinFailed();
        }else{
            TipManager.tipToRechargeCenterActivity(activity, balance);
        }
    }

    /**
     * Configures the global ImageLoader only once per process, since a second authorization finds
     * it already inited and leaves the logging setting as first chosen.
     */
    private static void iniImageLoader(Context context)
    {
        if (!ImageLoader.getInstance().isInited())
        {
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
            ImageLoader.getInstance().init(configuration);
            if (XJContants.IMAGELOAD_LOG_SWITCH)
            {
                L.enableLogging();
            }
            else
            {
                L.disableLogging();
            }
        }
    }

    /**
     * Creates the identifier file only if it is absent. isCreate starts false, so only a newly
     * created file gets a fresh UUID, while an existing file keeps its stored value.
     */
    private static void gUid(Context mContext)
    {
        String path;   //创建一个字符串用户存放文件的路径
        //判断该设备是否有sdcard并且可写
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite())
        {
            path = Environment.getExternalStorageDirectory().toString();// 如果有，就在sd卡上创建文件
        }
        else
        {
            path = mContext.getFilesDir().getPath();//如果没有sd卡就在手机内部创建一个文件
        }
        //拼接路径
        String mPathName = path + File.separator + "com.Android.Identification" + ".txt"; //绝对路径
        File file = new File(path); //为路径创建文件夹
        if (!file.exists())
        {
            file.mkdirs();//如果这个文件夹不存在就创建一个
        }
        boolean isCreate = false;
        File savefile = new File(mPathName);
        if (!savefile.exists())
        {
            try
            {
                isCreate = savefile.createNewFile();
            }
            catch (IOException e)
            {
                isCreate = false;
                e.printStackTrace();
            }
        }
        if (isCreate)
        {
            UUID uuid = UUID.randomUUID();
            // Removing dashes and uppercasing turns 123e4567-e89b-12d3-a456-426614174000 into
            // 123E4567E89B12D3A456426614174000, which has 32 characters.
            String uudString = uuid.toString().replace("-", "").toUpperCase();
            save(mContext, mPathName, uudString);
        }
        // Read runs in both cases; if the file could not be created, the read yields an empty
        // string and guid keeps its previous value.
        read(mContext, mPathName);
        if (!TextUtils.isEmpty(guidStr))
        {
            guid = guidStr;
        }
    }
    
    /**
     * Follows the same flow as pay, except that an invalid order calls onPayFailed. On the valid
     * path it may record the order with the Tracking library before opening the H5 pay view.
     */
    public static void payH5(Activity activity, BuildOrderRequest mCPOBean, PayH5CallBack mPayCallBack)
    {
        if (!isLogin())
        {
            ToastUtil.showToast("请先登录", activity);
        }
        else
        {
            mCPOBean.setUserNo(UserManager.getUserInfo().getUserNo());
            mCPOBean.setLoginName(UserManager.getUserInfo().getLoginName());
            String vaildToast = CheckUtil.checkPayParamsVaild(mCPOBean);
            if (!TextUtils.isEmpty(vaildToast))
            {
                ToastUtil.showToast(vaildToast, activity);
                mPayCallBack.onPayFailed();
            }
            else
            {
                //hotCloudStatistics为100表示启用
                if(XJContants.hotCloudStatistics.equals("100")){
                    // The amount is converted through its string form to a Float and reported in
                    // CNY along with the company order number.
                    Tracking.setOrder(mCPOBean.getCompanyOrderNo(),"CNY",Float.valueOf(String.valueOf(mCPOBean.getAmount())));
                }
                CallBackManager.getInstance().setPayH5CallBack(mPayCallBack);
                TipManager.tipToPayViewActivity(activity, mCPOBean);
            }
        }
    }

}
