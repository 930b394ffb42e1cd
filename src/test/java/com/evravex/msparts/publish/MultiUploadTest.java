/*
 * Covers picking device images, zooming one and uploading the picks. picked() first prepares four
 * device images and grants image read permission. It then sets up the upload screen and checks
 * that the bucket chooser is the next activity started. It clicks the given grid positions in the
 * chooser, confirms, and pauses and resumes the upload screen so it shows the choice. The
 * selection is held by CMYApplication.getSelectedImages(), shared between screens. Each ImageItem
 * there carries its sourcePath, and after upload its uploadState and remotePath.
 */
package com.evravex.msparts.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYPublishActivity;
import com.evravex.msparts.application.CMYApplication;
import com.nui.multiphotopicker.model.ImageItem;
import com.nui.multiphotopicker.view.CMYImageBucketChooseActivity;
import com.nui.multiphotopicker.view.CMYImageZoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Picking several of the device's images, viewing one, and uploading them one after another.
 */
public class MultiUploadTest extends PublishTestBase {

    /** Opens the upload screen and picks the device images at these grid positions. */
    private CMYPublishActivity picked(int... positions) throws Exception {
        deviceImages(4);
        // Granted before the screen is built, since setup immediately leads to the chooser that
        // nextStarted expects.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<CMYPublishActivity> screen = Robolectric.buildActivity(CMYPublishActivity.class).setup();
        settle();
        Intent chooser = nextStarted();
        assertEquals(CMYImageBucketChooseActivity.class.getName(), chooser.getComponent().getClassName());
        CMYImageBucketChooseActivity choose = launch(CMYImageBucketChooseActivity.class, chooser);
        GridView grid = (GridView) choose.findViewById(R.id.picker_grid);
        assertEquals(4, grid.getAdapter().getCount());
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        choose.findViewById(R.id.actionbar_item).performClick();
        // Pausing and resuming the upload screen stands for returning to it from the chooser,
        // after which its grid lists the selection.
        screen.pause().resume();
        return screen.get();
    }

    @SuppressWarnings("unchecked")
    private List<ImageItem> selected() {
        return CMYApplication.getInstance().getSelectedImages();
    }

    @Test
    public void picksUpToTheLimitShowsOneAndUploadsEach() throws Exception {
        loggedIn("13800000011", "secret");
        CMYPublishActivity publish = picked(0, 1, 2, 3);
        // Four clicks against a limit of 3: the fourth is refused with the picker_max_count toast,
        // so three stay selected.
        assertEquals(app.getString(R.string.picker_max_count, 3), lastToast());
        assertEquals(3, selected().size());
        assertEquals(deviceImages.get(3).getPath(), selected().get(0).sourcePath);
        GridView grid = (GridView) publish.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());

        // A click on a grid cell opens the zoom screen, whose image view must hold a drawable.
        grid.performItemClick(null, 1, 1);
        Intent zoom = nextStarted();
        assertEquals(CMYImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertNotNull(((ImageView) launch(CMYImageZoomActivity.class, zoom).findViewById(R.id.picker_zoom_image))
                .getDrawable());

        tap(publish, R.id.actionbar_item);
        assertEquals("完成", lastToast());
        assertEquals(3, store.files.size());
        for (ImageItem item : selected()) {
            // uploadState 1 marks an accepted upload. Each remotePath points under the server's
            // files/ path, and store.files holds one file per image.
            assertEquals(1, item.uploadState);
            assertTrue(item.remotePath.startsWith(server.getBaseUrl() + "files/"));
        }
        // A second action-bar click after the uploads closes the screen and keeps all three items.
        publish.findViewById(R.id.actionbar_item).performClick();
        assertEquals(3, selected().size());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void refusedUploadsAreMarkedAndDropped() throws Exception {
        // No member is logged in here, so the uploads are refused. The screen still toasts 完成 and
        // marks both items with uploadState 2.
        CMYPublishActivity publish = picked(0, 1);
        tap(publish, R.id.actionbar_item);
        assertEquals("完成", lastToast());
        assertEquals("2,2", selected().get(0).uploadState + "," + selected().get(1).uploadState);
        publish.findViewById(R.id.actionbar_item).performClick();
        // Items in state 2 are dropped from the shared selection when the screen closes.
        assertTrue(selected().isEmpty());
        assertTrue(publish.isFinishing());
    }
}
