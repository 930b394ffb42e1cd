/*
 * Collects a parts requirement (VIN code or VIN photo, car, part name, count, unit, up to three
 * part photos, delivery address) and publishes it. Publishing validates the form, uploads the
 * chosen photos one at a time with request code 11, collects the returned URLs, then sends the
 * requirement with code 12 and opens the result screen. The form is copied into the application
 * data cache under key_tranfer_require before leaving for the car guide and after a successful
 * publish, and onCreate rebuilds the form from that copy. bitmaps and deletableFlags drive the
 * photo grid and run parallel to needPicPaths, with a non-deletable add tile at the end while
 * fewer than maxPics photos are chosen.
 */
package com.evravex.msparts.activity.requirement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evravex.common.activity.stats.LoadingHelper;
import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.dialog.CMYWheelDialog;
import com.evravex.common.dialog.OnWheelSelectedListener;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.CMYGridView;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYAddressListActivity;
import com.evravex.msparts.activity.CMYChangeDistrictActivity;
import com.evravex.msparts.activity.CMYUpPhotoActivity;
import com.evravex.msparts.activity.car.CMYGuideCarBrandActivity;
import com.evravex.msparts.adapter.PhotoAdapter;
import com.evravex.msparts.adapter.PhotoActionListener;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.car.CMYCarArchives;
import com.evravex.msparts.bean.car.CMYCarInfo;
import com.evravex.msparts.bean.requirement.CMYSendItem;
import com.evravex.msparts.bean.requirement.CMYSendList;
import com.evravex.msparts.net.ApiClient;
import com.evravex.msparts.util.ImageUtil;
import com.evravex.msparts.request.requirement.CMYPublishRequirementRequest;
import com.evravex.msparts.request.requirement.CMYZTAddress;
import com.evravex.msparts.view.EditTextWithDelete;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 发布需求
 */
