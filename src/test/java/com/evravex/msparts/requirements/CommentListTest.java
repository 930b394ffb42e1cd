/*
 * Checks the brand comment screen against comments put straight into the server's store: the
 * average stars and label counts, writer names masked, an append shown only on its own row even as
 * row views are reused, and the second page fetched by a pull up. The store is changed after the
 * first page shows, so only rows fetched later reflect the cleared stars and the removed writer.
 */
package com.evravex.msparts.requirements;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.comment.CMYCommentListActivity;
import com.evravex.msparts.bean.comment.CMYComment;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class CommentListTest extends AppTestBase {

    private void label(String id, String name) {
        Store.Label label = new Store.Label();
        label.LabelID = id;
        label.LabelName = name;
        store.labels.add(label);
    }

    /**
     * Adds a comment on the brand with the next store id; its content is 评价 followed by that id,
     * which lets later assertions match a row by content.
     */
    private void comment(String brandId, Store.User author, String level, String labelId, String append) {
        Store.Comment comment = new Store.Comment();
        comment.CommentID = store.nextId();
        comment.BrandID = brandId;
        comment.MemberID = author.MemberID;
        comment.Level = level;
        comment.LabelID = labelId;
        comment.Content = "评价" + comment.CommentID;
        comment.AppendContent = append;
        comment.Instime = "2024-05-01 10:00";
        store.comments.add(comment);
    }

    @Test
    public void showsStarsLabelsAndMaskedCommentsPageByPage() throws Exception {
        loggedIn("13800000001", "secret");
        Store.Offer offer = offer(need(store.addUser("13800000002", "x"), "刹车片", null, null), "博世", "120");
        label("L1", "质量好");
        label("L2", "发货快");
        label("L3", "价格贵");
        Store.User li = store.addUser("13900000001", "x");
        li.Username = "李";
        Store.User aa = store.addUser("13900000002", "x");
        aa.Username = "aa";
        // A one-star comment on another brand, the only one with L3: it must count toward neither
        // the average nor the label grid.
        comment("other-brand", li, "1", "L3", null);
        for (int i = 0; i < 12; i++) { // newest first: aa, li with an append, aa, ...
            // Of the 12: six fives then six fours, eight L1 then four L2, and only the one at i =
            // 10 has an append.
            comment(offer.PartsBrandID, i % 2 == 0 ? li : aa, i < 6 ? "5" : "4", i < 8 ? "L1" : "L2",
                    i == 10 ? "追加内容" : null);
        }

        CMYCommentListActivity screen = launch(CMYCommentListActivity.class,
                new Intent().putExtra("key_intent_id", offer.PartsBrandID));
        frames();
        // (6 × 5 + 6 × 4) / 12 = 4.5; counting the other brand's one-star comment would lower it.
        assertEquals(4.5f, ((RatingBar) screen.findViewById(R.id.comment_rating)).getRating(), 0.01f);
        assertEquals("8", text(screen.labelGrid.getChildAt(0), R.id.tv_label_value));
        assertEquals("发货快", text(screen.labelGrid.getChildAt(1), R.id.tv_label_name));
        // L3 is used only on the other brand, so its cell is hidden.
        assertEquals(View.GONE, screen.labelGrid.getChildAt(2).findViewById(R.id.ll_label_item).getVisibility());

        ListView list = screen.commentListView;
        assertEquals(10, list.getCount());
        // Names keep their first character plus an asterisk: aa gives a*, 李 gives 李*.
        assertEquals("a*", text(list.getChildAt(0), R.id.comment_username));
        assertEquals("李*", text(list.getChildAt(1), R.id.comment_username));
        assertEquals("追加内容", text(list.getChildAt(1), R.id.comment_append_text));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.comment_append_label).getVisibility());
        while (list.getLastVisiblePosition() < 9) { // rows scrolled in take the views of rows gone
            list.scrollListBy(list.getChildAt(0).getHeight());
            frames();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only position 1, the comment at i = 10, has an append; every other row must hide
                // the label.
                assertEquals(i + list.getFirstVisiblePosition() == 1 ? View.VISIBLE : View.GONE,
                        list.getChildAt(i).findViewById(R.id.comment_append_label).getVisibility());
            }
        }
        list.setSelection(9);
        frames();
        // Index 0 is the other brand's comment, so index 1 is the oldest of the 12, by li with
        // five stars.
        store.comments.get(1).Level = null; // a comment without stars
        store.users.remove(aa.MemberID); // and one whose writer's account is gone (no name)
        drag(screen.findViewById(R.id.refresh_layout), -0.8f);
        // After the pull the list holds just the two oldest comments, those past the first ten.
        assertEquals(2, list.getCount());
        assertEquals("评价" + store.comments.get(1).CommentID, ((CMYComment) list.getItemAtPosition(1)).Content);
        frames();
        // Row 0 is by aa, whose account was removed, so only the asterisk remains; row 1 lost its
        // stars and rates 0.
        assertEquals("*", text(list.getChildAt(0), R.id.comment_username));
        assertEquals(5f, ((RatingBar) list.getChildAt(0).findViewById(R.id.comment_rating)).getRating(), 0);
        assertEquals(0f, ((RatingBar) list.getChildAt(1).findViewById(R.id.comment_rating)).getRating(), 0);
    }
}
