/*
 * Base page for the app's screens, built on the inherited activity base. A subclass sets its
 * layout and then calls onCreate here, which runs the subclass's initView and registers the page
 * with ActivityManager. exitActivity later removes it by class name. sendRequest and uploadImage
 * store their request code in the shared requestCode field, so each subclass's handleResponse can
 * switch on that code when the shared responseListener delivers a result. The navigation helpers
 * start other pages with a slide-in transition. The back key always goes to exitActivity, which
 * plays the reverse slide and dismisses any loading dialog.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evravex.common.activity.LXActivity;
import com.evravex.common.activity.stats.LoadingHelper;
import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.json.JsonObject;
import com.evravex.common.net.ResponseListener;
import com.evravex.common.request.ApiRequest;
import com.evravex.common.util.CommonUtils;
import com.evravex.common.util.LogUtils;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.action.ActionDispatcher;
import com.evravex.msparts.activity.core.impl.ActionType;
import com.evravex.msparts.application.ActivityManager;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.callback.ActivityCallback;
import com.evravex.msparts.net.ApiClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import uk.co.senab.photoview.ImagePagerActivity;

/**
 * 页面基类
 * 
 */
public abstract class CMYActivity extends LXActivity implements ActivityCallback {

	/**
	 * Called from onCreate right after super.onCreate, so a subclass must set its content view
	 * before that point or its findViewById lookups return null.
	 */
	protected abstract void initView();
	
	/**
	 * Holds only the code of the latest request, since each send overwrites it. Subclasses'
	 * handleResponse methods switch on this field to tell their requests apart.
	 */
	protected int requestCode = 0;
	
	/**
	 * 网络请求监听
	 */
	protected ResponseListener responseListener = new CMYResponseListener(this);
	
	/**
	 * 发起网络请求
	 * 
	 * @param method
	 * @param apiRequest
	 * @param requestCode
	 */
	protected final void sendRequest(String method, ApiRequest apiRequest, int requestCode) {
		
		if(!isCurrentActivity())	showLoading();
		
		// Stored before the request goes out, so the code is already in place when the response
		// comes back.
		this.requestCode = requestCode;
		
		// The application's params builder turns the request object into form parameters.
		// createRequestParams uses the same builder with null instead of a request.
		RequestParams params = CMYApplication.getInstance().getParamsBuilder().build(apiRequest);
		
		// Results arrive through responseListener, the same listener uploadImage uses.
		ApiClient.request(method, params, responseListener);
		
		LogUtils.logDebug("Lumora send Response:" + method + ":" + params.toString());
	}
	
	/**
	 * 上传图片
	 * 
	 * @param requestCode
	 * @param headImgPath
	 */
	public final void uploadImage(int requestCode, String headImgPath) {
		
		// Creating a File does not check that the path exists. A missing file shows up as
		// FileNotFoundException from params.put below.
		File file = new File(headImgPath);
		
		RequestParams params = CMYActivity.createRequestParams();
		
		try {
			
			this.requestCode = requestCode;
			params.put("Img", file);
			showLoading();
			// The file is sent under the form key Img to the fixed upload endpoint, and its
			// response is handled like any other request, keyed by requestCode.
			ApiClient.request("v1/index/upload", params, responseListener);
			
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
			// Dismisses any progress still showing, because no response will follow for this
			// request.
			LoadingHelper.dismissProgress();
		}
	}
	
	/**
	 * 生成不带请求数据的请求参数
	 */
	public static RequestParams createRequestParams() {
		
		// Builds parameters with null in place of a request object, for callers such as
		// uploadImage that add their own fields afterwards.
		return CMYApplication.getInstance().getParamsBuilder().build(null);
	}
	
	
	/**
	 * 检查请求的返回结果，处理错误码
	 * 
	 * @param result
	 */
	public static void checkResponse(JsonObject result) {
		
		// A null or empty result shows the generic empty-response toast. Otherwise a negative flag
		// shows the server's msg text, and a flag of 0 or more shows nothing. For example,
		// {"flag":-1,"msg":"x"} shows x.
		if(result == null || result.length() == 0) {
			
			ToastManager.getInstance().show(R.string.response_empty);
		}
		else if(result.getInt("flag") < 0) {
			
			String message = result.getString("msg");
			ToastManager.getInstance().show(message);
		}
	}
	
	/**
	 * 判断当前Activity是否显示
	 */
	protected final boolean isCurrentActivity() {
		
		// True only when this page's class name matches topActivityName from the base class
		// exactly.
		return activity.getClass().getName().equals(topActivityName);
	}
	
	/**
	 * 加載失败
	 */
	protected final void showLoadFailure() {
		
		// Shows the load-failed toast and then leaves the page through exitActivity, which also
		// removes it from ActivityManager.
		ToastManager.getInstance().show(R.string.load_failed);
		
		exitActivity();
	}
	
