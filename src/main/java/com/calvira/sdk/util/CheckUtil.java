/*
 * Static checks for account, payment and personal-data input, plus a few device capability probes.
 * Boolean checks cover phone, email, QQ, ID card and name formats; the message checks return a
 * Chinese error text for the first rule broken and null when input passes, except
 * checkPayParamsVaild, which returns an empty string. checkAccountType builds on the phone and
 * email checks, two helpers restrict what an EditText accepts, and the probes return "100" when a
 * capability is missing and "101" when it is present.
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.resource.ReflectResource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号，密码检查工具类
 */
public class CheckUtil {
	/**
	 * 判断输入的手机号是否符合规范
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {  
		  boolean isValid = false;  
		  String expression = "((^(13|14|17|15|18)[0-9]{9}$)|(^0[1,2]{1}d{1}-?d{8}$)|(^0[3-9] {1}d{2}-?d{7,8}$)|(^0[1,2]{1}d{1}-?d{8}-(d{1,4})$)|(^0[3-9]{1}d{2}-? d{7,8}-(d{1,4})$))"; 
		  Pattern pattern = Pattern.compile(expression);  
		  // matches() needs the whole string to fit; an 11-digit string starting with 13 passes
		  // through the first alternative, the prefix plus nine digits.
		  Matcher matcher = pattern.matcher(phoneNumber);  
		  if(matcher.matches()){  
		    isValid = true;  
		  }  
		  return isValid;  
	}
	/**
	 * 禁止输入空格
	 * @param edit
	 */
	public static void inputFilterSpace(EditText edit){
		edit.setFilters(new InputFilter[]{new InputFilter() {
		    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		        String filtered="";
		        String input = "";
		        input=source+"";
		        // setFilters replaced any earlier filters on the field. Returning null keeps the
		        // typed text and a returned string replaces it, so "ab" is kept, a lone space
		        // becomes nothing and a paste of "a b" becomes "ab".
		        filtered=input.replaceAll(" ", "");
		        if (input.equals(" ")) {
					filtered = "";
				}else if (input.indexOf(" ")==-1) {
					filtered=null;
				}
		        return filtered;
		      }
		  }});
	}
	public static boolean checkEmailValid(String email){
		if (TextUtils.isEmpty(email)) {
			return false;
		}else {
			Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
			Matcher m = p.matcher(email);
			return m.matches();
		}
	}
	/**
	 * QQ账号格式判断
	 * @param qqStr
	 * @return
	 */
	public static boolean checkQQValid(String qqStr){
		// Five to fifteen digits with no leading zero: "10000" passes, "01234" and "1234" fail;
		// null returns false.
		String regex = "[1-9][0-9]{4,14}";
		return qqStr != null && qqStr.matches(regex);
	}
	
	/**
	 * 身份证格式验证
	 * @param idCard
	 * @return
	 */
	public static boolean checkIdCardValid(String idCard){
		if (TextUtils.isEmpty(idCard)) {
			return false;
		}else {
			// Accepts 15 or 18 characters where all but the last are digits, e.g. 17 digits then
			// "X".
			Pattern p = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
			Matcher m = p.matcher(idCard);
			return m.matches();
		}
	}
	/**
	 * 网络连接状态判断（会出现网路返回值为true,但是实际上没网路的情况，此种方法应用在等待时间内无网络需要给出提示，
	 * 在发出进行连接操作时会根据相应返回值给出真实有无网络提示）
	 * @param context
	 * @return
	 */
	public static boolean checkNetworkConnection(Context context){
		ConnectivityManager con=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = con.getActiveNetworkInfo();
		
		return (info != null && info.isAvailable());
	}
	
	/**
	 * 判断用户名的类型(数字，邮箱，手机号)
	 * @return
	 */
	public static String checkAccountType(String UserName) {
		// Phone is tested before email, so input matching both gives "3"; anything else, including
		// empty text, gives "1".
		if (CheckUtil.isPhoneNumberValid(UserName)) {
			return "3";
		}
		if (CheckUtil.checkEmailValid(UserName)) {
			return "2";
		}
		return "1";
	}
	/**
	 * 验证账号是否合法
	 * @return
	 */
	public static String checkAccountVaild(String account){
		String errStr = null;
		if(TextUtils.isEmpty(account)){
			errStr = "请输入用户名";
		} else if (account.length() < 6 || account.length() > 20) {
			errStr = "用户名长度需为6~20位数";
		}
		return errStr;
	}
	/**限制输入内容*/
	public static void inputOnly(EditText etPasswd, final Context context) {
		// Only characters in the string resource login_only_can_input get through, looked up on
		// each getAcceptedChars call; getInputType keeps a plain text keyboard.
		etPasswd.setKeyListener(new DigitsKeyListener() {

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT;
			}

			@Override
			protected char[] getAcceptedChars() {
				return getStringData(ReflectResource.getInstance(context).getStringId("login_only_can_input"), context).toCharArray();
			} 
		});
	}
	
	/**获取字符串资源*/
	public static String getStringData(int id,final Context context) {
		return  context.getResources().getString(id);
	}
	/**
	 * 验证账号是否合法
	 * @return
	 */
	public static String checkNomalAccountVaild(String account){
		String errStr = null;
		if(TextUtils.isEmpty(account)){
			errStr = "请输入用户名";
		} else if (account.length() < 6 || account.length() > 20) {
			errStr = "用户名长度需为6~20位数";
		}else {
				String regFirst = "[a-zA-Z]";
				// The length check above guarantees at least six characters, so substring(0, 1)
				// cannot go out of range.
				String firstChar = account.substring(0, 1);
				if (!firstChar.matches(regFirst)) {
					errStr = "首位必须是字母";
				}else {
					String regex = "^[a-z0-9A-Z]+$";
					if (account.matches(regex)) {
						// 合法：只含字母和数字
					}else {
						errStr = "账号只能是字母和数字的组合";
					}
				}
		}
		return errStr;
	}
	/**
	 * 验证密码是否合法
	 * 
	 * @return
	 */
	public static String checkPasswdVaild(String passwd) {
		String errStr = null;
		if (TextUtils.isEmpty(passwd)) {
			errStr = "请输入密码";
		} else if (passwd.length() < 6 || passwd.length() > 20) {
			errStr = "密码为6-20位数字或字母!";
		} else {
			// Same length rule as account names, but any letter or digit may come first, so
			// "123abc" passes here.
			String regex = "^[a-z0-9A-Z]+$";
			if (passwd.matches(regex)) {
					// 合法的字符并集
			}else {
					errStr = "密码只能是字母和数字的组合";
			}
				
		}
		return errStr;
	}
	
	/**
	 * 验证码格式判断
	 * @param code
	 * @return
	 */
	public static String checkCodeVaild(String code){
		String errStr = null;
		if(TextUtils.isEmpty(code)){
			errStr = "请输入验证码";
		}else if(code.length()<6){
			errStr = "请输入6位的验证码";
		}
		return errStr;
	}
	
	//姓名输入合法性 ：汉字及“·”
	/**
	 * 判断名字是否合法(如果是外国名字姓和名之间分隔符为实心点)
	 * 
	 * @param name
	 * @return
	 */
	public static boolean isLegalName(String name) {
		boolean isLegaName;
		// Exactly one middle dot or bullet between two runs of characters in U+4E00 to U+9FA5 is
		// accepted; a second dot or any Latin letter fails.
		if (name.contains("·") || name.contains("•")) {
			if (name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
				isLegaName = true;// 名字满足条件且为外国名字
			} else {
				isLegaName = false;// 含分隔点但格式不合法
			}
		} else {
			if (name.matches("^[\\u4e00-\\u9fa5]+$")) {
				isLegaName = true;// 名字满足条件且只有汉字为中国名字
			} else {
				isLegaName = false;// 非汉字的其他内容
			}
		}
		return isLegaName;
	}
	
	/**
	 * 验证密码是否合法 两个密码是否一致： 一致 返回值为null
	 * 
	 * @return
	 */
	public static String checkPasswdVaild(String passwd, String confimPasswd) {
		// This variant checks only the length of the first password, not its characters, then
		// requires a non-empty confirmation that equals it exactly.
		String errStr = null;
		if (TextUtils.isEmpty(passwd)) {
			errStr = "请输入新密码";
		} else if (passwd.length() < 6 || passwd.length() > 20) {
			errStr = "新密码为6-20位数字或字母!";
		} else {
			if (TextUtils.isEmpty(confimPasswd)) {
				errStr = "请再次输入新密码";
			} else {
				if (!passwd.equals(confimPasswd)) {
					errStr = "两次输入的密码不一致!";
				}
			}
		}
		return errStr;
	}
	
	public static String checkPayParamsVaild(BuildOrderRequest mPayOrderInfo){
		String errStr = "";
		// Fields are checked in order and the first failure wins; an amount of 1 passes while 0
		// fails, and extra is limited to 500 as measured by DataTransformUtil.getStringlength.
		if(TextUtils.isEmpty(mPayOrderInfo.getUserNo())){
			errStr = "用户ID不得为空";
		}else if(TextUtils.isEmpty(mPayOrderInfo.getLoginName())){
			errStr = "用户名不得为空";
		}else if(mPayOrderInfo.getAmount()<1){
			errStr = "支付金额必须是大于1的整数";
		}else if(TextUtils.isEmpty(mPayOrderInfo.getCompanyOrderNo())){
			errStr = "订单号不得为空";
		}else if(TextUtils.isEmpty(mPayOrderInfo.getGamersRole())){
			errStr = "角色名称不得为空";
		} else if(TextUtils.isEmpty(mPayOrderInfo.getProductName())){
			errStr = "商品名称不得为空";
		}else if(TextUtils.isEmpty(mPayOrderInfo.getServerNum())){
			errStr = "游戏区服信息不得为空";
		} else if (DataTransformUtil.getStringlength(mPayOrderInfo.getExtra()) > 500) {
			errStr = "扩展信息长度不得大于500";
		} 
		return errStr;
	}
	
	
	public static String checkCall(Context mContext) {
		boolean noApp = false;
		Intent intent = new Intent(
				Intent.ACTION_DIAL, Uri.parse("tel:13000000000"));
		// The number only makes the dial intent resolvable; null from resolveActivity means no
		// installed app handles dialing, giving "100".
		if (intent.resolveActivity(mContext.getPackageManager()) == null) {
			noApp = true;
		} else {
			noApp = false;
		}
		return noApp ? "100" : "101";
	}
	
	public static String checkMessage(Context mContext) {
		boolean noApp = false;
		Intent intent = new Intent(
				Intent.ACTION_SENDTO, Uri.parse("smsto:13000000000"));
		intent.putExtra("sms_body", "你好");
		// Same probe for an SMS compose screen; extras such as the body do not affect intent
		// resolution.
		if (intent.resolveActivity(mContext.getPackageManager()) == null) {
			noApp = true;
		} else {
			noApp = false;
		}
		return noApp ? "100" : "101";
	}
	
	//光线传感器
	public static String notHasLightSensorManager(Context context) {
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// getDefaultSensor returns null when the device has no light sensor.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		return sensor == null ? "100" : "101";
	}
	
}
