/*
 * Sends the stored order fields to the order's request URL as XML on a background thread, then
 * acts on the parsed XML reply on the main thread. execute starts a GetPrepayIdTask, whose
 * doInBackground serializes the held WeiXinPay object with getParams and posts it. onPostExecute
 * passes the reply's token_id to the payment plugin's H5 flow when status is "0". An empty reply
 * or a parse failure only shows a toast, while a non-zero status shows a toast and reports "301"
 * to the callback.
 */
package com.calvira.sdk.plugin.weixin;

import android.app.Activity;
import android.os.AsyncTask;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.Util;
import com.switfpass.pay.utils.XmlUtils;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.WeiXinPay;
import com.calvira.sdk.plugin.IPay;
import com.calvira.sdk.util.ConvertUtil;
import com.calvira.sdk.util.ToastUtil;

import java.util.Map;

public class WinXinPayControl implements IPay{
	private WeiXinPay response;
	private Activity activity;
	private ActionCallBack callBack;
	public WinXinPayControl(Activity activity,
			WeiXinPay response, ActionCallBack callBack) {
		super();
		this.response = response;
		this.activity = activity;
		this.callBack = callBack;
	}
	
	@Override
	public void execute() {
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once.
		new GetPrepayIdTask().execute();
	}
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Map<String,String> result) {
			// Null means the post returned no bytes or the XML could not be parsed; the callback
			// is not invoked on this path.
			if (result == null) {
				ToastUtil.showToast("支付出现问题请联系客服",activity);
			}else{
				if(result.get("status").equalsIgnoreCase("0")){
					RequestMsg msg = new RequestMsg();
					msg.setTokenId(result.get("token_id"));
					msg.setTradeType(MainApplication.PAY_WX_WAP);
					PayPlugin.unifiedH5Pay(activity, msg);
				}else{
					ToastUtil.showToast(" >获取prepayid失败，原因",activity);
					callBack.onActionResult("301", null);
				}
			}
			
		}
		@Override
		protected void onCancelled() {

			super.onCancelled();
		}

		@Override
		protected Map<String,String> doInBackground(Void... params) {
			String entity = getParams(response);
			byte[] buf_pay = Util.httpPost(response.getReq_url(), entity);
			if (buf_pay != null && buf_pay.length != 0) {
				String content = new String(buf_pay);
				Map<String,String> xml = null;
				try {
					xml =XmlUtils.parse(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return xml;
			}else {
				return null;
			}
		}
	}
	
	/**
	 * 格式化参数，转换xml字符串的工具类
	 */
	public String getParams(Object object) {

		Map<String, String> map = ConvertUtil.convertObjToMap(object);
		map.remove("req_url"); // 这个字段只是用于生成请求路径，返回值HashMap中值包含该字段，但是不能再发送到服务端
		return XmlUtils.toXml(map);
	}

}
