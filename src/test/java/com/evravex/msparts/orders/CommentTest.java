/*
 * Tests the comment screens of an order: adding a comment with stars, a label and text, viewing it
 * in the detail screen, and adding one follow-up. forOrder passes the order id to each screen.
 * comment types the text and submits it. label adds a label to the stub store before a screen
 * loads its grid. The store refuses a second comment, a second follow-up, and any comment on an
 * order of type "3".
 */
package com.evravex.msparts.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.comment.CMYAddCommentActivity;
import com.evravex.msparts.activity.comment.CMYAppendActivity;
import com.evravex.msparts.activity.comment.CMYCommentDetailActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class CommentTest extends OrdersBase {

    private Intent forOrder(Store.Order order) {
        return new Intent().putExtra("key_intent_id", order.OrderID);
    }

    private CMYAddCommentActivity comment(Store.Order order, String content) {
        CMYAddCommentActivity screen = launch(CMYAddCommentActivity.class, forOrder(order));
        screen.contentEdit.setText(content);
        tap(screen, R.id.submit_btn);
        return screen;
    }

    private void label(String name) {
        Store.Label label = new Store.Label();
        // Each label gets a fresh id from the store, so the saved comment can be matched to the
        // label picked.
        label.LabelID = store.nextId();
        label.LabelName = name;
        store.labels.add(label);
    }

    @Test
    public void commentsAFinishedOrderOnceThenAppendsOnce() throws Exception {
        label("质量好");
        label("发货快");
        Store.Order order = order("4", "刹车片");
        CMYAddCommentActivity add = launch(CMYAddCommentActivity.class, forOrder(order));
        assertEquals(2, add.labelGrid.getCount());
        // A rating of 4 shows the level text 满意.
        add.ratingBar.setRating(4f);
        assertEquals("满意", add.levelText.getText().toString());
        // Position 1 picks the second label, 发货快, whose id the saved comment must carry.
        add.labelGrid.performItemClick(null, 1, 1);
        tap(add, R.id.submit_btn);
        assertEquals("请输入评价内容", lastToast());
        add.contentEdit.setText("质量不错");
        tap(add, R.id.submit_btn);
        assertEquals("评价成功", lastToast());
        assertTrue(add.isFinishing());
        Store.Comment saved = store.comments.get(0);
        // The saved comment holds the level as "4.0", the id of the picked label, and the brand of
        // the first offer.
        assertEquals("4.0|" + store.labels.get(1).LabelID + "|" + store.offers.get(0).PartsBrandID,
                saved.Level + "|" + saved.LabelID + "|" + saved.BrandID);
        // A second comment on the same order keeps the screen open and shows the already-commented
        // toast.
        assertFalse(comment(order, "再评一次").isFinishing());
        assertEquals("该订单已评价", lastToast());

        CMYCommentDetailActivity detail = launch(CMYCommentDetailActivity.class, forOrder(order));
        assertEquals(4f, detail.ratingBar.getRating(), 0);
        assertEquals("发货快|质量不错|" + saved.Instime, text(detail, R.id.item_name) + "|"
                + text(detail, R.id.content_text) + "|" + text(detail, R.id.instime_text));
        // The follow-up text stays hidden until a follow-up is added.
        assertEquals(View.GONE, detail.appendText.getVisibility());
        tap(detail, R.id.actionbar_item);
        Intent next = nextStarted();
        assertEquals(CMYAppendActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is copied so the follow-up screen gets the extras the detail screen
        // set.
        CMYAppendActivity append = launch(CMYAppendActivity.class, new Intent(next));
        tap(append, R.id.submit_btn);
        assertEquals("请输入追评内容", lastToast());
        type(append, R.id.content_edit, "用了一个月还好");
        tap(append, R.id.submit_btn);
        assertTrue(append.isFinishing());

        detail = launch(CMYCommentDetailActivity.class, forOrder(order));
        assertEquals(View.VISIBLE, detail.appendTitle.getVisibility());
        assertEquals("用了一个月还好", detail.appendText.getText().toString());
        append = launch(CMYAppendActivity.class, forOrder(order));
        type(append, R.id.content_edit, "再追一次");
        tap(append, R.id.submit_btn);
        assertEquals("该评价已追评", lastToast());
        assertFalse(append.isFinishing());
        saved.Level = null; // kept without a level: no stars
        assertEquals(0f, launch(CMYCommentDetailActivity.class, forOrder(order)).ratingBar.getRating(), 0);
    }

    @Test
    public void anOrderNotYetFinishedCannotBeCommented() throws Exception {
        Store.Order order = order("3", "刹车片");
        CMYAddCommentActivity add = comment(order, "还没收到");
        assertEquals("订单完成后才能评价", lastToast());
        // For an order of type "3" the label grid stays hidden and no comment is stored.
        assertEquals(View.GONE, add.labelGrid.getVisibility());
        assertEquals(0, store.comments.size());
    }
}
