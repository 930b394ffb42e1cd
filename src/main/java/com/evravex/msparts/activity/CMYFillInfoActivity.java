/*
 * Lets a signed-in user complete their profile. It loads the current name, company, address and
 * two photos, lets the user pick and upload a store photo and an ID photo, and submits everything
 * once all fields are filled. Request codes tie the steps together in handleResponse: 48 loads the
 * profile, 45 and 46 return the uploaded store and ID photo paths, and 47 confirms the submit and
 * closes the page. The picType field carries which photo is being chosen from the container click,
 * through the picker, to the upload. Address picker results arrive under request code 114.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evravex.common.application.LXApplication;
import com.evravex.common.json.JsonObject;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.request.CMYFillInfoRequest;
import com.evravex.common.util.StringUtils;
import com.nui.multiphotopicker.model.ImageItem;

import java.util.List;

/**
 * 填写资料Activity
 */
public class CMYFillInfoActivity extends CMYUserInfoActivity {

    /**
     * 图片类型（0：门店图片，1：ID证明图片）
     */
    private int picType = 0;

    /**
     * 地址ID
     */
    private String openAddressId;

    /**
     * Turns the inherited user-info screen into this form: the title bar gets a save action, the
     * avatar row is hidden, and the two photo containers are shown and made clickable.
     */
    @Override
    public void initView() {
        super.initView();

        // 保存按钮
        com.markupartist.ResAction saveAction = new com.markupartist.ResAction(com.markupartist.ResType.RES_TV, R.string.save);
        initTitle(R.string.fill_in_info, saveAction, this);

        // 隐藏头像按钮
        findViewById(R.id.avatarImg).setVisibility(View.GONE);
        findViewById(R.id.avatarView).setVisibility(View.GONE);
        findViewById(R.id.avatarTipTxt).setVisibility(View.GONE);

        // 显示门店及ID证明图片
        findViewById(R.id.store_pic_container).setVisibility(View.VISIBLE);
        findViewById(R.id.id_pic_container).setVisibility(View.VISIBLE);
        findViewById(R.id.store_pic_container).setOnClickListener(this);
        findViewById(R.id.id_pic_container).setOnClickListener(this);

        // 设置可选图片数量
        com.nui.multiphotopicker.config.PickerConfig.maxImageCount = 1;
        // The picker limit is a static setting shared by every screen, so it is lowered to one
        // here and set back to three in onDestroy. The photo views are disabled, and taps are
        // handled through their containers in onClick.
        storePicView.setEnabled(false);
        idPicView.setEnabled(false);
    }

    @Override
    public void reloadData() {
        // Request code 48 sends the reply to the profile branch of handleResponse.
        sendRequest("v1/index/get-info", null, 48);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks up the image the picker left in the shared selection list. Only a list of exactly
        // one is used, and picType decides which photo it becomes. For example, after tapping the
        // ID container (picType 1) and choosing one image, idPicUrl becomes that local path and is
        // shown at once.
        List<ImageItem> list = CMYApplication.getInstance().getSelectedImages();
        if (list.size() == 1) {
            if (picType == 0) {
                storePicUrl = list.get(0).imagePath;
                LXApplication.getInstance().getImageLoader().displayImage(storePicUrl, storePicView);
            }
            else {
                idPicUrl = list.get(0).imagePath;
                LXApplication.getInstance().getImageLoader().displayImage(idPicUrl, idPicView);
            }
            // 已选图片只取用一次，再次恢复时不覆盖之后保存的路径
            list.clear();
        }
    }

    @Override
    public void onImageSelected(String imagePath) {
        // 上传已选择的图片
        if (picType == 0) {
            // Codes 45 and 46 make handleResponse store the returned server path in the matching
            // field, replacing the local path set in onResume.
            uploadImage(45, imagePath);
        }
        else {
            uploadImage(46, imagePath);
        }
    }

    @Override
    public void handleResponse(JsonObject data) {
        super.handleResponse(data);
        JsonObject info = data.getJsonObject("data");
        // picPath is read for every reply, but only the upload branches 45 and 46 use it.
        String picPath = info.optString("picPath");
        switch (requestCode) {
            case 45:
                storePicUrl = picPath;
                LXApplication.getInstance().getImageLoader().displayImage(storePicUrl, storePicView);
                break;

            case 46:
                idPicUrl = picPath;
                LXApplication.getInstance().getImageLoader().displayImage(idPicUrl, idPicView);
                break;

            case 48:
                String nickname = info.optString("Username");
                String company = info.optString("Company");
                String address = info.optString("Address");
                // The address ID is kept apart from the shown address text because the submit
                // checks and sends the ID. A later pick under code 114 replaces both.
                openAddressId = info.optString("OpenAddressID");
                storePicUrl = info.optString("StorePic");
                idPicUrl = info.optString("IdPic");

                // 设置显示
                nicknameView.setText(nickname);
                companyView.setText(company);
                addressView.setText(address);

                // 设置图片
                LXApplication.getInstance().getImageLoader().displayImage(storePicUrl, storePicView);
                LXApplication.getInstance().getImageLoader().displayImage(idPicUrl, idPicView);
                break;

            // Code 47 is the reply to the submit sent in onRightActionClick, and leaving the page
            // is its only action.
            case 47:

                // 完成
                exitActivity();
                break;
        }
    }

    @Override
    public void onRightActionClick() {
        super.onRightActionClick();

        // Checks run in a fixed order: name, company, address ID, store photo, ID photo. The first
        // missing value shows its toast and stops, so no request is sent until all five are
        // present. Name and company are trimmed, so input made only of spaces counts as empty.
        String userName = nicknameView.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastManager.getInstance().show(R.string.input_certified_user_name);
            return;
        }

        String company = companyView.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            ToastManager.getInstance().show(R.string.input_certified_company);
            return;
        }

        if (TextUtils.isEmpty(openAddressId)) {
            ToastManager.getInstance().show(R.string.choose_subbranch);
            return;
        }

        if (StringUtils.isEmpty(storePicUrl)) {
            ToastManager.getInstance().show(R.string.input_certified_commerce);
            return;
        }

        if (StringUtils.isEmpty(idPicUrl)) {
            ToastManager.getInstance().show(R.string.certified_id_pic);
            return;
        }

        CMYFillInfoRequest request = new CMYFillInfoRequest(userName, company, openAddressId, storePicUrl, idPicUrl);
        sendRequest("v1/index/perfect-info", request, 47);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // 门店图片
            case R.id.store_pic_container:
                // Clearing the shared selection before opening the dialog stops an earlier pick
                // from being taken for this photo in onResume.
                picType = 0;
                CMYApplication.getInstance().getSelectedImages().clear();
                showPhotoDialog();
                break;

            // ID证明图片
            case R.id.id_pic_container:
                picType = 1;
                CMYApplication.getInstance().getSelectedImages().clear();
                showPhotoDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the shared picker limit of three that initView lowered to one.
        com.nui.multiphotopicker.config.PickerConfig.maxImageCount = 3;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address chooser (request 114) is handled; its extras
        // supply both the shown address and the ID the submit requires.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 114:
                    addressView.setText(data.getStringExtra("key_intent_data"));
                    openAddressId = data.getStringExtra("key_intent_id");
                    break;

            }
        }
    }

}
