package com.dalnovex.cncotton.common.network;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalnovex.cncotton.common.util.HttpUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Posts the responser's parameters as JSON off the UI thread and hands the reply's "data" back on
 * the UI thread: code 0 goes to onSuccess, anything else or no reply to onFailed.
 */
public class HttpAPIRequester {

	private HttpAPIResponser responser;

	public HttpAPIRequester(HttpAPIResponser responser) {
		this.responser = responser;
	}

	public void execute(final Type dataType, final Type listType, final String url) {
		responser.onRequest();
		final String params = JSON.toJSONString(responser.getRequestParams());
		new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... args) {
				return HttpUtils.doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				JSONObject reply;
				try {
					reply = JSON.parseObject(result);
				} catch (Exception e) {
					responser.onFailed(e);
					return;
				}
				if (reply == null) {
					responser.onFailed(new Exception("网络连接失败"));
				} else if (reply.getIntValue("code") != 0) {
					responser.onFailed(new Exception(reply.getString("message")));
				} else {
					String data = reply.getString("data");
					Object value = dataType == null || dataType == String.class ? data : JSON.parseObject(data, dataType);
					List<?> list = listType == null ? null : (List<?>) JSON.parseObject(data, listType);
					responser.onSuccess(value, list, null, reply.getString("message"), null);
				}
			}
		}.execute();
	}
}
