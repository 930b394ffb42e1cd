/*
 * Checks CMYRefundDetailActivity, opened with the part's Need as key_intent_data; its title and
 * which blocks show follow need.After and the request's type. open() builds the Need through
 * part(), which copies need.After at call time, so it must be called again after each change of
 * state.
 */
package com.evravex.msparts.aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.aftersales.CMYRefundDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.senab.photoview.ImagePagerActivity;

public class RefundDetailTest extends AfterSalesTestBase {

    private CMYRefundDetailActivity open() {
        return launch(CMYRefundDetailActivity.class, new Intent().putExtra("key_intent_data", part("3").Need));
    }

    /**
     * Returns the view's visibility constant, for comparing with View.GONE or View.VISIBLE.
     */
    private static int shown(CMYRefundDetailActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheRefundWithItsPicturesAndOffersToCallTheService() throws Exception {
        orderedPart();
        // After "4" with type "1" is expected to show as a refund: the title 退款详情, without the
        // second refund block.
        request("4", "1", "http://127.0.0.1/a.jpg,http://127.0.0.1/b.jpg");
        CMYRefundDetailActivity screen = open();

        assertEquals("退款详情", title(screen));
        assertEquals(View.GONE, shown(screen, R.id.rl_order_detail_second_refund));
        // The need's name is shown followed by a full-width colon, and the part code comes from
        // the seller's offer.
        assertEquals("刹车片：", text(screen, R.id.need_name_text));
        assertEquals("BS-1", text(screen, R.id.partcode_text));
        assertEquals("30", text(screen, R.id.refund_price_text));
        assertEquals("尺寸不对", text(screen, R.id.buyer_remark_text));
        LinearLayout pics = (LinearLayout) screen.findViewById(R.id.llyt_pics_container);
        assertEquals(2, pics.getChildCount());
        pics.getChildAt(1).performClick();
        Intent viewer = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("key_intent_position", -1));
        assertEquals(2, viewer.getStringArrayExtra("key_intent_url").length);

        // The title action asks before dialling, naming the phone_number resource in the dialog's
        // message.
        screen.findViewById(R.id.actionbar_item).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认拨打" + app.getString(R.string.phone_number), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void titleAndBlocksFollowTheState() throws Exception {
        orderedPart();
        CMYRefundDetailActivity screen = open();
        // With no request yet, the screen only toasts.
        assertEquals("该配件没有售后申请", lastToast());

        // After "5" with type "0" reads as a return: the reason and the action buttons show, and
        // the refund blocks are hidden.
        request("5", "0", "");
        screen = open();
        assertEquals("退货详情", title(screen));
        assertEquals(View.GONE, shown(screen, R.id.rl_order_detail_refund));
        assertEquals(View.GONE, shown(screen, R.id.rl_order_detail_refund_info));
        assertEquals(View.VISIBLE, shown(screen, R.id.llyt_btns_container));
        assertEquals("不喜欢", text(screen, R.id.return_reason_text));

        // After "6" titles the screen 退款成功 and hides the buttons.
        need.After = "6";
        screen = open();
        assertEquals("退款成功", title(screen));
        assertEquals(View.GONE, shown(screen, R.id.llyt_btns_container));

        // With no Need in the intent, the screen finishes as soon as it is launched.
        assertTrue(launch(CMYRefundDetailActivity.class, new Intent()).isFinishing());
    }
}
