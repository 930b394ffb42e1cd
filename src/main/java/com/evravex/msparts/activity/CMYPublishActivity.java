/*
 * Lets the user collect images in a grid and uploads them one at a time, in list order. initView
 * binds the grid to the application's selected-image list, stores how many more images may be
 * added, and opens the bucket chooser at once. The first press of the upload action sends the
 * first item whose uploadState is 0. Each server reply, through handleResponse or onFailure,
 * reaches onUploadResult, which marks the item, moves currentIndex on and uploads the next index.
 * When currentIndex reaches the end, allUploaded is set, and the next press drops every item that
 * did not upload and finishes.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.evravex.common.activity.stats.LoadingHelper;
import com.evravex.common.application.LXApplication;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.StoragePaths;
import com.evravex.common.util.StringUtils;
import com.evravex.common.util.UploadPathUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.net.ApiClient;
import com.evravex.msparts.util.ImageUtil;
import com.loopj.android.http.RequestParams;
import com.nui.multiphotopicker.adapter.ImageGridAdapter;
import com.nui.multiphotopicker.config.PickerConfig;
import com.nui.multiphotopicker.model.ImageItem;
import com.nui.multiphotopicker.view.CMYImageBucketChooseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CMYPublishActivity extends CMYActivity {

    private GridView gridView;
    private ImageGridAdapter imageAdapter;
    public int currentIndex = 0;
    /**
     * Static so that getImageCount and getRemainingCount can read it without an instance. initView
     * reassigns it to what the application's getSelectedImages returns.
     */
    public static List<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Becomes true only when onUploadResult has passed the last index. It turns the upload action
     * into trim-and-finish.
     */
    private AtomicBoolean allUploaded = new AtomicBoolean();
    private String pendingPicPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v_publish);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid each time the activity returns to the front, so changes made to the
        // list while another screen was showing appear.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public final void initView() {
        com.markupartist.ResAction rightAction = new com.markupartist.ResAction(com.markupartist.ResType.RES_TV, "上传");
        initTitle(R.string.pic_analyze, rightAction, this);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        selectedImages = LXApplication.getInstance().getSelectedImages();
        imageAdapter = new ImageGridAdapter(this, selectedImages);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new PublishImageItemClickListener(this));
        // Stores the free slots for the chooser. For example, if maxImageCount were 9 and 3 images
        // were selected, 6 is stored.
        LXApplication.getInstance().getDataCache().put("can_add_image_size", getRemainingCount());
        openActivity(CMYImageBucketChooseActivity.class);
    }
    
    @Override
    public final void onRightActionClick() {
        super.onRightActionClick();
        if (allUploaded.get()) {
            removeUnselected();
            finish();
        } else {
            if (selectedImages.size() > 0) {
                allUploaded.set(false);
                // upload the first image that has not been uploaded yet
                for (int i = 0; i < selectedImages.size(); i++) {
                    // uploadState 0 means not tried yet, 1 means uploaded and 2 means failed (see
                    // onUploadResult). If no item is 0, nothing is sent and allUploaded stays
                    // false.
                    if (selectedImages.get(i).uploadState == 0) {
                        currentIndex = i;
                        uploadFile(compressImage(i));
                        break;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void uploadFile(String path) {
        // Set before the request so the inherited response handling can tell which call a reply
        // belongs to.
        requestCode = 102;
        showLoading();
        RequestParams param = createRequestParams();
        try {
            param.put("Img", new File(path));
            ApiClient.request("v1/index/upload", param, responseListener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On this path onUploadResult is not called, so the chain stops at this image until
            // the action is pressed again.
            LoadingHelper.dismissProgress();
        }
    }

    /**
     * Decodes the source with 720 by 720 bounds and saves it in the upload directory under the
     * index plus the image suffix. If that file is larger than 1048576 bytes, it is recompressed
     * into cache/upfile/<millis>.jpg; otherwise the saved file is used as is. The chosen path is
     * returned and also recorded as compressedPath.
     */
    private String compressImage(int index) {
        // 原始路径
        String oriPath = selectedImages.get(index).sourcePath;
        Bitmap bmp = ImageUtil.decodeBitmap(oriPath, 720, 720);
        String savePath = ImageUtil.saveBitmap(bmp, UploadPathUtils.getUploadDir().getPath() + "/",
                index + ImageUtil.getImageSuffix());
        File saveFile = new File(savePath);
        // 把文件压缩成1M以下上传
        String tmpPath = "";
        if (saveFile.length() > 1024 * 1024) {
            String cachePath = StoragePaths.getCacheDir();
            if (TextUtils.isEmpty(cachePath)) {
                tmpPath = "";
            } else {
                tmpPath = cachePath + "/upfile/" + System.currentTimeMillis() + ".jpg";
                ImageUtil.compressFile(savePath, tmpPath);
            }
        } else {
            tmpPath = savePath;
        }
        ((ImageItem) LXApplication.getInstance().getSelectedImages().get(currentIndex)).compressedPath = tmpPath;
        return tmpPath;
    }

    @Override
    public final void exitActivity() {
        removeUnselected();
        finish();
    }

    // keeps only the images that were uploaded successfully
    private static void removeUnselected() {
        // The list is copied first because it is cleared and refilled in place. For example,
        // states [1, 2, 0] leave only the first item.
        List temp = new ArrayList<>();
        temp.addAll(LXApplication.getInstance().getSelectedImages());
        LXApplication.getInstance().getSelectedImages().clear();
        for (int i = 0; i < temp.size(); i++) {
            if (((ImageItem) temp.get(i)).uploadState == 1) {
                LXApplication.getInstance().getSelectedImages().add(temp.get(i));
            }
        }
    }

    private void onUploadResult(boolean successful) {
        LoadingHelper.dismissProgress();
        // Guards against a reply that arrives after the list has shrunk below currentIndex. In
        // that case nothing is marked and nothing more is sent.
        if (selectedImages.size() > currentIndex) {
            if (successful) {
                selectedImages.get(currentIndex).uploadState = 1;
                ((ImageItem) LXApplication.getInstance().getSelectedImages().get(currentIndex)).uploadState = 1;
            } else {
                selectedImages.get(currentIndex).uploadState = 2;
                ((ImageItem) LXApplication.getInstance().getSelectedImages().get(currentIndex)).uploadState = 2;
            }
            imageAdapter.notifyDataSetChanged();
            // Example: with 3 images, a reply for index 2 makes currentIndex 3, which equals the
            // size, so the run ends. Otherwise index 3 would be compressed and uploaded.
            currentIndex++;
            // After the last index, the next onRightActionClick trims the list and finishes.
            if (selectedImages.size() == currentIndex) {
                allUploaded.set(true);
                ToastManager.getInstance().show("完成");
            } else {
                // A failed image does not stop the chain; the next index is sent either way.
                uploadFile(compressImage(currentIndex));
            }
        }

    }

    /** Number of picked images; the grid cell at this position is the "add" cell. */
    static int getImageCount() {
        return selectedImages.size();
    }

    static int getRemainingCount() {
        int remainingCount = PickerConfig.maxImageCount - selectedImages.size();
        // Clamped so the count is never negative when more images than the maximum are held.
        return remainingCount < 0 ? 0 : remainingCount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // A picture is added only while the list is under the maximum, the result is OK
                // and pendingPicPath is non-empty.
                if (selectedImages.size() < PickerConfig.maxImageCount && resultCode == RESULT_OK) {
                    if (!TextUtils.isEmpty(pendingPicPath)) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.sourcePath = pendingPicPath;
                        selectedImages.add(imageItem);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void handleResponse(JsonObject json) {
        JsonObject data = json.getJsonObject("data");
        String picPath = data.getString("picPath");
        // An empty picPath leaves the item unmarked and does not move the chain forward.
        if (!StringUtils.isEmpty(picPath)) {
            selectedImages.get(currentIndex).remotePath = picPath;
            onUploadResult(true);
        }
    }

    @Override
    public final void onFailure(String msg) {
        super.onFailure(msg);
        // A network or server failure marks the current image as failed (state 2) and moves on to
        // the next one.
        onUploadResult(false);
    }
}
