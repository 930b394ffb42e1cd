/*
 * Gets an image from the camera, the gallery or the system crop screen and hands its file path to
 * subclasses through onImageSelected. showPhotoDialog shows a full-width picker dialog whose
 * buttons are wired to listener classes, and onActivityResult then dispatches on request codes 1
 * to 4. Camera results (code 1) are read from photoFile and are rotated and cropped when
 * cropEnabled is set. Gallery results (code 2) are resolved to a file path through the MediaStore
 * or sent to the cropper, and bitmaps returned in the "data" extra (codes 3 and 4) are saved into
 * the upload directory. Every path that saves a file ends in setImagePath, which records imagePath
 * and calls back only when the file exists, while onResume refreshes photoList from the
 * application's shared selection.
 */
package com.evravex.msparts.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evravex.common.util.StringUtils;
import com.evravex.common.util.UploadPathUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.common.util.ScreenUtils;
import com.evravex.common.util.LogUtils;
import com.evravex.msparts.util.ImageUtil;
import com.nui.multiphotopicker.model.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择、拍摄并裁剪图片的基类Activity
 */
public abstract class CMYUpPhotoActivity extends CMYGeoCoderActivity {

	/**
	 * When true, camera and gallery results go to the crop screen (request code 3) instead of
	 * being delivered directly, so it must be set before showPhotoDialog.
	 */
	public boolean cropEnabled = false;

	/** 图片路径 */
	protected String imagePath = "";

	/** 裁剪比例 */
	protected int cropAspectX = 360, cropAspectY = 360;
	/** 裁剪输出 */
	protected int cropOutputX = 360, cropOutputY = 360;

	/** 已选图片 */
	public List<PhotoItem> photoList = new ArrayList<>();

	/**
	 * Callback function once the image file has been selected
	 * 
	 * @param selectedFilePath
	 *            The path of the selected image file
	 */
	public abstract void onImageSelected(String selectedFilePath);

