/*
 * Shows and edits the buyer's profile. initView binds the views and click handlers and calls
 * reloadData, which requests the profile (code 43); handleResponse then fills in the fields and
 * reveals the store and ID picture rows when they have values. Avatar changes turn on cropping and
 * open the photo dialog; onImageSelected uploads the chosen file (code 11), the returned picPath
 * is sent to set-avatar (code 101), and success displays it. Nickname and company are edited in
 * CMYEditActivity (codes 102 and 132), and both are saved together through set-info (code 44),
 * whose response clears the temporary avatar file.
 */
package com.evravex.msparts.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.StringUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.request.CMYAvatarRequest;
import com.evravex.msparts.request.CMYSetInfoRequest;
import com.evravex.msparts.view.CMYCircleImageView;

import java.io.File;

public class CMYUserInfoActivity extends CMYUpPhotoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate runs the base setup, including photoFile
		// creation.
		setContentView(R.layout.activity_common);
		super.onCreate(savedInstanceState);
	}

	protected ImageView storePicView = null;
	protected ImageView idPicView = null;
	protected TextView nicknameView = null;
	private TextView phoneView = null;
	protected TextView companyView = null;
	protected TextView addressView = null;
	protected TextView taxView = null;
	
	private RelativeLayout avatarRow = null;
	private RelativeLayout nicknameRow = null;
	private RelativeLayout companyRow = null;
	private RelativeLayout addressRow = null;
	private RelativeLayout taxRow = null;
	private RelativeLayout storePicRow = null;
	private RelativeLayout idPicRow = null;
	
	// 上传
	private String tempAvatarPath = "";
	//网络图片路径 
	private String avatarUrl = "";
	//待更新头像路径
	private String pendingAvatarPath = "";
	//网点图片路径
	protected String storePicUrl = "";
	//身份证图片路径
	protected String idPicUrl = "";
	
	private CMYCircleImageView avatarImage = null;

	@Override
	public final void clearTempFiles() {
		// Replaces the base version, which empties the whole upload directory, with deletion of
		// the single tempAvatarPath file.
		File tempFile = new File(tempAvatarPath);
		if (tempFile.exists()) {
			tempFile.delete();
		}
	}
	
	@Override
	public void initView() {
		initTitle(Integer.valueOf(R.string.title_user_info), this);
		setHeaderRightView(R.layout.user_info_content);
		
		avatarImage = (CMYCircleImageView) rootView
				.findViewById(R.id.user_info_avatar);
		nicknameView = (TextView) rootView.findViewById(R.id.nickname);
		phoneView = (TextView) rootView.findViewById(R.id.phone);
		companyView = (TextView) rootView.findViewById(R.id.company);
		addressView = (TextView) rootView.findViewById(R.id.address);
		taxView = (TextView) rootView.findViewById(R.id.tax);
		storePicView = (ImageView) rootView.findViewById(R.id.store_image);
		idPicView = (ImageView) rootView.findViewById(R.id.id_photo);

		avatarRow = (RelativeLayout) rootView.findViewById(R.id.avatar);
		nicknameRow = (RelativeLayout) rootView.findViewById(R.id.name);
		companyRow = (RelativeLayout) rootView.findViewById(R.id.company_name);
		addressRow = (RelativeLayout) rootView.findViewById(R.id.address_info);
		taxRow = (RelativeLayout) rootView.findViewById(R.id.tax_info);
		storePicRow = (RelativeLayout) rootView.findViewById(R.id.store_pic);
		idPicRow = (RelativeLayout) rootView.findViewById(R.id.id_pic);
		

		// The store and ID picture views, not their rows, take the clicks; those rows are only
		// made visible.
		avatarRow.setOnClickListener(this);
		companyRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		taxRow.setOnClickListener(this);
		storePicView.setOnClickListener(this);
		idPicView.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		avatarImage.setOnClickListener(this);

		reloadData();
	}
	
	@Override
	public void onImageSelected(String selectedFilePath) {
		// The local path is kept until the upload response replaces it with the server's picPath.
		pendingAvatarPath = selectedFilePath;
		// The upload response is handled by case 11 in handleResponse.
		uploadImage(11, selectedFilePath);
	}

	private void startEditActivity(String key, String value, int requestCode) {
		Intent intent = new Intent();
		// onActivityResult reads the edited value back under the same key.
		intent.putExtra(key, value);
		intent.setClass(context, CMYEditActivity.class);
		openIntentForResult(intent, requestCode, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String value = "";
		// super.onActivityResult has already handled the photo request codes 1 to 4; those codes
		// do not overlap with the ones below.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		// Code 122 simply refreshes the whole profile from the server.
		case 122:
			reloadData();
			break;
		case 102:
			try {
				// If the extra is missing, value stays empty, and the empty value is still
				// shown and saved.
				value = data.getExtras().get("intent_key_nickname").toString();
			} catch (Exception e) {

			}
			nicknameView.setText(value);
			saveUserInfo();

			break;
		case 132:
			try {
				// Same handling as the nickname: a missing extra leaves value empty, and the empty
				// value is still shown and saved.
				value = data.getExtras().get("key_intent_company").toString();
			} catch (Exception e) {

			}
			companyView.setText(value);
			saveUserInfo();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void reloadData() {
		super.reloadData();
		this.sendRequest("v1/buyer/info", null, 43);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.avatar:
			// Cropping is turned on, so any avatar from the camera or gallery passes through the
			// 360 by 360 cropper first.
			cropEnabled = true;
			showPhotoDialog();
			break;
		case R.id.name:
			startEditActivity("intent_key_nickname",
					nicknameView.getText().toString(),
					102);
			break;
		case R.id.company_name:
			startEditActivity("key_intent_company",
					companyView.getText().toString(),
					132);
			break;
		// Both the address and tax list screens use request code 114, which falls to the default
		// branch in onActivityResult.
		case R.id.address_info: {
			Intent intent = new Intent(context,
					CMYAddressListActivity.class);
			intent.putExtra("key_intent_data", true);
			openIntentForResult(intent, 114, true);
			break;
		}
		case R.id.tax_info: {
			Intent intent = new Intent(context,
					CMYTaxInfoListActivity.class);
			intent.putExtra("key_intent_data", true);
			openIntentForResult(intent, 114, true);
			break;
		}
		case R.id.user_info_avatar:
			// A newly chosen or uploaded avatar takes priority over the server's avatarUrl;
			// nothing is shown when both are empty.
			if (!TextUtils.isEmpty(pendingAvatarPath)) {
				showImages(0, new String[] { pendingAvatarPath });
			} else if (!TextUtils.isEmpty(avatarUrl)) {
				showImages(0, new String[] { avatarUrl });
			}
			break;
		case R.id.store_image:
			showImages(0, new String[] { storePicUrl });
			break;
		case R.id.id_photo:
			showImages(0, new String[] { idPicUrl });
			break;
		default:
			break;
		}
	}
	@Override
	public void handleResponse(JsonObject response) {
		// 验证返回数据是否正确
		checkResponse(response);

		// Dispatches on the code of the request this response answers.
		switch (requestCode) {

		/* 上传头像 */
		case 11: {
			JsonObject data = response.getJsonObject("data");
			// The server's picPath replaces the local file path and is passed on to set-avatar.
			pendingAvatarPath = data.optString("picPath");
			sendRequest("v1/buyer/set-avatar", new CMYAvatarRequest(pendingAvatarPath), 101);
			break;
		}

		/* 设置头像 */
		case 101: {
			// On success, the avatar view loads the server path stored by case 11.
			CMYApplication.getInstance().getImageLoader()
					.displayImage(pendingAvatarPath, avatarImage);
			break;
		}
		case 43: {
			JsonObject data = response.getJsonObject("data");
			avatarUrl = data.getString("Avatar");
			storePicUrl = data.getString("StorePic");
			idPicUrl = data.getString("IdPic");
			String name = data.getString("Username");
			String phone = data.getString("Mobile");
			String company = data.getString("Company");
			String address = data.getString("OpenAdress");
			String tax = data.getString("Tax");
			//网点图片
			if (!StringUtils.isEmpty(data.getString("StorePic"))) {
				storePicRow.setVisibility(View.VISIBLE);
				CMYApplication.getInstance().getImageLoader().displayImage(storePicUrl, storePicView);
			}
			//身份证图片
			if(!StringUtils.isEmpty(data.getString("IdPic"))) {
				idPicRow.setVisibility(View.VISIBLE);
				CMYApplication.getInstance().getImageLoader().displayImage(idPicUrl, idPicView);
			}
			//头像
			try {
				// Any exception while loading the avatar is ignored so the rest of the fields
				// still fill in.
				CMYApplication.getInstance().getImageLoader().displayAvatar(avatarUrl, avatarImage);
			} catch (Exception e) {
			}
			//昵称
			if (!StringUtils.isEmpty(name)) {
				// Empty server fields leave the current text in the view unchanged.
				nicknameView.setText(name);
			}
			//手机号码
			if (!StringUtils.isEmpty(phone)) {
				phoneView.setText(phone);
			}
			//公司
			if (!StringUtils.isEmpty(company)) {
				companyView.setText(company);
			}
			//地址
			if (!StringUtils.isEmpty(address)) {
				addressView.setText(address);
			}
			//税务信息
			if (!StringUtils.isEmpty(tax)) {
				taxView.setText(tax);
			}
			break;
		}
		/* 更新个人信息 */
		case 44: {
			// Clearing runs only after set-info succeeds.
			clearTempFiles();
			break;
		}

		default:
			break;
		}

	}

	private void saveUserInfo() {
		// Both trimmed values are always sent, so editing one field also resends the other field's
		// current text.
		String nickName = nicknameView.getText().toString().trim();
		String company = companyView.getText().toString().trim();
		this.sendRequest("v1/buyer/set-info", new CMYSetInfoRequest(nickName, company), 44);
	}
	
	/**
	 * The geocoder callbacks are implemented empty because this screen uses no location data.
	 */
	@Override
	public final void onLocationUpdated() {
		
	}

	@Override
	public final void onAddressResolved(GeoCodeResult result) {
		
	}

	@Override
	public final void onLocationResolved(ReverseGeoCodeResult result) {
		
	}
	
	@Override
	protected void onDestroy() {
		// The shown nickname is written to the "user_name" preference each time the screen is
		// destroyed.
		super.onDestroy();
		//保存用户呢称
		CMYApplication.getInstance().getPreferences()
				.put("user_name", nicknameView.getText()
						.toString().trim());
	}
	
}
