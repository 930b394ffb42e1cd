/*
 * Exercises the part-photo cells and the photo dialog of the publish screen. A click on a cell
 * opens the dialog, shoot() returns the file a camera shot went to, and the album button starts an
 * ACTION_PICK request, answered here with a device image URI. The checks rely on photoCount
 * counting the photos plus one empty cell, up to three. A cell shows its delete button only while
 * it holds a photo.
 */
package com.evravex.msparts.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.requirement.CMYPublishRequirementAcitvity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The part photos of the publish screen and the photo dialog (camera, album, cancel).
 */
public class PhotoTest extends PublishTestBase {

    @Test
    public void upToThreePhotosEachShotInItsOwnFileAndEachDeletable() throws Exception {
        CMYPublishRequirementAcitvity activity = launch(CMYPublishRequirementAcitvity.class, new Intent());
        // Before any photo is taken, the first cell has no delete button.
        assertEquals(View.GONE, photoCell(activity, 0).findViewById(R.id.select_item_delete).getVisibility());
        File[] shots = new File[2];
        for (int i = 0; i < 2; i++) {
            photoCell(activity, i).findViewById(R.id.select_item_container).performClick();
            shots[i] = shoot(activity);
        }
        // Two shots must land in distinct files that both exist, so the second camera shot does
        // not overwrite the first.
        assertNotEquals(shots[0], shots[1]);
        assertTrue(shots[0].exists() && shots[1].exists());

        // The third comes from the album.
        deviceImages(1);
        photoCell(activity, 2).findViewById(R.id.select_item_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_album_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(deviceImageUri(0)));
        // With three photos the count stays 3, so no extra empty cell is added beyond the third.
        assertEquals(3, photoCount(activity));
        assertEquals(View.VISIBLE, photoCell(activity, 2).findViewById(R.id.select_item_delete).getVisibility());

        // Deleting the first photo leaves two. The count is still 3 (two photos and an empty
        // cell), and cell 2, now empty, hides its delete button.
        photoCell(activity, 0).findViewById(R.id.select_item_delete).performClick();
        assertEquals(3, photoCount(activity));
        assertEquals(View.GONE, photoCell(activity, 2).findViewById(R.id.select_item_delete).getVisibility());
    }

    @Test
    public void cancelClosesTheDialogAndACancelledVinPickLeavesTheVinSlot() throws Exception {
        CMYPublishRequirementAcitvity activity = launch(CMYPublishRequirementAcitvity.class, new Intent());
        tap(activity, R.id.pic_vin_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        photoCell(activity, 0).findViewById(R.id.select_item_container).performClick();
        shoot(activity);
        // One part photo gives a count of 2: the photo and one empty cell. The VIN dialog was
        // cancelled, so the VIN photo layout stays hidden.
        assertEquals(2, photoCount(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.vin_pic_layout).getVisibility());
    }
}