	/**
     * 发送事件（行为）
     * 
     * @param data
     */
    public final void postEvent(Object data) {
    	
    	// Hands the data to the ActionDispatcher instance obtained for this activity.
    	ActionDispatcher.getInstance(this).post(data);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Order matters: super first, then the subclass's view setup, then registration with
		// ActivityManager. exitActivity undoes that registration.
		initView();
		
		// 将Activity入栈
		ActivityManager.getInstance().addActivity(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only successful results are acted on. Code 98 is the one openLogin uses, so a successful
		// return from the login page reloads this page's data.
		if (resultCode == RESULT_OK) {
			
			switch (requestCode) {
				
				case 98:
					
					reloadData();
					break;
				
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		
		super.onClick(view);
		
		switch (view.getId()) {
			
			case R.id.top_bar_dismiss_btn0:

				PageTracker.onCustomEvent(activity, "click_pop_close");
				
				// 无 break，继续执行拨打电话
			case R.id.shop_phone:

				// An empty number makes callPhone fall back to the phone_number string resource.
				callPhone("");
				break;	
			
			default:
				break;
		}
	}
	
	/**
	 * 拨打电话
	 * 
	 * @param phoneNumber
	 */
	final protected void callPhone(String phoneNumber) {
		
		// Without the CALL_PHONE permission, only a toast is shown and no dialog opens.
		if(!CommonUtils.hasPermission(activity, "android.permission.CALL_PHONE")) {
			
			ToastManager.getInstance().show(R.string.no_call_permission);
		}
		else {
			
			if(StringUtils.isEmpty(phoneNumber)) {
				
				phoneNumber = getResources().getString(R.string.phone_number);
			}
			
			// The dialog text is a prefix followed by the number. The number is also passed as the
			// only argument for the CONFIRMDIAL action.
			showDialog(ActionType.CONFIRMDIAL, "确认拨打" + phoneNumber, new String[] { phoneNumber });
		}
	}
	
	/**
	 * 打开登录页面
	 */
	protected final void openLogin() {
		
		// Request code 98 links the login result to onActivityResult above, which reloads data on
		// RESULT_OK.
		openIntentForResult(new Intent(activity, CMYLoginActivity.class), 98, true);
	}
	
	/**
	 * 返回首页
	 */
	final protected void goHome() {
		
		Intent intent = new Intent(this, CMYMainActivity.class);
		
		// CLEAR_TOP removes any pages above an existing main page. SINGLE_TOP then reuses that
		// instance instead of creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		startActivity(intent);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
		boolean handled = false;
		
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            
        	// Back is always consumed here, so the inherited onKeyDown never sees it. All other
        	// keys go to super.
        	exitActivity();
        	
            handled = true;
        }
        
        return handled ? handled : super.onKeyDown(keyCode, event);
    }
	
	/**
	 * 跳转到网页页面
	 * 
	 * @param intent
	 */
	public final void openWebPage(Intent intent) {
		
		// setClass replaces any component already set on the intent and keeps its extras.
		intent.setClass(activity, CMYWebActivity.class);
		
		openIntent(intent);
	}
	
	/**
	 * 查看大图
	 * 
	 * @param position
	 * @param imageUrls
	 */
	public final void showImages(int position, String[] imageUrls) {
		
		Intent intent = new Intent(this, ImagePagerActivity.class);
		
		intent.putExtra("key_intent_url", imageUrls);
		
		intent.putExtra("key_intent_position", position);
		
		startActivity(intent);
		
		applyTransitionAnim();
	}
	
	/**
	 * 打开Activity
	 *
	 * @param cls
	 */
	public final void openActivity(Class<?> cls) {
		
		startActivity(new Intent(this, cls));
		
		applyTransitionAnim();
	}
	
	/**
	 * 打开Intent
	 * 
	 * @param intent
	 */
	public final void openIntent(Intent intent) {
		
		startActivity(intent);
		
		applyTransitionAnim();
	}
	
	/**
	 * 打开Activity(带返回)
	 * 
	 * @param cls
	 * @param needAnim 是否需要动画
	 */
	public final void openActivityForResult(Class<?> cls, int requestCode, boolean needAnim) {
		
		startActivityForResult(new Intent(this, cls), requestCode);
		
		// Animation is optional here, whereas openActivity and openIntent always animate.
		if(needAnim) {
		
			applyTransitionAnim();
		}
	}
	
	/**
	 * 打开Intent(带返回)
	 * 
	 * @param intent
	 * @param needAnim 是否需要动画
	 */
	public final void openIntentForResult(Intent intent, int requestCode, boolean needAnim) {
		
		startActivityForResult(intent, requestCode);
		
		if(needAnim) {
		
			applyTransitionAnim();
		}
	}
	
	/**
	 * 应用默认页面转换动画
	 */
	public final void applyTransitionAnim() {
		
		// Must be called right after startActivity or finish to affect that transition, which is
		// why each open helper calls it after starting the page.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * 弹出对话框
	 * 
	 * @param actionType	对话框类型
	 * @param message		对话框内容（或 {内容, 确定, 取消}）
	 * @param args			确定后执行的参数
	 */
	public final void showDialog(ActionType actionType, Object message, String[] args) {
		
		// message is typed as Object. callPhone passes a String and the address list passes a
		// boxed string resource id.
		ActionDispatcher.getInstance(this).showDialog(actionType, message, args);
	}
	
	
	/**
	 * activity 退出
	 * 
	 */
	@Override
	public void exitActivity() {
		
		super.exitActivity();
		
		// The reverse slide mirrors the forward slide from applyTransitionAnim.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		
		// Closes the progress dialog so one started for a request does not outlive the page.
		LoadingHelper.dismissProgress();
		
		String activityClassName = getClass().getName();
		
		// Removal is by class name, while onCreate registers the instance itself.
		ActivityManager.getInstance().removeActivity(activityClassName);
	}
}