	/* 上传头像提示 */
	Dialog pickerDialog = null;
	private Button cancelButton;
	private Button cameraButton;
	private Button albumButton;
	/**
	 * The camera's output file: CameraClickListener gives each shot a new file. It stays null
	 * when the upload directory is unavailable.
	 */
	File photoFile;
	/**
	 * Generated once in onCreate and used to name the initial photoFile.
	 */
	private String fileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A first name; each capture then gets its own file (CameraClickListener).
		fileName = ImageUtil.generateFileName();
		// getUploadDir can return null; photoFile then stays null, and saveRotatedPhoto returns
		// null for a camera result.
		File uploadDir = UploadPathUtils.getUploadDir();
		if (uploadDir != null) {
			photoFile = new File(uploadDir.getPath(), fileName);
		}
	}

	/**
	 * 显示选择图片来源的对话框
	 */
	public final void showPhotoDialog() {

		// A new view and new listeners are built on each call, while the Dialog object itself is
		// created once and reused.
		View view = getLayoutInflater().inflate(R.layout.dialog_select_photo,
				null);
		cancelButton = (Button) view.findViewById(R.id.cancel_button);
		cameraButton = (Button) view.findViewById(R.id.camera_button);
		cameraButton.setOnClickListener(new CameraClickListener(this));
		albumButton = (Button) view.findViewById(R.id.photo_album_button);
		albumButton.setOnClickListener(new AlbumClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		if (pickerDialog == null) {
			pickerDialog = new Dialog(this, R.style.PhotoPickerDialog);
		}
		pickerDialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = pickerDialog.getWindow();
		window.setWindowAnimations(R.style.PhotoPickerAnimation);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.x = 0;
		attributes.y = getWindowManager().getDefaultDisplay().getHeight();
		attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Applies the edited width, height and offsets to the dialog window before it is shown.
		pickerDialog.onWindowAttributesChanged(attributes);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		File saveFile = null;

		// Cancelled or failed results are dropped for every request code, so no callback fires.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		/** 摄像头上传 */
		case 1:

			// With cropping, the capture is rotated by 90 degrees into a new file whose Uri goes
			// to the cropper; without it, the raw capture path is delivered.
			if (cropEnabled) {
				Uri imageUri = saveRotatedPhoto();
				cropImage(imageUri);
			} else {
				this.onImageSelected(photoFile.getPath());
			}
			break;
		/** 相册上传 */
		case 2:
			if (data != null) {
				Uri uri = data.getData();
				// Requests a garbage collection before image handling starts.
				System.gc();
				if (cropEnabled) {
					cropImage(uri);
				} else {
					// For file: Uris the decoded path is looked up in the MediaStore by its DATA
					// column; when no row matches, the decoded path is kept as is.
					if ("file".equals(uri.getScheme())) {
						String path = uri.getEncodedPath();
						if (null != path) {
							path = Uri.decode(path);

							ContentResolver cr = this.getContentResolver();
							StringBuffer buff = new StringBuffer();
							buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
									.append("=?")
									.append(")");
							Cursor cur = cr.query(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									new String[] { MediaStore.Images.ImageColumns._ID,
											MediaStore.Images.ImageColumns.DATA },
									buff.toString(), new String[] { path }, null);
							// index stays 0 when the query returns no rows, and the media Uri is
							// built only for a nonzero id.
							int index = 0;
							
							cur.moveToFirst();
							
							
							// Walks every matching row, so the values from the last row win.
							while (!cur.isAfterLast()) {
								index = cur.getInt(cur
										.getColumnIndex(MediaStore.Images.ImageColumns._ID));
								path = cur.getString(cur
										.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
								cur.moveToNext();
								
							}
							
							cur.close();
							
							if (index != 0) {
								Uri mediaUri = Uri
										.parse("content://media/external/images/media/"
												+ index);
								System.out.println("temp uri is :" + mediaUri);
							}
						}
						if (null != path) {
							saveFile = new File(path);
						}
					} else if ("content".equals(uri.getScheme())) {
						// For content: Uris only the first row's DATA column is read; picturePath
						// stays null when the cursor is empty.
						String[] filePathColumn = { MediaStore.Images.Media.DATA };

						Cursor cursor = getContentResolver().query(uri,
								filePathColumn, null, null, null);
						String picturePath = null;
						if (cursor.moveToFirst()) {
							int columnIndex = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							picturePath = cursor.getString(columnIndex);
						}
						cursor.close();

						if (picturePath != null) {
							saveFile = new File(picturePath);
						}
					} else {
						LogUtils.logDebug("Uri Scheme:" + uri.getScheme());
					}

					// Only an existing file reaches onImageSelected; unknown schemes or unresolved
					// paths end without a callback.
					if (saveFile != null && saveFile.exists()) {
						this.onImageSelected(saveFile.getPath());
					}
				}
			}
			break;
		// Crop result: cropImage asks for return-data, so the cropped bitmap arrives in the "data"
		// extra and is saved under a freshly generated name.
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = extras.getParcelable("data");
					File file = UploadPathUtils.getUploadDir();
					// Without an upload directory the cropped bitmap is discarded and no callback
					// fires.
					if (file == null)
						break;
					String imagePath = ImageUtil.saveBitmap(bitmap,
							file.getPath() + "/", ImageUtil.generateFileName());
					setImagePath(imagePath);
				}
			}
			break;
		// A bitmap in the extras is saved first; if the file is over 1048576 bytes, a compressed
		// copy named "upfile/<millis>.jpg" under the download root is used instead. For example, a
		// 2,000,000-byte save is compressed, while a 500,000-byte save is used directly.
		case 4:
			if (data.getExtras() != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					File file = UploadPathUtils.getUploadDir();
					imagePath = ImageUtil.saveBitmap(photo,
							file.getPath() + "/", ImageUtil.generateFileName());
					long fileSize = new File(imagePath).length();
					String stringFilePath = "";
					if (fileSize > 1048576L) {
						String sdPath = UploadPathUtils.getDownloadRoot();
						if (!TextUtils.isEmpty(sdPath)) {
							stringFilePath = sdPath + "/" + "upfile/"
									+ System.currentTimeMillis() + ".jpg";
							ImageUtil
									.compressFile(imagePath, stringFilePath);
						}
					} else {
						stringFilePath = imagePath;
					}
					// An empty path here means no download root was available for a large file, so
					// the result Uri is decoded through handlePickedData instead.
					if (TextUtils.isEmpty(stringFilePath)) {
						handlePickedData(data);
					} else {
						setImagePath(stringFilePath);
					}
				}

			} else {
				// Without extras, only a result that carries a Uri is handled.
				if (data.getData() != null) {
					handlePickedData(data);
				}

			}
			break;
		default:
			break;
		}

	}

	/**
	 * 裁切图片
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		// Aspect ratio and output size come from the crop fields (360 by 360 by default), and
		// return-data makes the crop screen return the bitmap itself, which is handled as request
		// code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", cropAspectX);
		intent.putExtra("aspectY", cropAspectY);
		intent.putExtra("outputX", cropOutputX);
		intent.putExtra("outputY", cropOutputY);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 读取返回的图片并保存，过大时另存压缩文件
	 */
	private void handlePickedData(Intent data) {
		// Decodes the full bitmap behind the result Uri, saves it to the upload directory and
		// applies the same 1 MiB compression rule as request code 4.
		String stringPath = "";
		String savedPath = "";
		Bitmap bitmap;
		File file = null;
		Uri imageUri = data.getData();
		if (imageUri != null) {
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
						imageUri);
				File uploadDir = UploadPathUtils.getUploadDir();
				savedPath = ImageUtil.saveBitmap(bitmap, uploadDir.getPath()
						+ "/", ImageUtil.generateFileName());
				file = new File(savedPath);
			} catch (Exception e) {
				// A failure while decoding or saving is only printed; savedPath can then stay
				// empty, and the check below stops delivery.
				e.printStackTrace();
			}
			if (file != null && file.length() > 1048576L) {
				String sdPath = UploadPathUtils.getDownloadRoot();
				if (!TextUtils.isEmpty(sdPath)) {
					stringPath = sdPath + "/" + "upfile/"
							+ System.currentTimeMillis() + ".jpg";
					ImageUtil.compressFile(savedPath, stringPath);
				}
			} else {
				stringPath = savedPath;
			}
			// An empty path, from a failed save or a missing download root for a large file,
			// produces no callback.
			if (!StringUtils.isEmpty(stringPath)) {
				setImagePath(stringPath);
			}
		}
	}

	/**
	 * 保存图片路径
	 * 
	 * @param path
	 */
	private void setImagePath(String path) {
		// A null path is ignored; otherwise imagePath is updated even when the file is missing,
		// but the callback fires only for an existing file.
		if (path != null) {
			imagePath = path;
			File file = new File(this.imagePath);
			if (file.exists()) {
				this.onImageSelected(this.imagePath);
			}
		}
	}

	/**
	 * 拍照上传图片文件以及裁剪图片文件临时保存文件清除
	 */
	public void clearTempFiles() {
		// Deletes every entry directly inside the upload directory and broadcasts a media-scanner
		// request for each one, so the media index drops the removed files.
		File file = UploadPathUtils.getUploadDir();
		if (file == null)
			return;
		String path = file.getPath();
		File target = new File(path);
		File[] listFiles = target.listFiles();
		if (listFiles != null) {
			for (File listFile : listFiles) {
				listFile.delete();
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(listFile);
				intent.setData(uri);
				sendBroadcast(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		// 图片选择操作时
		super.onResume();

		// Re-read on every resume, so photoList follows selections made elsewhere in the app.
		photoList = CMYApplication.getInstance().getSelectedImages();
		photoList.size();
	}

	/**
	 * 将拍摄的照片旋转90度后另存，返回新文件的Uri
	 */
	private Uri saveRotatedPhoto() {
		Uri tempUri = null;
		// The capture is decoded scaled to the screen size before being rotated.
		int width = ScreenUtils.getScreenWidth(context);
		int height = ScreenUtils.getScreenHeight(context);
		if (photoFile != null) {
			Bitmap bitmap = ImageUtil.decodeBitmap(photoFile.getPath(),
					width, height);
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			FileOutputStream fos = null;
			File uploadDirFile = UploadPathUtils.getUploadDir();
			if (uploadDirFile == null) {
				return null;
			}
			// imagePath is replaced by the path of the new rotated file, which is written as a
			// JPEG at quality 100.
			imagePath = uploadDirFile.getPath() + File.separator
					+ ImageUtil.generateFileName();
			File saveFile = new File(imagePath);
			if (!saveFile.exists()) {
				try {
					saveFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				fos = new FileOutputStream(saveFile);
				rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing the stream in finally runs whether or not compress throws.
				try {
					if (fos != null)
						fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The Uri is returned even when writing failed, because errors here are only printed.
			tempUri = Uri.fromFile(saveFile);
			
		}
		return tempUri;
	}

}