public class CMYPublishRequirementAcitvity extends CMYUpPhotoActivity
        implements OnWheelSelectedListener, PhotoActionListener {

    private EditTextWithDelete vinCodeInput;

    private TextView carInfoText;

    private EditTextWithDelete needNameInput;

    private EditText needNumInput;

    private TextView needUnitText;

    private RadioGroup carRadioGroup;

    private CMYGridView photoGrid;

    private PhotoAdapter photoAdapter;

    /**
     * Grid images: one per chosen part photo in needPicPaths order, plus the add tile as the last
     * entry while another photo can be added.
     */
    private ArrayList<Bitmap> bitmaps = null;

    /**
     * Local paths of the chosen part photos; drafts store them as they are, and publishing uploads
     * them.
     */
    private ArrayList<String> needPicPaths = null;

    /**
     * Files to upload on publish: the VIN photo first when there is one, then the part photos.
     */
    private ArrayList<String> uploadPaths = null;

    /**
     * Index into uploadPaths of the upload in progress.
     */
    private int uploadIndex = 0;

    /**
     * URLs returned by the upload service, in the same order as uploadPaths.
     */
    private ArrayList<String> uploadedPaths = null;

    /**
     * One flag per grid entry: true for a deletable photo, false for the add tile.
     */
    private List<Boolean> deletableFlags = null;

    /**
     * Photo limit; the add tile is left out once this many part photos are chosen.
     */
    private int maxPics = 3;

    private CMYWheelDialog unitDialog = null;

    private CMYWheelDialog sendDialog = null;

    /**
     * Tells onWheelSelected which dialog made the choice: 1 for the unit list, 2 for the pickup
     * points loaded by updateFlow.
     */
    int pickerMode = 1;

    TextView sendAddrText;

    private int vinPicFlag = 0; // VIN图片拍照标志
	
	TextView addressText;
	
    private String vinPic = null; // VIN码图片路径

    private int pieceCount = 1; // 配件数

    String addr = null; // 送货地址

    private String addressId = null; // 送货地址ID

    /**
     * ID of the chosen pickup point, set from the wheel dialog or from a restored draft.
     */
    private String sendId = null;
    
    String sendAddr = null;

    /**
     * Car model taken from the car manager; publishing is refused while it is empty.
     */
    private String carId = null;
    
    /**
     * Pickup points from the last code-10 response; wheel indexes select entries from its list.
     */
    private CMYSendList sendList = null;

    /**
     * When this is 3, publishing does not require a delivery address.
     */
    int flowType = 1;

    private TextView districtText;

    private String addrName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cmy_activity_publish_req);

        super.onCreate(savedInstanceState);

        // Picked photos are used without cropping.
        cropEnabled = false;
        cropAspectX = 600;
        cropAspectY = 600;

        // The car is filled in first; the draft restore below never sets carId.
        showCar();

        // This restores the form that saveDraft stored under key_tranfer_require, for example
        // after the result screen.
        if (CMYApplication.getInstance().getDataCache()
                .get("key_tranfer_require") != null) { // 恢复需求数据
            CMYPublishRequirementRequest requirement = (CMYPublishRequirementRequest) CMYApplication
                    .getInstance().getDataCache().get("key_tranfer_require");
            if (!StringUtils.isEmpty(requirement.VinCode)) {
                vinCodeInput.setText(requirement.VinCode);
            }

            // A VIN photo path that no longer decodes is dropped, and the VIN input stays visible.
            if (!StringUtils.isEmpty(requirement.VinPic)) {
                Bitmap bitmap = ImageUtil.decodeBitmap(requirement.VinPic,
                        240, 240);
                if (bitmap != null) {
                    contentView.findViewById(R.id.vin_pic_layout).setVisibility(
                            View.VISIBLE);
                    vinCodeInput.setVisibility(View.GONE);
                    contentView.findViewById(R.id.pic_vin_btn).setVisibility(View.GONE);
                    ((ImageView) contentView.findViewById(R.id.iv_vinpic))
                            .setImageBitmap(bitmap);
                    vinPic = requirement.VinPic;
                } else {
                    requirement.VinPic = null;
                }
            }
            needNameInput.setText(requirement.NeedName);
            needNumInput.setText(requirement.NeedNum);
            needUnitText.setText(requirement.NeedUnit);

            // initView already put the add tile in the grid; it is cleared so the restored photos
            // come first.
            bitmaps.clear();
            deletableFlags.clear();
            if (!StringUtils.isEmpty(requirement.NeedPics)) {
                String[] imagePaths = requirement.NeedPics.split(",");
                for (String imagePath : imagePaths) {
                    if (!StringUtils.isEmpty(imagePath)) {
                        Bitmap bitmap = ImageUtil.decodeBitmap(imagePath,
                                240, 240);
                        bitmaps.add(bitmap);
                        needPicPaths.add(imagePath);
                        deletableFlags.add(true);
                    }
                }
                // Three paths fill the grid, so the add tile is only re-added when there are
                // fewer. Example: "a,b" gives two photos followed by the tile.
                if (imagePaths.length < 3) {
                    bitmaps.add(BitmapFactory.decodeResource(getResources(),
                            R.drawable.mpr_selector));
                    deletableFlags.add(false);
                }
            } else {
                // 没有图片时保留添加按钮
                bitmaps.add(BitmapFactory.decodeResource(getResources(),
                        R.drawable.mpr_selector));
                deletableFlags.add(false);
            }

            photoAdapter.setData(bitmaps, deletableFlags);

            // The draft's CarID is the checked radio button's view id as text (see saveDraft). No
            // selection was saved as -1, which matches no child, and a null CarID throws
            // NumberFormatException, which is caught here.
            try {
                int checkedId = Integer.parseInt(requirement.CarID);

                for (int i = 0; i < carRadioGroup.getChildCount(); i++) {
                    if (carRadioGroup.getChildAt(i).getId() == checkedId) {
                        ((RadioButton) carRadioGroup.getChildAt(i))
                                .setChecked(true);
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Restores the address text and ID, and the pickup point ID and name, so they need not
            // be chosen again.
            addressText.setText(requirement.addr);
            addressId = requirement.UserAddressID;
            addr = requirement.addr;
            sendAddr = requirement.sendAddr;
            sendId = requirement.SendID;
        }
        
    }

    /** Shows the current car, whether the screen is made or the car guide comes back to it. */
    private void showCar() {
        CMYCarArchives carArchives = CMYApplication.getInstance().getCarManager()
                .getCarArchives();
        // All three names must be present; otherwise the text and carId keep their earlier values.
        if (carArchives.CarInfo != null
                && carArchives.CarInfo.CarBrandName != null
                && carArchives.CarInfo.CarSeriesName != null
                && carArchives.CarInfo.MarketName != null) {
            CMYCarInfo carInfo = carArchives.CarInfo;
            carInfoText.setText(carInfo.CarBrandName + "\t"
                    + carInfo.CarSeriesName + "\t" + carInfo.CarYearName + "款"
                    + "\n" + carInfo.MarketName);
            // carId comes from CarModel, not from CarInfo.
            carId = carArchives.CarModel;
        }
    }

    /**
     * When the activity comes back with a new intent, only the car is refreshed; the draft is not
     * reloaded, so the fields keep what is on screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showCar();
    }

    @Override
    protected final void initView() {
        initTitle(R.string.title_publish_req, this);
        setContentLayout(R.layout.ih_publish_req);
        titleBar.setEnabled(false);

        vinCodeInput = (EditTextWithDelete) contentView.findViewById(R.id.vin_code_input);

        // The VIN photo's delete button is wired here and handled in onClick.
        contentView.findViewById(R.id.delete_pic_btn).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.delete_pic_btn).setOnClickListener(this);

        carInfoText = (TextView) contentView.findViewById(R.id.car_model_content);

        needNameInput = (EditTextWithDelete) contentView.findViewById(R.id.need_name_input);

        needNumInput = (EditText) contentView.findViewById(R.id.need_num_text);

        needUnitText = (TextView) contentView.findViewById(R.id.num_unit_text);

        carRadioGroup = (RadioGroup) contentView.findViewById(R.id.yes_or_no_radio_group);
        carRadioGroup.setOnCheckedChangeListener(radioListener);

        addressText = (TextView) contentView.findViewById(R.id.address_text);
        
        sendAddrText = (TextView) contentView.findViewById(R.id.delivery_addr_text);
        // Hidden until a pickup point is chosen in onWheelSelected.
        sendAddrText.setVisibility(View.GONE);
        
        districtText = (TextView) contentView.findViewById(R.id.district_text);

        bitmaps = new ArrayList<Bitmap>();
        needPicPaths = new ArrayList<String>();
        uploadedPaths = new ArrayList<String>();

        photoGrid = (CMYGridView) contentView.findViewById(R.id.photo_grid);
        // The grid starts with only the add tile, flagged as not deletable.
        bitmaps.add(BitmapFactory.decodeResource(getResources(),
                R.drawable.mpr_selector));
        deletableFlags = new ArrayList<Boolean>();
        deletableFlags.add(false);
        photoAdapter = new PhotoAdapter(this, deletableFlags);
        photoAdapter.setData(bitmaps);
        photoAdapter.setListener(this);
        photoGrid.setAdapter(photoAdapter);

        showLocation();
        
    }

    @Override
    public final void refreshData() {
        super.refreshData();
    }

    /**
     * Copies the current form into the data cache so onCreate can rebuild it. Photos are stored as
     * local paths joined by commas, and CarID holds the checked radio button's view id, or -1 when
     * none is checked.
     */
    private void saveDraft() {
        CMYPublishRequirementRequest requirement = new CMYPublishRequirementRequest();
        requirement.VinCode = vinCodeInput.getText().toString();
        requirement.VinPic = vinPic;
        requirement.NeedName = needNameInput.getText().toString();
        requirement.NeedNum = needNumInput.getText().toString();
        requirement.NeedUnit = needUnitText.getText().toString();
        requirement.UserAddressID = addressId;
        requirement.addr = addr;
        requirement.NeedPics = joinWithComma(needPicPaths);
        requirement.SendID = sendId;
        requirement.sendAddr = sendAddr;
        requirement.CarID = carRadioGroup.getCheckedRadioButtonId() + "";
        CMYApplication.getInstance().getDataCache()
                .put("key_tranfer_require", requirement);
    }

    /**
     * Falls back to built-in defaults when no province or city was saved in preferences.
     */
    void showLocation() {
        String province = CMYApplication.getInstance().getPreferences().get("select_province",
                "\u6d59\u6c5f\u7701");
        String city = CMYApplication.getInstance().getPreferences().get("select_city",
                "\u676d\u5dde");
        districtText.setText(province + " - " + city);
    }

    /**
     * Appends each item with a comma, then trims the last one: [a, b] builds "a,b," and returns
     * "a,b". A null or empty list gives null, not an empty string.
     */
    private static String joinWithComma(List<String> list) {
        if (list != null && list.size() != 0) {
            StringBuffer imgUrls = new StringBuffer();

            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                imgUrls.append(it.next() + ",");
            }

            return imgUrls.substring(0, imgUrls.length() - 1);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Marks the next picked image as the VIN photo; onImageSelected reads the flag and
            // resets it.
            case R.id.pic_vin_btn:
                vinPicFlag = 1;
                showPhotoDialog(); // 拍摄vin码
                break;
            // Removing the VIN photo brings back the VIN input, whose text was kept while it was
            // hidden.
            case R.id.delete_pic_btn:
                contentView.findViewById(R.id.vin_pic_layout).setVisibility(View.GONE);
                contentView.findViewById(R.id.pic_vin_btn).setVisibility(View.VISIBLE);
                vinCodeInput.setVisibility(View.VISIBLE);
                vinPic = null;
                break;
            // The count is read from the field first, so a typed value counts: 5 becomes 6, and
            // non-numeric text becomes 1.
            case R.id.add_btn:
                pieceCount = typedCount();
                pieceCount++;
                needNumInput.setText(pieceCount + "");
                break;
            case R.id.minus_btn:
                // pieceCount starts from the count shown and never drops below 0.
                pieceCount = typedCount();
                if (pieceCount != 0) {
                    pieceCount--;
                    needNumInput.setText(pieceCount + "");
                }
                break;
            case R.id.num_unit_text:
                // The dialog is built once; later openings preselect the unit now on screen.
                if (unitDialog == null) {
                    String[] needUnits = getResources().getStringArray(
                            R.array.need_units);
                    unitDialog = new CMYWheelDialog(this, needUnits, this);
                } else {
                    unitDialog.setSelected(needUnitText.getText().toString());
                }
                // Set before showing so that onWheelSelected treats the choice as a unit.
                pickerMode = 1;
                unitDialog.show();
                break;
            case R.id.top_layout:
                // The form is cached before leaving, so it can be rebuilt when this screen is
                // created again.
                saveDraft();
                openActivity(CMYGuideCarBrandActivity.class); // 选择车型
                break;
            case R.id.address_layout:
                Intent intent = new Intent();
                intent.putExtra("key_intent_data", true);
                intent.setClass(context,
                        CMYAddressListActivity.class);
                // The result comes back to onActivityResult under 114 with the address name and
                // ID.
                startActivityForResult(intent, 114);
                break;
            case R.id.location_layout:
                Intent districtIntent = new Intent(this,
                        CMYChangeDistrictActivity.class);
                // Handled under 2001 in onActivityResult, which redraws the district text.
                startActivityForResult(districtIntent, 2001);
                break;
            case R.id.tv_btn_left:
                // The checks run in this order, and the first one that fails shows its toast and
                // stops: VIN code or photo, car, count, unit, part name or at least one photo,
                // then address unless flowType is 3.
                if (StringUtils.isEmpty(vinPic) && StringUtils.isEmpty(vinCodeInput.getText().toString())) {
                    ToastManager.getInstance().show(R.string.need_vin_code);
                    break;
                } else if (StringUtils.isEmpty(carId)) {
                    ToastManager.getInstance().show(R.string.need_car_chose);
                    break;
                } else {
                    // Empty or non-numeric count text leaves 0, which is rejected below.
                    int needNum = 0;
                    try {
                        needNum = Integer.parseInt(needNumInput.getText()
                                .toString());
                    } catch (NumberFormatException e) {
                    }

                    if (needNum == 0) {
                        ToastManager.getInstance().show(R.string.nums_info);
                        break;
                    } else if (StringUtils.isEmpty(needUnitText.getText()
                            .toString())) {
                        ToastManager.getInstance().show(R.string.need_unit);
                        break;
                    } else if (StringUtils.isEmpty(needNameInput.getText()
                            .toString())
                            && needPicPaths.size() == 0) {
                        ToastManager.getInstance().show(R.string.need_name);
                        break;
                    } else if (flowType != 3
                            && StringUtils.isEmpty(addressId)) {
                        ToastManager.getInstance().show(R.string.need_address);
                        break;
                    }

                    if (uploadPaths == null) {
                        uploadPaths = new ArrayList<String>();
                    } else {
                        uploadPaths.clear(); // 如果尝试失败再次提交
                    }
                    // uploadIndex and uploadedPaths start over, so every file is uploaded again on
                    // a new attempt.
                    uploadIndex = 0;
                    uploadedPaths.clear();

                    // The VIN photo goes first, so submitRequirement can take the first returned
                    // URL as the VIN picture.
                    if (!StringUtils.isEmpty(vinPic)) {
                        uploadPaths.add(vinPic);
                    }
                    uploadPaths.addAll(needPicPaths); // 合并图片列表

                    // Starts the chain; handleResponse moves it on after each upload.
                    uploadNextPicture();
                }
                
                break;
            default:

        }
    }

    @Override
    public final void handleResponse(JsonObject response) {
        super.handleResponse(response);

        // A response without a data object does nothing, whatever the request code.
        JsonObject data = response.getJsonObject("data");
        if (data != null) {
            switch (requestCode) {
                // Upload result. Each returned URL is recorded; once the response for the last
                // index arrives, the requirement is submitted. With 3 paths, submit follows the
                // response for index 2. An empty picPath stops the publish with pub_req_failed.
                case 11:
                    String imgUrl = data.optString("picPath");
                    if (!StringUtils.isEmpty(imgUrl)) {
                        uploadedPaths.add(imgUrl);
                        if (uploadIndex >= uploadPaths.size() - 1) {
                            submitRequirement();
                        } else {
                            uploadIndex++;
                            uploadNextPicture();
                        }
                    } else {
                        ToastManager.getInstance().show(R.string.pub_req_failed);
                    }
                    break;
                // Pickup point list. The dialog is built from the names of the list received.
                case 10:
                	sendList = GsonUtils.fromJson(data.toString(), CMYSendList.class);
                    if (sendList != null && sendList.SendList != null) {
                    	// Wheel item i is the name of SendList entry i, so onWheelSelected maps
                    	// the chosen index straight back to its entry.
                    	String[] wheelItems = new String[sendList.SendList.size()];
                    	for(int i = 0; i < sendList.SendList.size(); i++) {
                    		wheelItems[i] = sendList.SendList.get(i).Name;
                    	}
                    	// A new dialog is built for every response.
                    	sendDialog = new CMYWheelDialog(this, wheelItems, this);
                    	sendDialog.show();
                    }
                    
                    break;
                case 12:
                    // Publishing counts as successful only when a NeedID comes back.
                    String reqId = data.optString("NeedID");
                    if (StringUtils.isEmpty(reqId)) {
                        ToastManager.getInstance().show(R.string.pub_req_failed);
                    } else {
                        // The form is cached again so the result screen's new-requirement action
                        // can reuse it.
                        saveDraft();
                        Intent intent = new Intent(this,
                                CMYPublishResultActivity.class);
                        // The result screen receives the new ID so it can open the details.
                        intent.putExtra("key_intent_id", reqId);
                        openIntent(intent);
                        finish();
                    }
                    break;
                default:
            }
        }

    }

    @Override
    public final void onFailure(String errorMessage) {
        super.onFailure(errorMessage);
        // A failed upload stops the publish with pub_req_failed; publishing again starts over.
        if (requestCode == 11) {
            ToastManager.getInstance().show(R.string.pub_req_failed);
        }
    }

    /**
     * Loads pickup points for the chosen city with code 10; pickerMode 2 makes the later choice
     * set sendId and sendAddr.
     */
    public final void updateFlow() {
        pickerMode = 2;
        CMYZTAddress params = new CMYZTAddress();
        params.CityID = CMYApplication.getInstance().getPreferences().get("select_city_id", "383");
        sendRequest("v1/index/fetch-points", params, 10);
    }
    
    /** The count in needNumInput (typed or restored); 0 when it is not a number. */
    private int typedCount() {
        try {
            return Integer.parseInt(needNumInput.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sends the requirement with code 12, using the uploaded URLs in place of the local paths.
     * Example: a VIN photo and two part photos give URLs [v, p1, p2], so VinPic becomes v and
     * NeedPics becomes "p1,p2". With no part photos, NeedPics is null. Here CarID is the car
     * model, unlike in the draft.
     */
    private void submitRequirement() {
        CMYPublishRequirementRequest requirement = new CMYPublishRequirementRequest();
        requirement.VinCode = vinCodeInput.getText().toString();
        if (!StringUtils.isEmpty(vinPic)) {
            requirement.VinPic = uploadedPaths.get(0);
            uploadedPaths.remove(0); // 去除vin图片
        }
        requirement.NeedName = needNameInput.getText().toString();
        requirement.NeedNum = needNumInput.getText().toString();
        requirement.NeedUnit = needUnitText.getText().toString();
        requirement.UserAddressID = addressId;
        requirement.SendID = sendId;
        requirement.NeedPics = joinWithComma(uploadedPaths);
        requirement.CarID = carId;
        requirement.NeedFlow = flowType + "";
        // Uses the same city preference and default as updateFlow.
        requirement.CityID = CMYApplication.getInstance().getPreferences().get("select_city_id", "383");

        sendRequest("v1/need/add", requirement, 12);

        PageTracker.onCustomEvent(context, "click_release_require");
    }

    private void uploadNextPicture() {
        if (uploadPaths != null && uploadPaths.size() == 0) { // 如果没有照片直接发布
            submitRequirement();
        } else {
            // Uploads uploadPaths[uploadIndex] as the Img field.
            String imgPath = uploadPaths.get(uploadIndex);
            File imgFile = new File(imgPath);

            RequestParams params = createRequestParams();
            try {
                // requestCode 11 routes the response to the upload branch of handleResponse and
                // onFailure.
                requestCode = 11;
                params.put("Img", imgFile);
                showLoading();
                ApiClient.request("v1/index/upload", params,
                        responseListener);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                LoadingHelper.dismissProgress();
                ToastManager.getInstance().show(R.string.pub_req_failed);
            }
        }
    }

    @Override
    public final void onImageSelected(String imagePath) {
        if (!StringUtils.isEmpty(imagePath)) {
            Bitmap bitmap = ImageUtil.decodeBitmap(imagePath, 240, 240);

            // A VIN photo replaces the VIN input and leaves the grid untouched.
            if (vinPicFlag == 1) {
                vinPic = imagePath;
                contentView.findViewById(R.id.vin_pic_layout).setVisibility(View.VISIBLE);
                vinCodeInput.setVisibility(View.GONE);
                contentView.findViewById(R.id.pic_vin_btn).setVisibility(View.GONE);
                ((ImageView) contentView.findViewById(R.id.iv_vinpic))
                        .setImageBitmap(bitmap);
                vinPicFlag = 0;
            } else {
                // Whenever a photo can be added, the last grid entry is the add tile, so it is
                // removed before the new photo is appended.
                bitmaps.remove(bitmaps.size() - 1);
                deletableFlags.remove(deletableFlags.size() - 1);

                needPicPaths.add(imagePath);
                deletableFlags.add(true);
                bitmaps.add(bitmap);
                // The tile comes back only below the limit: with maxPics 3, the third photo leaves
                // a full grid without it.
                if (needPicPaths.size() < maxPics) {
                    bitmaps.add(BitmapFactory.decodeResource(getResources(),
                            R.drawable.mpr_selector));
                    deletableFlags.add(false);
                }
                photoAdapter.setData(bitmaps, deletableFlags);
            }
        }
    }

    @Override
    public final void onDelete(int position) {
        bitmaps.remove(position);
        needPicPaths.remove(position);
        deletableFlags.remove(position);
        if (needPicPaths.size() == (maxPics - 1)) {
            bitmaps.add(BitmapFactory.decodeResource(getResources(),
                    R.drawable.mpr_selector));
            deletableFlags.add(false);
        }
        photoAdapter.setData(bitmaps, deletableFlags);
    }

    @Override
    public final void onCheckChanged(boolean checked) {
        // An unchecked state opens the picker for a part photo, not the VIN photo.
        if (!checked) {
            vinPicFlag = 0;
            showPhotoDialog();
        }
    }

    /**
     * As a field initializer it runs at construction, so the listener exists before initView
     * attaches it.
     */
    private RadioGroup.OnCheckedChangeListener radioListener = new PublishModeListener(this);

    @Override
    public final void reloadData() {
    }

    @Override
    public final void onWheelSelected(int index) {
        // The index points into the unit array or into sendList.SendList, whichever built the
        // items of the dialog that was shown.
        if (pickerMode == 1) {
            String[] needUnits = getResources().getStringArray(R.array.need_units);
            needUnitText.setText(needUnits[index]);
        } else if (pickerMode == 2) {
        	CMYSendItem sendItem = sendList.SendList.get(index);
        	sendId = sendItem.SendID;
        	sendAddr = sendItem.Name;
            sendAddrText.setText(getResources().getString(R.string.delivery_addr_prompt) + 
            		Html.fromHtml("<font color=\"#eeeeee\">" + sendItem.Name + "</font>"));
            sendAddrText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2001:
                    // The new district is read back from preferences.
                    showLocation();
                    break;
                case 114:
                    if (resultCode == RESULT_OK) {
                        // The address name is kept both for display and for the draft.
                        addrName = data.getStringExtra("key_intent_data");
                        addr = addrName;
                        addressText.setText(addrName);
                        addressId = data.getStringExtra("key_intent_id");
                    }
                    break;
            }
        }
    }

    @Override
    public void exitActivity() {
        super.exitActivity();
        // Clearing the draft means the next publish screen starts empty, because onCreate skips
        // restoring when the cache holds null.
        CMYApplication.getInstance().getDataCache().put("key_tranfer_require", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearTempFiles();
    }

	@Override
	public final void onLocationUpdated() {
	}

	@Override
	public final void onAddressResolved(GeoCodeResult geoCodeResult) {
		
	}

	@Override
	public final void onLocationResolved(ReverseGeoCodeResult result) {
	}
}
