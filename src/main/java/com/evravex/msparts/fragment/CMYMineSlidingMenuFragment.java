/*
 * Shows the current user in the home sliding menu and opens the profile, cart, message and setting
 * screens. loadData asks v1/buyer/info (request 43) when the user is logged in, and otherwise
 * clears the user. handleResponse stores the name, falling back to the mobile number, and the
 * avatar URL; showUser then puts them into the views. A loadData call made before the fragment has
 * an activity is remembered and rerun after onCreateView. Profile and cart need a login; without
 * one, the login screen opens instead.
 */
package com.evravex.msparts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYLoginActivity;
import com.evravex.msparts.activity.CMYMainActivity;
import com.evravex.msparts.activity.CMYUserInfoActivity;
import com.evravex.msparts.activity.setting.CMYSettingActivity;
import com.evravex.msparts.activity.shopcart.CMYMineShopCartActivity;
import com.evravex.msparts.application.CMYApplication;

/**
 * 首页侧滑菜单（个人中心）：显示当前用户，打开个人资料、购物车、消息和设置。
 */
public class CMYMineSlidingMenuFragment extends CMYFragment {

	private ImageView avatarView;
	private TextView nameView;

	/** 当前用户的昵称（无昵称时为手机号）和头像，未登录时为null */
	private String userName;
	private String avatarUrl;

	/** loadData was called before the menu was attached; it runs once the view is made. */
	private boolean loadPending = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_sliding_menu, container, false);
		avatarView = (ImageView) view.findViewById(R.id.menu_avatar);
		nameView = (TextView) view.findViewById(R.id.menu_user_name);
		int[] entries = { R.id.menu_user_layout, R.id.menu_profile, R.id.menu_shop_cart,
				R.id.menu_message, R.id.menu_setting };
		for (int id : entries) {
			view.findViewById(id).setOnClickListener(this);
		}
		// Fills the views from the fields kept so far, so a recreated view shows the last loaded
		// user.
		showUser();
		if (loadPending) {
			loadPending = false;
			// Posted so the request starts after onCreateView has returned the view.
			handler.post(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			});
		}
		return view;
	}

	/**
	 * Loads the logged-in user's profile into the menu.
	 */
	public final void loadData() {
		if (getActivity() == null) {
			loadPending = true;
			return;
		}
		if (CMYApplication.getInstance().getSessionManager().isLoggedIn()) {
			sendRequest("v1/buyer/info", null, 43);
		} else {
			userName = null;
			avatarUrl = null;
			showUser();
		}
	}

	/**
	 * The account changed: shows the user again.
	 */
	public final void refresh() {
		loadData();
	}

	@Override
	public void handleResponse(JsonObject result) {
		super.handleResponse(result);
		// Replies to other request codes get only the base handling above.
		if (requestCode == 43) {
			JsonObject data = result.getJsonObject("data");
			userName = data.optString("Username");
			// An empty Username falls back to Mobile; for example, a user with no nickname shows
			// the phone number.
			if (TextUtils.isEmpty(userName)) {
				userName = data.optString("Mobile");
			}
			avatarUrl = data.optString("Avatar");
			showUser();
		}
	}

	private void showUser() {
		// Null until onCreateView runs; the fields are kept and shown once the view exists.
		if (nameView == null) {
			return;
		}
		if (userName == null) {
			nameView.setText(R.string.menu_login_hint);
			avatarView.setImageDrawable(null);
		} else {
			nameView.setText(userName);
			if (TextUtils.isEmpty(avatarUrl)) {
				avatarView.setImageDrawable(null);
			} else {
				CMYApplication.getInstance().getImageLoader().displayAvatar(avatarUrl, avatarView);
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.menu_user_layout:
		case R.id.menu_profile:
			openOrLogin(CMYUserInfoActivity.class);
			break;
		case R.id.menu_shop_cart:
			openOrLogin(CMYMineShopCartActivity.class);
			break;
		case R.id.menu_message:
			((CMYMainActivity) getActivity()).openMessageOrLogin();
			break;
		case R.id.menu_setting:
			openIntent(new Intent(getActivity(), CMYSettingActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a screen of the logged-in user, or the login (request 98, after which home reloads).
	 */
	private void openOrLogin(Class<?> cls) {
		if (CMYApplication.getInstance().getSessionManager().isLoggedIn()) {
			openIntent(new Intent(getActivity(), cls));
		} else {
			// Started from the activity, so the activity's onActivityResult receives code 98.
			getActivity().startActivityForResult(new Intent(getActivity(), CMYLoginActivity.class), 98);
		}
	}
}
