/*
 * Hosts the Unity player as the whole screen, passes it lifecycle, memory, configuration and input
 * events, and repeats the lifecycle calls on the OutFace SDK object `out`. onCreate must run
 * first, because it sets the static activityInstance and creates `out`, and the static entry
 * points below depend on both. Two SDK steps, init (reported through initback) and launch init
 * (reported through the outInitLaunch listener), set the shared flags isinit and islaunchinit.
 * SdkLogin and SdkPay act only when both flags are true, and otherwise restart whichever step is
 * missing. Results go back to Unity through UnitySendMessage to the PlatformInterfaces object.
 */
package com.go.SLGSanGuo2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.dataeye.DCAgent;
import com.unity3d.player.UnityPlayer;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer; // don't change the name of this
										// variable; referenced from native code
	public static UnityPlayerActivity activityInstance = null;
	/**
	 * Set only by SoundSystemInitFinish and never cleared. While it is false, onPause pauses the
	 * player directly, and onResume and the launch listeners send no Unity messages.
	 */
	private static boolean mIsSoundSystemInited = false;
	/**
	 * Set just before the extra splash activity starts. The next onPause then pauses the Unity
	 * player directly instead of sending the sound and game pause messages.
	 */
	private boolean mSplashRequestPause = false;

	/**
	 * cpid, gameid, gamekey and gamename are passed to every out.init call; gamekey also goes to
	 * callBack, login and pay.
	 */
	private static String cpid = "YOUR_CP_ID";

	private static String gameid = "YOUR_GAME_ID";

	private static String gamekey = "YOUR_GAME_KEY";
	private static String gamename = "xxsg2";
	/**
	 * Becomes true when initback reports status "0" and is never reset.
	 */
	private static boolean isinit = false;
	/**
	 * Holds the result of the most recent launch init: true only when its code was 0, so a later
	 * failed launch init clears it again.
	 */
	private static boolean islaunchinit = false;

	/**
	 * The latest exit-box flag from launch init, sent to Unity as "1" or "0".
	 */
	private static boolean hasExitBox = false;

	/**
	 * Set by SetIsEnterGame. It decides whether a login callback with status "2" restarts the
	 * process or only retries login.
	 */
	private static boolean isEnterGame = false;

	// Setup activity layout
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Installed before any other setup, so crashes during the rest of onCreate also go through
		// it.
		Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler());

		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// Published for the static entry points; a recreated activity overwrites the reference.
		activityInstance = this;
		
		// `out` is static, so it is created once per process and reused by later instances of this
		// activity.
		if (out == null) {
			out = OutFace.getInstance(this);
			out.setDebug(true);
		}

		// The listener records the exit-box flag and the launch result. The exit-box message goes
		// out only if the sound system has already reported ready; otherwise Unity can ask later
		// through CheckHasExitBox.
		out.outInitLaunch(this, false, new CallBackListener() {
			@Override
			public void callback(int code, boolean isHasExitBox) {
				Log.i("Unity", "code : " + code + "  isHasExitBox: " + isHasExitBox);
				hasExitBox = isHasExitBox;
				if(mIsSoundSystemInited){
					UnityPlayer.UnitySendMessage("PlatformInterfaces", "CheckExitBoxCallback", hasExitBox ? "1" : "0");
				}
				islaunchinit = code == 0;
			}
		});
		
		// The callback object is registered before init is called, so the init result has a
		// listener to reach.
		out.callBack(callback, gamekey);
		out.outOnCreate(this);
		out.init(cpid, gameid, gamekey, gamename);	
	}

	@Override
	protected void onStart() {
		super.onStart();
		out.outOnStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		out.outRestart(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored so that later getIntent calls return the newest intent.
		setIntent(intent);
		out.outNewIntent(this, intent);
	}

	// Quit Unity
	@Override
	protected void onDestroy() {
		mUnityPlayer.quit();
		super.onDestroy();
		out.outDestroy(this);
	}

	// Pause Unity
	@Override
	protected void onPause() {
		super.onPause();
		// Once the sound system is ready, and no splash request is pending, the game is told to
		// pause through messages and the player itself keeps running. Otherwise the player is
		// paused directly.
		if (mIsSoundSystemInited && !mSplashRequestPause) {
			UnityPlayer.UnitySendMessage("SoundSystem", "OnSoundPause", "");
			UnityPlayer.UnitySendMessage("GameSystem",
					"OnCustomApplicationPause", "pause");
		} else {
			mUnityPlayer.pause();
		}
		// Cleared on every pause, so a splash request covers exactly one pause.
		mSplashRequestPause = false;
		out.outOnPause(this);
	}

	// Resume Unity
	@Override
	protected void onResume() {
		super.onResume();
		// The player is always resumed here, including after a pause that only sent messages.
		mUnityPlayer.resume();
		if (mIsSoundSystemInited) {
			UnityPlayer.UnitySendMessage("SoundSystem", "OnSoundResume", "");
			UnityPlayer.UnitySendMessage("GameSystem",
					"OnCustomApplicationPause", "resume");
		}
		out.outOnResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		out.outOnStop(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		out.outActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only TRIM_MEMORY_RUNNING_CRITICAL triggers lowMemory; all other trim levels are ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
			mUnityPlayer.lowMemory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events (repeated keys or character strings) go straight to Unity. Other
		// key events take the normal dispatch path, which reaches onKeyDown or onKeyUp and
		// therefore Unity too.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		else
			return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/* API12 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Marks the Unity sound system as ready, which turns on the pause, resume and exit-box
	 * messages.
	 */
	public static void SoundSystemInitFinish() {
		mIsSoundSystemInited = true;
	}

	public static void startCopyAssetBundles(boolean includeDataClass) {
		new CopyAssetBundleTask()
				.execute(includeDataClass);
	}

	public static void startSplashActivity() {
		activityInstance._startSplashActivity();
	}

	/**
	 * Starts SplashActivity with a fade only when the Extra_Splash metadata is positive. The flag
	 * is set first so the onPause that follows does not send game pause messages.
	 */
	public void _startSplashActivity() {
		int extraSplash = getExtraSplash();
		if (extraSplash > 0) {
			System.out
					.println("Start Extra Splash!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			mSplashRequestPause = true;
			Intent intent = new Intent(this, SplashActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	public static void restartGame() {

		Intent mStartActivity = new Intent(activityInstance,
				activityInstance.getClass());
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code by
		// this one.
		int mPendingIntentId = 123456;
		PendingIntent mPendingIntent = PendingIntent.getActivity(
				activityInstance, mPendingIntentId, mStartActivity,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) activityInstance
				.getSystemService(Context.ALARM_SERVICE);
		// The alarm fires 100 ms from now and launches this activity class again. System.exit then
		// ends the current process, so the relaunch starts from a fresh process.
		mgr.set(AlarmManager.RTC,
				System.currentTimeMillis() + 100, mPendingIntent);
		System.exit(0);

	}

	/**
	 * Returns the DC_CHANNEL metadata string, or the empty string when the package lookup throws
	 * NameNotFoundException.
	 */
	public static String getChannel() {
		String channel = "";
		PackageManager pm = activityInstance.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					activityInstance.getPackageName(),
					PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("DC_CHANNEL");

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * Returns the Extra_Splash metadata integer. A missing key gives 0 from Bundle.getInt, and 0
	 * means no extra splash.
	 */
	public static int getExtraSplash() {
		int extraSplash = 0;
		PackageManager pm = activityInstance.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					activityInstance.getPackageName(),
					PackageManager.GET_META_DATA);
			extraSplash = appInfo.metaData.getInt("Extra_Splash");

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return extraSplash;
	}

	/**
	 * Falls back to "0.0.0" when the version name is null or empty. If the lookup throws, the
	 * empty string is returned instead.
	 */
	public static String getAppVersion() {
		String versionName = "";
		try {
			PackageManager pm = activityInstance.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(
					activityInstance.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				versionName = "0.0.0";
			}
		} catch (Exception e) {
			Log.e("getAppVersion", "getAppVersion Exception", e);
		}
		return versionName;
	}

	/**
	 * Opens the URL with an ACTION_VIEW intent on the UI thread, so the system chooses the app
	 * that handles it.
	 */
	public static void StartDownload(final String url) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				UnityPlayer.currentActivity.startActivity(it);
			}
		});
	}

	public static void SdkLogin() {
		Log.i("Unity", "SdkLogin isinit" + isinit);
		Log.i("Unity", "SdkLogin islaunchinit" + islaunchinit);
		// Login runs on the UI thread only when both init steps have succeeded. Otherwise this
		// call only restarts the missing steps and performs no login, so a later SdkLogin call is
		// needed.
		if (isinit && islaunchinit) {
			activityInstance.runOnUiThread(new Runnable() {
				public void run() {
					Log.i("Unity", "SdkLogin + login");
					out.login(activityInstance, "myself", gamekey);
				}
			});

		} else {
			if (!isinit)
			{
				Log.i("Unity", "SdkLogin + init");
				out.init(cpid, gameid, gamekey, gamename);
			}

			if (!islaunchinit) {
				out.outInitLaunch(activityInstance, false,
						new CallBackListener() {

							@Override
							public void callback(int code, boolean isHasExitBox) {
								Log.i("Unity", "code : " + code + "  isHasExitBox: " + isHasExitBox);
								hasExitBox = isHasExitBox;
								if(mIsSoundSystemInited){
									UnityPlayer.UnitySendMessage("PlatformInterfaces", "CheckExitBoxCallback", hasExitBox ? "1" : "0");
								}
								islaunchinit = code == 0;
							}
						});
			}
		}
	}

	/**
	 * Uses the same gating as SdkLogin, but pay runs on the calling thread. commodityId is passed
	 * before description and customData, in the order out.pay takes them.
	 */
	public static void SdkPay(final String orderGo, final String url,
			final String money, final String description, final String customData, final String commodityId) {
					if (isinit && islaunchinit) {
						out.pay(activityInstance, orderGo,
								url, money, commodityId, description, customData, gamekey);
					} else {
						if (!isinit) {
							out.init(cpid, gameid, gamekey, gamename);
						}

						if (!islaunchinit) {
							out.outInitLaunch(activityInstance, false,
									new CallBackListener() {

										@Override
										public void callback(int code, boolean isHasExitBox) {
											Log.i("Unity", "code : " + code + "  isHasExitBox: " + isHasExitBox);
											hasExitBox = isHasExitBox;
											if(mIsSoundSystemInited){
												UnityPlayer.UnitySendMessage("PlatformInterfaces", "CheckExitBoxCallback", hasExitBox ? "1" : "0");
											}
											islaunchinit = code == 0;
										}
									});
						}
					}
	}
	
	public static void SdkQuit() {
		out.outQuit(activityInstance);
	}

	/**
	 * Logs the given info and a fixed sample JSON string, then hands userInfo to outInGame.
	 */
	public static void SdkSubmitUserInfo(String userInfo) {
	
	Log.i("Unity", userInfo);
	
	String sampleUserInfo = 
		"{" + 
		"\"roleCTime\":\"1478525658\"," + 
		"\"ingot\":\"1000\"," + 
		"\"playerId\":\"0001040C0000002A\"," + 
		"\"factionName\":\"\u5a11\u64b4\u5295\u6434\u6dfa\"," + 
		"\"vipLevel\":\"20\"," + 
		"\"serverName\":\"\u5a34\u6ec4\u68c1\u59be\u544a\u7a09\u6fe0\u509c\u6bba\"," + 
		"\"playerLevel\":\"200\"," + 
		"\"serverId\":\"100\"," + 
		"\"playerName\":\"\u9420\u0444\u725c\u93b3\u3224\u62c3\u9429\u79b1\"," + 
		"\"campId\":\"3\"," + 
		"\"sceneValue\":\"0\"" + 
		"}";
	Log.i("Unity", sampleUserInfo);
	
		out.outInGame(userInfo);
	}

	/**
	 * Shared SDK object; it stays null until the first onCreate.
	 */
	private static OutFace out;

	/**
	 * Listener registered in onCreate through out.callBack. initback, loginback and payback treat
	 * status "0" as success.
	 */
	public OutFace.FlyFishSDK callback = new OutFace.FlyFishSDK() {
		@Override
		public void initback(String status) {
			System.out.println("initback ----> " + status);
			// Every status is forwarded to Unity's SdkInitBack, but only "0" sets isinit.
			if ("0".equals(status)) {
				isinit = true;
			} else {
				System.out.println("\u95b8\u6393\u7e42\u986b\u6130\u5d20\u93cd\u0441\u4ebc\u9420\u6136\u62f7");
			}
			UnityPlayer.UnitySendMessage("PlatformInterfaces", "SdkInitBack", status);
		}

		@Override
		public void loginback(final String sessionid, final String accountid,
				String status, String customstring) {
			Log.i("Unity", "loginback ----> " + accountid + " = " + status + " = " + customstring);
			if ("0".equals(status)) {
				// Unity receives accountid and sessionid joined by a vertical bar, for example
				// "1001|abc".
				final String param = accountid + "|" + sessionid;
				LoginSuccess(param);
			}else if ("2".equals(status)) {
				
				// Status "2": once the game has been entered, the process restarts after a 100 ms
				// delay. Before that point, Unity is told login failed and login is requested
				// again.
				if(isEnterGame){
					new Handler().postDelayed(new Runnable() {                
				        public void run() {
				        	restartGame();
				        }
				    }, 100);       
				}
				else {
					LoginFail("");
					SdkLogin();
				}
			}
			else {
				LoginFail("");
			}
		}

		@Override
		public void payback(String msg, String status, String sum,
		String chargetype, String customorgerid, String customstring) {
			System.out.println("payback ----> " + msg + " = " + status + " = " + sum
					 + "=" + chargetype + " = " + customorgerid + " = " + customstring);
			if ("0".equals(status)) {
				UnityPlayerActivity.this.runOnUiThread(new Runnable() {
					public void run() {

					}
				});
			}
		}

		@Override
		public void queryback(String status, String sum, String chargetype,
				String customstring) {
			System.out.println("queryback ----> " + status + " = "
					+ sum + "=" + chargetype + " = "
					+ customstring);
		}
	};

	/**
	 * Sends the joined account and session string to Unity's SdkLoginSuccess handler.
	 */
	public static void LoginSuccess(String param) {
		Log.i("Unity", "login success");
		UnityPlayer.UnitySendMessage("PlatformInterfaces", "SdkLoginSuccess", param);
		Log.d("Unity", "after LoginSuccess");
	}

	public static void LoginFail(String code) {
		UnityPlayer.UnitySendMessage("PlatformInterfaces", "SdkLoginFail", code);
	}
	
	public static void SetIsEnterGame(){
			isEnterGame = true;
	}
	
	/**
	 * Lets Unity ask for the current exit-box flag, for example when launch init finished before
	 * the sound system was ready.
	 */
	public static void CheckHasExitBox(){
		UnityPlayer.UnitySendMessage("PlatformInterfaces", "CheckExitBoxCallback", hasExitBox ? "1" : "0");
	}
	
	/**
	 * Adds three extra frames, holding the device model, Android release and build fingerprint, to
	 * the exception's stack trace. It then logs the full trace, reports it to DCAgent when
	 * external storage is mounted, and passes the exception on to the previous default handler.
	 */
	class MyCrashHandler implements UncaughtExceptionHandler {
		private static final String TAG = "SGCSJ";
		private UncaughtExceptionHandler defaultUEH;
		public MyCrashHandler(){
			// Captured in the constructor, which runs before setDefaultUncaughtExceptionHandler
			// installs this handler, so this is the previous default handler.
			this.defaultUEH=Thread.getDefaultUncaughtExceptionHandler();
		}
		@Override
		public void uncaughtException(Thread t, Throwable e) {
			final Writer result = new StringWriter();
		    final PrintWriter printWriter = new PrintWriter(result);  
		     StackTraceElement[] trace = e.getStackTrace();
		         // Example: a 10-frame trace becomes 13 frames, with model, version and
		         // fingerprint at indices 10, 11 and 12. The line number -1 marks each of them as
		         // having no line information.
		         StackTraceElement[] extendedTrace = new StackTraceElement[trace.length + 3];
		        // copy original stack trace
		  System.arraycopy(trace, 0, extendedTrace, 0, trace.length);
		  extendedTrace[trace.length + 0] = new StackTraceElement("Android", "MODEL", Build.MODEL, -1);
		  extendedTrace[trace.length + 1] = new StackTraceElement("Android", "VERSION", Build.VERSION.RELEASE, -1);
		  extendedTrace[trace.length + 2] = new StackTraceElement("Android", "FINGERPRINT", Build.FINGERPRINT, -1);
		  // The trace is changed on the exception itself, so the previous handler also sees the
		  // extra frames.
		  e.setStackTrace(extendedTrace);
		  e.printStackTrace(printWriter);
		  String stacktrace = result.toString();  
		  printWriter.close();  
		  Log.e(TAG,stacktrace);
		  if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		  DCAgent.reportError("unKnowError",stacktrace);
		  }
		  defaultUEH.uncaughtException(t, e); 
		}
	}
}
