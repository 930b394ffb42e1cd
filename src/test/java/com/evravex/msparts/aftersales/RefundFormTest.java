/*
 * Runs the return-request form against the test server's store. Each test seeds an ordered part,
 * puts it in the app's data cache and launches the form. shoot answers the form's camera request
 * with a small JPEG, so the form uploads it. fill types the three inputs and submits. One test
 * follows a full request with two pictures through to the stored refund. The other walks the
 * form's checks and then a refusal from the server.
 */
package com.evravex.msparts.aftersales;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.aftersales.CMYRefundActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.ImagePagerActivity;

public class RefundFormTest extends AfterSalesTestBase {

    /**
     * The part must be in the data cache before launch because the form reads it from there rather
     * than from the intent, which carries only the id "3".
     */
    private CMYRefundActivity open() {
        app.getDataCache().put("key_intent_data", part("1"));
        return launch(CMYRefundActivity.class, new Intent().putExtra("key_intent_id", "3"));
    }

    /**
     * Every call ends in a submit, so each assertion after it reads the toast or the store
     * produced by that one submission.
     */
    private void fill(CMYRefundActivity screen, String num, String price, String remark) {
        type(screen, R.id.refund_num_input, num);
        type(screen, R.id.refund_price_input, price);
        type(screen, R.id.refund_remark_input, remark);
        tap(screen, R.id.refund_submit);
    }

    /** Takes a picture with the photo dialog's camera; the form uploads it. */
    private void shoot(CMYRefundActivity screen) throws Exception {
        // The add-picture button opens a dialog, and its camera button starts a capture for
        // result. Robolectric records that capture instead of running a camera app, so the test
        // picks it up as the next started activity for result.
        tap(screen, R.id.refund_add_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_button).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        // The file path is the one the form chose and put in EXTRA_OUTPUT. Its parent folder may
        // not exist yet, which is why mkdirs runs before the write.
        File shot = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 40 by 30 bitmap compressed to JPEG gives the form a real image file to decode and
            // upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning RESULT_OK with the same intent is how the form learns the shot is ready.
        // settle then lets the upload finish before the caller counts thumbnails.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        settle();
    }

    @Test
    public void sendsTheReturnFormWithItsUploadedPictures() throws Exception {
        orderedPart();
        CMYRefundActivity screen = open();
        tap(screen, R.id.refund_type_refund);
        tap(screen, R.id.refund_reason_1);
        shoot(screen);
        shoot(screen);
        LinearLayout pics = (LinearLayout) screen.findViewById(R.id.refund_pics);
        assertEquals(3, pics.getChildCount()); // two thumbnails and the add button

        // Child 1 is the second thumbnail, so the viewer must open at position 1. It carries every
        // uploaded URL, which the test keeps to compare with what the store receives.
        pics.getChildAt(1).performClick();
        Intent viewer = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("key_intent_position", -1));
        String[] urls = viewer.getStringArrayExtra("key_intent_url");

        fill(screen, "1", "45", "颜色不对");
        Store.Refund refund = store.refunds.get(0);
        assertEquals("1", refund.Type);
        assertEquals("1", refund.Reason);
        assertEquals("1", refund.Num);
        assertEquals("45", refund.RefundPrice);
        assertEquals("颜色不对", refund.BuyerRemark);
        // The stored Pic field is the comma-joined list of the same two URLs, in the same order
        // the viewer was given.
        assertArrayEquals(urls, refund.Pic.split(","));
        assertEquals(2, urls.length);
        assertTrue(urls[0].startsWith(server.getBaseUrl()));
        assertEquals("退货申请已提交", lastToast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void checksTheFormAndTheServerRefusesASecondRequest() throws Exception {
        orderedPart();
        CMYRefundActivity screen = open();
        // Each of these submissions breaks one rule. They are an empty quantity, a quantity of 3
        // above the part's bought amount, a price of 46 above its unit price (45 passes in the
        // other test), and a remark of a single space, which counts as empty.
        fill(screen, "", "10", "x");
        assertEquals("请输入退款数量和退款单价", lastToast());
        fill(screen, "3", "10", "x");
        assertEquals("退款数量不能大于购买数量", lastToast());
        fill(screen, "1", "46", "x");
        assertEquals("退款单价不能大于购买单价", lastToast());
        fill(screen, "1", "10", " ");
        assertEquals("请填写退货说明", lastToast());
        // None of the refused submissions may reach the server's store.
        assertTrue(store.refunds.isEmpty());

        // After this request for the part, a form that passes every local check is refused by the
        // server. The screen shows the server's toast and stays open.
        request("5", "0", "");
        fill(screen, "1", "10", "x");
        assertEquals("该配件当前不能申请售后", lastToast());
        assertFalse(screen.isFinishing());
    }
}
