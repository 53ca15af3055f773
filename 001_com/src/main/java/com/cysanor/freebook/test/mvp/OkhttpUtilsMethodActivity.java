/*
 * Fires sample HTTP requests and downloads from a grid of four colored cells and prints their
 * outcome. onCreate binds the grid and four text panels, and onItemClick maps the tapped position
 * to one request. The first three requests are tagged with this activity so that onDestroy can
 * cancel them. Their callbacks hand results to showResponse or showFailure, which fill the state,
 * request header, body and response header panels. The fourth cell instead queues downloads whose
 * progress is only logged.
 */
package com.cysanor.freebook.test.mvp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.common.libraries.log.DebugLog;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;
import com.cysanor.base.download.Downloader;
import com.cysanor.base.download.download.DownloadListener;
import com.cysanor.base.okutil.model.Progress;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.common.enity.WxArticleBean;
import com.cysanor.freebook.mvpbase.base.BaseActivity;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.cysanor.freebook.test.mvp.api.ApkModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.base.net.http.HttpClient;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

public class OkhttpUtilsMethodActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = "OkhttpUtilsMethodActivi";
	private GridView gridView;
	/**
	 * Order matters: each index is both a grid cell label and the case number handled in
	 * onItemClick.
	 */
	private String[] requestModes = new String[]{"GET", "GET2", "DownLoad", "DownLoad2"};
	private TextView requestState;//请求状态
	private TextView requestHeaders;//请求头
	private TextView responseData;//返回数据
	private TextView responseHeader;//返回数据头部
	/**
	 * Built once in onCreate and handed only to the POST request in case 0.
	 */
	private OkHttpClient okHttpClient;

	//显示请求结果回调
	protected <T> void showResponse(Response<T> response) {
		// The request panels come from the raw call: method and URL in the state line, then one
		// "name : value" line per request header; without a call both show "--".
		Call call = response.getRawCall();
		if (call != null) {
			requestState.setText("请求成功  请求方式：" + call.request().method() + "\nurl：" + call.request().url());
			Headers headers = call.request().headers();
			Set<String> names = headers.names();
			StringBuilder requestHeadersString = new StringBuilder();
			for (String name : names) {
				requestHeadersString.append(name).append(" ： ").append(headers.get(name)).append("\n");
			}
			requestHeaders.setText(requestHeadersString.toString());
		} else {
			requestState.setText("--");
			requestHeaders.setText("--");
		}

		// The body is rendered by its runtime type, checked in this order: null, String, List,
		// Set, Map, File, Bitmap, then anything else through toString. A List of "a" and "b"
		// prints them on separate lines, a Map prints one "key : value" line per entry and a File
		// prints only its absolute path.
		T body = response.body();
		if (body == null) {
			responseData.setText("--");
		} else if (body instanceof String) responseData.setText((String) body);
		else if (body instanceof List) {
			StringBuilder builder = new StringBuilder();
			for (Object s : (List) body) {
				builder.append(s.toString()).append("\n");
			}
			responseData.setText(builder.toString());
		} else if (body instanceof Set) {
			StringBuilder builder = new StringBuilder();
			for (Object s : (Set) body) {
				builder.append(s.toString()).append("\n");
			}
			responseData.setText(builder.toString());
		} else if (body instanceof Map) {
			StringBuilder builder = new StringBuilder();
			Map map = (Map) body;
			Set set = map.keySet();
			for (Object o : set) {
				builder.append(o.toString()).append(" ： ").append(map.get(o)).append("\n");
			}
			responseData.setText(builder.toString());
		} else if (body instanceof File) {
			File file = (File) body;
			responseData.setText("数据内容即为文件内容\n下载文件路径：" + file.getAbsolutePath());
		} else if (body instanceof Bitmap) {
			responseData.setText("图片的内容即为数据");
		} else {
			String msg = body.toString();
			responseData.setText(msg);
		}

		// The response panel starts with the URL and status code, then lists each header name;
		// headers.get gives only the last value of a repeated header.
		okhttp3.Response rawResponse = response.getRawResponse();
		if (rawResponse != null) {
			Headers headers = rawResponse.headers();
			Set<String> names = headers.names();
			StringBuilder responseHeadersString = new StringBuilder();
			responseHeadersString.append("url ： ").append(rawResponse.request().url()).append("\n\n");
			responseHeadersString.append("stateCode ： ").append(rawResponse.code()).append("\n");
			for (String name : names) {
				responseHeadersString.append(name).append(" ： ").append(headers.get(name)).append("\n");
			}
			responseHeader.setText(responseHeadersString.toString());
		} else {
			responseHeader.setText("--");
		}
	}

	//清空数据
	protected <T> void showEmptyResponse() {
		// Clears the panels by rendering a newly constructed Response with nothing set on it.
		showResponse(new Response<T>());
	}

	//获取随机颜色
	public int randomColor() {
		Random random = new Random();
		// nextInt(150) yields 0 to 149, so adding 50 keeps each channel off both extremes; draws
		// of 0, 75 and 149 give rgb(50, 125, 199).
		int red = random.nextInt(150) + 50;//50-199
		int green = random.nextInt(150) + 50;//50-199
		int blue = random.nextInt(150) + 50;//50-199
		return Color.rgb(red, green, blue);
	}

	@Override
	protected void initData(Bundle saveInstance) {

	}

	@Override
	public int getLayout() {
		return R.layout.activity_method;
	}

	@Override
	public String getPageId() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_method);
		setTitle("请求方法演示");
		gridView = (GridView) findViewById(R.id.gridView);
		requestState = (TextView) findViewById(R.id.requestState);
		requestHeaders = (TextView) findViewById(R.id.requestHeaders);
		responseData = (TextView) findViewById(R.id.responseData);
		responseHeader = (TextView) findViewById(R.id.responseHeader);
		gridView.setAdapter(new GridAdapter());
		gridView.setOnItemClickListener(this);

		okHttpClient = new OkHttpClient.Builder().build();
	}

	@Override
	protected void onDestroy() {
		// Cases 0 to 2 tag their requests with this activity, which is the tag this cancel
		// matches.
		super.onDestroy();
		//取消本页面发起的所有请求
		HttpClient.getInstance().cancelTag(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
			case 0:
				// POST through the locally built client with all default headers removed; the JSON
				// callback parses the body into WxArticleBean.
				PostRequest<WxArticleBean> request18 = HttpClient.post("https://wanandroid.com/wxarticle/chapters/json");
				request18.client(okHttpClient);
				request18.removeAllHeaders();
				request18.tag(this).execute(new JsonCallback<WxArticleBean>() {
					@Override
					public void onError(com.cysanor.base.okutil.model.Response<WxArticleBean> response) {
						// Failures go to the failure renderer; a success is only logged and never
						// reaches the panels.
						showFailure(response);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						LogUtil.d(TAG, "onFinish");
					}

					@Override
					public void onSuccess(com.cysanor.base.okutil.model.Response<WxArticleBean> response) {
						LogUtil.d(TAG, "onSuccess");
						response.body().getData();
					}
				});
				break;
			case 1:
				// Plain GET whose result is handled by StringResultCallback, given this activity
				// as its host.
				GetRequest<String> request = HttpClient.<String>get("https://wanandroid.com/wxarticle/chapters/json")
						.tag(this);
				request.execute(new StringResultCallback(OkhttpUtilsMethodActivity.this));
				break;
			case 2:
				// GET that saves the body to a file through FileDownloadCallback.
				GetRequest<File> request2 = HttpClient.<File>get("https://b6.market.xiaomi.com/download/AppStore/0dbdc47754cfb39dc274fb38f043e2b124f418313/com.mianfeizs.book.apk")
						.tag(this);
				request2.execute(new FileDownloadCallback(this));
				break;
			case 3:
				ApkModel model = new ApkModel();
				model.name = "免费追书";
				model.iconUrl = "http://file.market.xiaomi.com/thumbnail/PNG/l114/AppStore/0ae984538722c489d0306b1059929377ad8630e2b";
				model.url = "https://b6.market.xiaomi.com/download/AppStore/00ba355e9c2d18fd7fb2c3e75ede739ee4141218c/com.mfyueduqi.book.apk";
				// Queues 11 download tasks for the same URL. Each task carries the model as extra
				// data, is saved, gets a logging listener and is started. These tasks are not
				// tagged with the activity.
				for (int i = 0; i < 11; i++) {
					GetRequest<File> request3 = HttpClient.get(model.url);
					Downloader.request(model.url, request3)
							.priority(model.priority)
							.extra(model)
							.save()
							.register(new LogDownloadListener())
							.start();
				}
				break;
		}
		// Runs after the switch, so every tap is reported to the analytics helper whatever the
		// position.
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	//显示返回结果
	protected <T> void showBody(T body) {
		// Wraps a bare body in a new Response so showResponse can render it.
		Response<T> response = new Response<>();
		response.setBody(body);
		showResponse(response);
	}

	//显示失败
	protected <T> void showFailure(Response<T> response) {
		// A null response leaves all panels unchanged.
		if (response == null) {
			return;
		}

		if (response.getException() != null) {
			response.getException().printStackTrace();
		}

		// Mirrors showResponse for the request panels, but labels the state as a failure and
		// always blanks the body panel.
		Call call = response.getRawCall();
		if (call != null) {
			requestState.setText("请求失败  请求方式：" + call.request().method() + "\nurl：" + call.request().url());
			Headers headers = call.request().headers();
			Set<String> names = headers.names();
			StringBuilder requestHeadersString = new StringBuilder();
			for (String name : names) {
				requestHeadersString.append(name).append(" ： ").append(headers.get(name)).append("\n");
			}
			requestHeaders.setText(requestHeadersString.toString());
		} else {
			requestState.setText("--");
			requestHeaders.setText("--");
		}

		responseData.setText("--");

		// Unlike showResponse, the response panel here starts at the status code, without the URL
		// line.
		okhttp3.Response rawResponse = response.getRawResponse();
		if (rawResponse != null) {
			Headers headers = rawResponse.headers();
			Set<String> names = headers.names();
			StringBuilder responseHeadersString = new StringBuilder();
			responseHeadersString.append("stateCode ： ").append(rawResponse.code()).append("\n");
			for (String name : names) {
				responseHeadersString.append(name).append(" ： ")
						.append(headers.get(name)).append("\n");
			}
			responseHeader.setText(responseHeadersString.toString());
		} else {
			responseHeader.setText("--");
		}
	}

	/**
	 * Supplies one cell per requestModes entry, with the position as item id, so a tap's position
	 * matches the case it triggers in onItemClick.
	 */
	private class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return requestModes.length;
		}

		@Override
		public String getItem(int position) {
			return requestModes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused by a cast because this adapter only ever creates
			// TextViews.
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(getApplicationContext());
			}
			textView.setGravity(Gravity.CENTER);
			// Height is 200 pixels; a fresh random background is drawn on every bind, so a cell's
			// color changes when it is recycled.
			textView.setHeight(200);
			textView.setText(getItem(position));
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(16);
			textView.setBackgroundColor(randomColor());
			return textView;
		}
	}

	/**
	 * Writes each lifecycle event of a download task to the debug log under the activity's TAG.
	 */
	public class LogDownloadListener extends DownloadListener {

		public LogDownloadListener() {
			super("LogDownloadListener");
		}

		@Override
		public void onStart(Progress progress) {
			DebugLog.debug(TAG, "onStart: " + progress);
		}

		@Override
		public void onProgress(Progress progress) {
			DebugLog.debug(TAG, "onProgress: " + progress);
		}

		@Override
		public void onError(Progress progress) {
			// Errors log only the exception's message rather than the whole progress.
			DebugLog.error(TAG, "onError: " + progress.exception.getMessage());
		}

		@Override
		public void onFinish(File file, Progress progress) {
			DebugLog.debug(TAG, "onFinish: " + progress);
		}

		@Override
		public void onRemove(Progress progress) {
			DebugLog.debug(TAG, "onRemove: " + progress);
		}
	}

	@Override
	public BaseViewModel getBaseViewModel() {
		return null;
	}
}
