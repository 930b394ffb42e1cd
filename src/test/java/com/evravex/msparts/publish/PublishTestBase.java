package com.evravex.msparts.publish;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.requirement.CMYPublishRequirementAcitvity;
import com.evravex.msparts.bean.car.CMYCarArchives;
import com.evravex.msparts.bean.car.CMYCarInfo;
import com.evravex.stub.server.Store;
import com.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the publish tests share: pictures on the device, the device's media store, the car table,
 * the photo and wheel dialogs.
 */
public abstract class PublishTestBase extends AppTestBase {

    /** The device's images, as the media store lists them (newest last). */
    static final List<File> deviceImages = new ArrayList<File>();

    /** The device's media store: rows {_id, _data} of deviceImages. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = deviceImages.size() - 1; i >= 0; i--) {
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals("" + (i + 1))) {
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < row.length; c++) {
                        row[c] = projection[c].equals(MediaStore.Images.Media._ID) ? (Object) (i + 1)
                                : deviceImages.get(i).getPath();
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts n pictures on the device; the content URI of picture i is media/(i + 1). */
    void deviceImages(int n) throws IOException {
        deviceImages.clear();
        for (int i = 0; i < n; i++) {
            deviceImages.add(jpeg(new File(app.getFilesDir(), "device" + i + ".jpg")));
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    static Uri deviceImageUri(int i) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1);
    }

    /** Writes a small JPEG picture to file. */
    static File jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** The row of the server's car table with this name. */
    Store.CarCategory car(String name) {
        for (Store.CarCategory car : store.carCategories) {
            if (car.Name.equals(name)) {
                return car;
            }
        }
        throw new AssertionError(name);
    }

    /** Makes the model the current car, as the car guide does. */
    void currentCar(String brand, String series, String model) {
        CMYCarArchives archives = new CMYCarArchives();
        archives.CarModel = car(model).CarID;
        CMYCarInfo info = new CMYCarInfo();
        info.CarBrandName = brand;
        info.CarSeriesName = series;
        info.CarYearName = car(model).Year;
        info.MarketName = car(model).MarketName;
        archives.CarInfo = info;
        app.getCarManager().setCurrentCar(archives);
    }

    /** An address of user on the server. */
    Store.Address address(Store.User user) {
        Store.Address address = new Store.Address();
        address.AddressID = store.nextId();
        address.MemberID = user.MemberID;
        address.Detail = "文三路100号";
        store.addresses.add(address);
        return address;
    }

    /** Picks item index on the wheel dialog that is showing. */
    void pickWheel(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) find(dialog.getWindow().getDecorView(), WheelView.class, null)).setCurrentItem(index);
        find(dialog.getWindow().getDecorView(), Button.class, "确定").performClick();
        settle();
    }

    /** The wheel dialog's items. */
    static int wheelCount() {
        return ((WheelView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class, null))
                .getItemCount();
    }

    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The cell of the part photo grid at position (a picture, or the add button last). */
    static View photoCell(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.photo_grid);
        return grid.getAdapter().getView(position, null, grid);
    }

    static int photoCount(Activity activity) {
        return ((GridView) activity.findViewById(R.id.photo_grid)).getAdapter().getCount();
    }

    /** Takes a picture with the photo dialog's camera (a new file each time) and returns the file. */
    File shoot(Activity activity) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_button).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = jpeg(new File(output.getPath()));
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        return shot;
    }

    /** Fills the publish screen's form (car, count, unit, name, address) up to the submit. */
    CMYPublishRequirementAcitvity filledForm(Store.User user) {
        currentCar("大众", "速腾", "1.6L 手动舒适型");
        CMYPublishRequirementAcitvity activity = launch(CMYPublishRequirementAcitvity.class, new Intent());
        type(activity, R.id.vin_code_input, "LSVAB4182E2012345");
        type(activity, R.id.need_name_input, "刹车片");
        tap(activity, R.id.num_unit_text);
        pickWheel(2);
        if (user != null) {
            tap(activity, R.id.address_layout);
            ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull(list);
            shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("key_intent_data", "文三路100号").putExtra("key_intent_id", address(user).AddressID));
        }
        return activity;
    }
}
