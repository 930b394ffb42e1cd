/*
 * Opens the picture pager on four URLs at the second one and checks the page indicator, a toast
 * for a file the server lacks, one for bytes that are no picture, and that a tap on a shown
 * picture closes the screen.
 */
package com.evravex.msparts.requirements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.util.Base64;

import uk.co.senab.photoview.ImagePagerActivity;

public class ImageViewerTest extends AppTestBase {

    /** A 1 x 1 PNG picture. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Stores the PNG bytes on the server and returns their full URL.
     */
    private String picture(String name) {
        return server.getBaseUrl() + store.saveFile(new Store.StoredFile(name, "image/png", PNG));
    }

    /**
     * Sends a down and an up at the view's centre 50 ms apart, then moves time on by 1000 before
     * the caller checks what the tap led to.
     */
    private void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        advance(1000);
    }

    @Test
    public void showsThePicturesFromTheTappedOneAndATapClosesIt() {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // bytes that are no picture don't decode, as on a device
        // Index 2 names a file id never saved, so its download fails; index 3 is saved but holds
        // three bytes that don't decode.
        String[] urls = {picture("vin.png"), picture("p0.png"), server.getBaseUrl() + "files/999/gone.png",
                server.getBaseUrl() + store.saveFile(new Store.StoredFile("p2.png", "image/png", new byte[] {1, 2, 3}))};
        ImagePagerActivity screen = launch(ImagePagerActivity.class,
                new Intent().putExtra("key_intent_url", urls).putExtra("key_intent_position", 1));
        frames();
        settle();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The indicator is position + 1 over the count: position 1 of 4 shows 2/4.
        assertEquals("2/4", text(screen.getWindow().getDecorView(), R.id.indicator));
        waitFor(() -> "下载错误".equals(lastToast())); // pictures load on threads of their own
        assertEquals("下载错误", lastToast()); // the third picture (gone), loaded beside the shown one

        pager.setCurrentItem(2);
        assertEquals("3/4", text(screen.getWindow().getDecorView(), R.id.indicator));
        waitFor(() -> "图片无法显示".equals(lastToast()));
        assertEquals("图片无法显示", lastToast()); // the fourth, whose bytes are no picture
        View shown = null; // the second picture's page
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side one pager width apart, so the page whose left edge equals the
            // width is the one at position 1.
            if (pager.getChildAt(i).getLeft() == pager.getWidth()) {
                shown = pager.getChildAt(i).findViewById(R.id.image);
            }
        }
        assertFalse(screen.isFinishing());
        ImageView picture = (ImageView) shown;
        // The tap is sent only once the picture has a drawable.
        waitFor(() -> picture.getDrawable() != null);
        tap(shown);
        assertTrue(screen.isFinishing());
    }
}
