package com.evravex.msparts.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.adapter.RequireListAdapter;
import com.evravex.msparts.application.ActivityManager;
import com.evravex.msparts.bean.CMYRequire;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Shows introductory figures and a product list to users who are not logged in, with buttons to
 * log in or register. onCreate sends request 81. Until the reply arrives, initView fills the three
 * figures with fixed placeholder values, and the reply then replaces them and loads the products.
 * When the list holds more items than fit on screen, a Timer runs IntroduceScrollTask every three
 * seconds until onDestroy cancels it.
 */
public class CMYIntroduceActivity extends CMYActivity {

	/**
	 * 昨日更换次数
	 */
	private TextView yesterdayNumView;

	/**
	 * 安排的最大件数
	 */
	private TextView firstLayerView;

	/**
	 * 最大的经理人
	 */
	private TextView secondLayerView;

	/**
	 * 产品列表
	 */
	ListView productListView;

	/**
	 * 产品列表适配器
	 */
	private RequireListAdapter productAdapter;

	/**
	 * 刷新定时器
	 */
	private Timer refreshTimer = new Timer();

	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_introduce);
		super.onCreate(savedInstanceState);
		sendRequest("v1/login/index", null, 81);
	}

	@Override
	protected void initView() {
		yesterdayNumView = (TextView) findViewById(R.id.yesterdayNumView);
		firstLayerView = (TextView) findViewById(R.id.firstLayerView);
		secondLayerView = (TextView) findViewById(R.id.secondLayerView);

		// Each figure is a formatted string resource parsed as HTML, so the resource can carry
		// markup around the inserted value.
		yesterdayNumView.setText(Html.fromHtml(String.format(getResources()
				.getString(R.string.yesterday_replace_num), "100000")));
		firstLayerView.setText(Html.fromHtml(String.format(getResources()
				.getString(R.string.plan_max_require), "35\u4e07")));
		secondLayerView.setText(Html.fromHtml(String.format(getResources()
				.getString(R.string.max_manager), "10")));
		findViewById(R.id.loginButton).setOnClickListener(this);
		findViewById(R.id.registerButton).setOnClickListener(this);

		productListView = (ListView) findViewById(R.id.productList);
		productAdapter = new RequireListAdapter(context);
		productListView.setAdapter(productAdapter);

	}

	@Override
	public void handleResponse(JsonObject data) {
		super.handleResponse(data);
		switch (requestCode) {

		case 81:
			JsonObject indexData = data.getJsonObject("data");
			String yesterdayNum = indexData.optString("YesterdayNum");
			JsonObject firstLayer = indexData.getJsonObject("FirstLayer");
			JsonObject secondLayer = indexData.getJsonObject("SecondLayer");
			String firstLayerNum = firstLayer.optString("Replace");
			String secondLayerNum = secondLayer.optString("Replace");
			yesterdayNumView.setText(Html.fromHtml(String.format(getResources()
					.getString(R.string.yesterday_replace_num), yesterdayNum)));
			firstLayerView.setText(Html.fromHtml(String.format(getResources()
					.getString(R.string.plan_max_require), firstLayerNum)));
			secondLayerView.setText(Html.fromHtml(String.format(getResources()
					.getString(R.string.max_manager), secondLayerNum)));

			// Each array entry is read as a string and turned into a CMYRequire with Gson. The
			// adapter receives the whole list at once.
			JsonArray productArr = indexData.getJsonArray("ProductList");
			List<CMYRequire> productList = new ArrayList<CMYRequire>();
			for (int i = 0; i < productArr.length(); i++) {
				productList.add(GsonUtils.fromJson(productArr.getString(i)
						.toString(), CMYRequire.class));
			}
			// After setData, the item count is compared with the last minus the first visible
			// position. For example, 10 items with positions 0 to 4 on screen give 10 > 4, which
			// starts scrolling. The isDestroyed check matters because a cancelled java.util.Timer
			// throws IllegalStateException on schedule.
			productAdapter.setData(productList);

			// 如果列表项太多，启动自动滚动（页面已销毁时定时器已取消）
			if (!isDestroyed() && productListView.getCount() > productListView
					.getLastVisiblePosition()
					- productListView.getFirstVisiblePosition()) {
				IntroduceScrollTask scrollTask = new IntroduceScrollTask(this);
				// Runs with zero delay and a 3000 ms period, on the Timer's own thread rather than
				// the UI thread.
				refreshTimer.schedule(scrollTask, 0, 3000);
			}

			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// 已有账号
		case R.id.loginButton:
			this.openActivity(CMYLoginActivity.class);
			break;

		// 立即体验
		case R.id.registerButton:
			this.openActivity(CMYRegisterActivity.class);
			break;
		}
	}

	@Override
	public void exitActivity() {
		//关闭已登陆的界面
		ActivityManager.getInstance().finishAll(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the product list's scrolling with the screen.
		refreshTimer.cancel();
	}

}
