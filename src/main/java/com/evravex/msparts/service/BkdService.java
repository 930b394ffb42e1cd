/*
 * Started service that syncs car category data incrementally. Each start sends the stored
 * last_update_time, or "0" when none is stored, to v1/car/category with dataHandler as the
 * listener. handleData turns the response's "data" array into CMYCarCategory objects, refreshes
 * the application's category cache when any arrived, and stores the response's latest_time for the
 * next start. actionCode is set in onStartCommand before the request and selects which branch of
 * handleData runs. Binding returns no binder, so clients interact with it only by starting it.
 */
package com.evravex.msparts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.net.ResponseListener;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.util.LogUtils;
import com.evravex.msparts.application.AppInitState;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.car.CMYCarCategory;
import com.evravex.msparts.net.ApiClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @desc 后台服务，处理网络返回的数据
 * 
 */
public class BkdService extends Service {
	/**
	 * Selects the handleData branch. Only 62 is handled, and onStartCommand assigns it before
	 * sending the category request.
	 */
	private int actionCode;

	public BkdService() {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.logInfo("BkdService-----onCreate");
	}

	/**
	 * 不同的网络请求完成处理
	 * 
	 */
	ResponseListener dataHandler = new BkdResponseHandler(this);

	/**
	 * 根据请求类型处理返回的数据
	 * 
	 * @param responseObj
	 */
	protected final void handleData(JsonObject responseObj) {
		// Null or empty responses are ignored, leaving the cache and the stored timestamp
		// untouched. Any actionCode other than 62 also does nothing.
		if (responseObj != null && responseObj.length() != 0) {
			switch (actionCode) {
			// 车型分类数据
			case 62:
				int currentTime = responseObj.getInt("latest_time");
				JsonArray respList = responseObj.getJsonArray("data");
				CMYCarCategory carCategory;
				List<CMYCarCategory> categories = new ArrayList<CMYCarCategory>();
				// Each array element is turned back into a string and parsed by Gson into one
				// CMYCarCategory, keeping the server's order.
				for (int i = 0; i < respList.length(); i++) {
					carCategory = GsonUtils.fromJson(respList.get(i).toString(),
							CMYCarCategory.class);
					categories.add(carCategory);
				}
				// 等待应用初始化完成
				while (!AppInitState.isReady()) {
				}
				// This runs only after the loop above sees AppInitState ready, so the
				// application's cache and preferences exist before use. An empty list skips the
				// refresh, so a sync with no changes keeps the existing cache.
				if (categories.size() != 0) {
					CMYApplication.getInstance().getCarCategoryCache().refresh(categories);
				}
				// The timestamp is saved even when no categories arrived, so the next start asks
				// only for changes after it. For example, latest_time 1500 is stored as "1500" and
				// sent back as latest_time=1500.
				CMYApplication.getInstance().getPreferences()
						.put("last_update_time", String.valueOf(currentTime));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 同步车型分类：上次同步之后变化的数据
		actionCode = 62;
		// build(null) supplies the app's base parameters. latest_time is added afterwards and
		// defaults to "0" until a sync has stored a time.
		RequestParams params = CMYApplication.getInstance().getParamsBuilder().build(null);
		params.put("latest_time", CMYApplication.getInstance().getPreferences().get("last_update_time", "0"));
		ApiClient.request("v1/car/category", params, dataHandler);

		// Returns Service's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		LogUtils.logInfo(this.getClass().getSimpleName() + ":" + "onRebind");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtils.logInfo(this.getClass().getSimpleName() + ":" + "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.logInfo(this.getClass().getSimpleName() + ":" + "onBind");
		// No binder is offered: bound clients get null, and all work happens through
		// onStartCommand.
		return null;
	}

}
