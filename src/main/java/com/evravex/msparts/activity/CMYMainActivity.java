/*
 * Runs the home screen: a sliding personal menu sits behind a content view of order and
 * requirement counters, an ad banner and a horn notice line. onCreate sets up push, two broadcast
 * receivers and the menu. refreshData then starts a request chain: the home index (56) fills the
 * counters and asks for pictures (59), which show or hide the banner and ask for the horn (60),
 * which updates the notice. Reply 114 restarts that chain, and reply 83 picks the screen for
 * publishing a need. backFromClick is set by clicks and cleared by key presses, and decides
 * whether back closes only this screen or runs the double-press exit.
 */
package com.evravex.msparts.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.msg.CMYMessageActivity;
import com.evravex.msparts.activity.order.CMYOrderActivity;
import com.evravex.msparts.activity.requirement.CMYMineRequirementsActivity;
import com.evravex.msparts.activity.requirement.CMYPublishRequirementAcitvity;
import com.evravex.common.activity.actionbar.ActionBarBuilder;
import com.evravex.msparts.application.ActivityManager;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYHomeIndex;
import com.evravex.msparts.fragment.CMYMineSlidingMenuFragment;
import com.evravex.common.util.CommonUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class CMYMainActivity extends SlidingFragmentActivity {

    private TextView needNumText;
    private TextView offerNumText;
    private TextView payNumText;
    private TextView deliverNumText;
    private TextView receiveNumText;
    private TextView finishNumText;
    private TextView hornText;
    /**
     * True after any click on this screen and false after any key press; exitActivity reads it to
     * choose between closing this screen and the exit prompt.
     */
    private boolean backFromClick = false;
    /**
     * Both receivers hold this activity and are registered on the application object, so onDestroy
     * must unregister them or they outlive the screen.
     */
    BroadcastReceiver cityChangedReceiver = new MainUpdateReceiver(this);
    BroadcastReceiver accountChangedReceiver = new MainSyncReceiver(this);
    private SlidingMenu slidingMenu;
    CMYMineSlidingMenuFragment menuFragment;

    @Override
    public void onCreate(Bundle bundle) {
	// The layout is set before super.onCreate so the base setup runs with this layout already in
	// place.
	setContentView(R.layout.main);
	super.onCreate(bundle);
	CMYApplication.getInstance().getStartupManager().init();
	String channelId = CMYApplication.getInstance().getPreferences()
		.get("push_channel_id", "");
	boolean isSuccess = CMYApplication.getInstance().getPreferences()
		.get("baidu_binded", false);
	// Push is started when the bound flag is false or no channel id is stored; for example, bound
	// true with an empty channel id still starts it.
	if (!isSuccess || StringUtils.isEmpty(channelId)) {
	    PushManager.startWork(getApplicationContext(), 0,
		    CommonUtils.getMetaData(context, "com.baidu.lbsapi.API_KEY"));
	}
	CMYApplication.getInstance().registerReceiver(cityChangedReceiver,
		new IntentFilter("android.intent.action.city.changed"));
	CMYApplication.getInstance().registerReceiver(accountChangedReceiver,
		new IntentFilter("android.intent.action.account.changed"));
	// The menu view is inflated and set behind the content, then the fragment is placed into its
	// menu_fragment container.
	View view = getLayoutInflater().inflate(R.layout.mine_sliding_menu_fragment, null);
	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT);
	setBehindContentView(view);
	menuFragment = new CMYMineSlidingMenuFragment();
	getSupportFragmentManager().beginTransaction()
		.replace(R.id.menu_fragment, menuFragment).commit();
	slidingMenu = getSlidingMenu();
	slidingMenu.setDefaultShadowWidth();
	slidingMenu.setShadowDrawable(R.drawable.slide_menu_shadow);
	slidingMenu.setDefaultBehindOffset();
	slidingMenu.setFadeDegree(0.35f);
	slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	slidingMenu.showContent();
	// The menu ignores touches on the ad banner, so swiping the banner does not drag the menu,
	// while TOUCHMODE_FULLSCREEN lets any other point of the content do so.
	slidingMenu.addIgnoredView(rootView.findViewById(R.id.ads_layout));
	// Starts the 56, 59, 60 request chain for the counters, banner and horn.
	refreshData();
	
	menuFragment.loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
    }

    @Override
    public final void initViews() {
	setContentLayout(R.layout.main_titlebar);
	// The title bar's personal icon action sends its clicks to onClick, as the publish button
	// does.
	com.markupartist.ResAction action = new com.markupartist.ResAction(
		com.markupartist.ResType.RES_IV, R.drawable.ic_actionbar_personal);
	action.setOnClickListener(this);
	titleBar = ActionBarBuilder
		.create(getWindow().getDecorView()).applyDefault(action, this,
			com.markupartist.TitleStyle.RES_CENTER);
	needNumText = (TextView) rootView.findViewById(R.id.tv_need_num);
	offerNumText = (TextView) rootView.findViewById(R.id.tv_offer_num);
	payNumText = (TextView) rootView.findViewById(R.id.tv_pay_num);
	deliverNumText = (TextView) rootView.findViewById(R.id.tv_deliver_num);
	receiveNumText = (TextView) rootView.findViewById(R.id.tv_receive_num);
	finishNumText = (TextView) rootView.findViewById(R.id.tv_finish_num);
	this.hornText = (TextView) rootView.findViewById(R.id.tv_horn);
	CMYApplication.getInstance().getAdManager()
		.init(rootView, 0);
	findViewById(R.id.publish_need_btn).setOnClickListener(this);
	// The horn line starts as the text_horn format filled with an empty string; reply 60 later
	// fills in the server's Content.
	hornText.setText(Html.fromHtml(String.format(
		getResources().getString(R.string.text_horn), "")));
    }

    @Override
    public void onClick(View view) {
	// Set before the base handles the click so that a following back closes only this screen.
	backFromClick = true;
	super.onClick(view);
	Intent intent = new Intent();
	// Counter rows map to a screen and a tab index: need 0 and offer 1 open requirements, while
	// pay 1, deliver 2, receive 3 and finish 4 open orders.
	switch (view.getId()) {
	case R.id.publish_need_btn:
	    judgeNeeded = true;
	    // Publishing first asks the server whether the user may publish; reply 83 chooses what to
	    // open.
	    sendRequest("v1/index/judge-need", null, 83);
	    PageTracker.onCustomEvent(context, "click_release_require");
	    break;
	case R.id.need_num_llayout:
	    intent.setClass(this, CMYMineRequirementsActivity.class);
	    intent.putExtra("key_intent_id", 0);
	    openIntent(intent);
	    break;
	case R.id.offer_num_llayout:
	    intent.setClass(this, CMYMineRequirementsActivity.class);
	    intent.putExtra("key_intent_id", 1);
	    openIntent(intent);
	    break;
	case R.id.pay_num_llayout:
	    intent.setClass(this, CMYOrderActivity.class);
	    intent.putExtra("key_intent_id", 1);
	    openIntent(intent);
	    break;
	case R.id.deliver_num_llayout:
	    intent.setClass(this, CMYOrderActivity.class);
	    intent.putExtra("key_intent_id", 2);
	    openIntent(intent);
	    break;
	case R.id.receive_num_llayout:
	    intent.setClass(this, CMYOrderActivity.class);
	    intent.putExtra("key_intent_id", 3);
	    openIntent(intent);
	    break;
	case R.id.finish_num_llayout:
	    intent.setClass(this, CMYOrderActivity.class);
	    intent.putExtra("key_intent_id", 4);
	    openIntent(intent);
	    break;
	}
    }

    private void loadHomeIndex() {
	sendRequest("v1/index/index", null, 56);
    }

    @Override
    public final void handleResponse(JsonObject jsonObject) {
	super.handleResponse(jsonObject);
	// requestCode, kept by the base, tells which request this reply answers; data is read once and
	// used by each case.
	JsonObject data = jsonObject.getJsonObject("data");
	switch (requestCode) {
	default:
	    return;
	// Reply 114 only reloads the home index, which runs the whole chain again.
	case 114:
	    loadHomeIndex();
	    return;
	case 59:
	    JsonArray ads = data.getJsonArray("ads");
	    // A missing or empty "ads" array hides the banner. Any ads make it visible. Either way the
	    // horn request follows.
	    if (ads != null && ads.length() != 0) {
		rootView.findViewById(R.id.ads_layout).setVisibility(View.VISIBLE);
		CMYApplication.getInstance().getAdManager()
			.setAds(ads);
	    } else {
		rootView.findViewById(R.id.ads_layout).setVisibility(View.GONE);
	    }
	    sendRequest("v1/index/horn", null, 60);
	    return;
	case 56:
	    // The index data is mapped to CMYHomeIndex by Gson, each total goes to its counter, and
	    // then the picture list is requested.
	    CMYHomeIndex index = GsonUtils.
		    fromJson(data
			    .toString(),
			    CMYHomeIndex.class);
	    needNumText.setText(index.NeedTotal);
	    offerNumText.setText(index.OffersTotal);
	    payNumText.setText(index.WaitPay);
	    deliverNumText.setText(index.WaitSend);
	    receiveNumText.setText(index.WaitReceive);
	    finishNumText.setText(index.Over);
	    sendRequest("v1/index/pic-list", null, 59);
	    return;
	case 60:
	    // The horn reply also runs onLocationUpdated before the notice text is replaced.
	    onLocationUpdated();
	    hornText.setText(Html.fromHtml(String.format(
		    getResources().getString(R.string.text_horn),
		    data.optString("Content"))));
	    return;
	case 83:
	    // Step 0 opens the publish screen for result 116, step 1 asks for user info, step 2 only
	    // shows a hint, and any other value does nothing.
	    int step = data.optInt("Step");
	    if (step == 0) {
		openActivityForResult(CMYPublishRequirementAcitvity.class,
			116, false);
	    } else if (step == 1) {
		openActivity(CMYFillInfoActivity.class);
	    } else if (step == 2) {
		ToastManager.getInstance().show(
			R.string.hint_user_no_date_cant_pub);
	    }
	}
    }

    /**
     * Back handling. If the last action was a click, only this screen closes. Otherwise, while
     * slidingMenu.isMenuShowing() is false, a press stores exitTime and shows a prompt. Example: a press at
     * t=0 stores 0, and a press at 2500 ms exits the app. A press at 3500 ms shows the prompt
     * again and restarts the window. With the menu open, a press closes the menu.
     */
    @Override
    public final void exitActivity() {
	if (backFromClick) {
	    super.exitActivity();
	} else if (!slidingMenu.isMenuShowing()) {
	    // a second back press within 3 seconds exits the app
	    if (System.currentTimeMillis() - exitTime < 3000L) {
		ActivityManager.getInstance().finishAll(0);
	    } else {
		ToastManager.getInstance().show(
			R.string.toast_exit_program_prompt);
		exitTime = System.currentTimeMillis();
	    }
	} else {
	    slidingMenu.showContent();
	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The flag is cleared before the key is passed on, so an exitActivity call that follows this
	// key press sees it false.
	backFromClick = false;
	return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void openMessageOrLogin() {
	super.openMessageOrLogin();
	// Logged-in users open messages with request code 98; others are sent to login.
	if (CMYApplication.getInstance().getSessionManager().isLoggedIn())
	    openActivityForResult(CMYMessageActivity.class, 98, true);
	else
	    openLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
	    Intent intent) {
	super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void refreshData() {
	super.refreshData();
	loadHomeIndex();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	CMYApplication.getInstance().unregisterReceiver(accountChangedReceiver);
	CMYApplication.getInstance().unregisterReceiver(cityChangedReceiver);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
	// Each down, move and up reports to touchTracker before the event is dispatched; any exception
	// from tracking or dispatch is swallowed and the event is reported as handled.
	try {
	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
		touchTracker.onTouch();
		break;
	    case MotionEvent.ACTION_MOVE:
		touchTracker.onTouch();
		break;
	    case MotionEvent.ACTION_UP:
		touchTracker.onTouch();
		break;
	    }
	    return super.dispatchTouchEvent(event);
	} catch (Exception e) {
	    return true;
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	// Every touch that reaches the activity itself is consumed.
	return true;
    }
}
