/*
 * Tests the message list and the message detail against the store. message adds a message for a
 * member with a given read status, and the static helpers read rows and row views straight from
 * the list's adapter. The unread count is read from the data cache, where the list publishes it.
 * The tests cover two pages of ten, the empty view, and marking a message read through the server
 * before its detail opens. They also check that a refused read opens nothing, and where the
 * detail's button leads for each message type.
 */
package com.evravex.msparts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYWebActivity;
import com.evravex.msparts.activity.msg.CMYMessageActivity;
import com.evravex.msparts.activity.msg.CMYMessageDetailActivity;
import com.evravex.msparts.activity.order.CMYOrderDetailActivity;
import com.evravex.msparts.bean.CMYMessage;
import com.evravex.stub.server.Store;

import org.junit.Test;

/** Messages: the list with paging, marking read, the detail and its button. */
public class MessagesTest extends AppTestBase {

    /**
     * Status "0" marks a message unread and shows its row icon, while "1" marks it read. Type "1"
     * messages have no detail button, as the first test checks.
     */
    private Store.Message message(Store.User user, String title, String status) {
        Store.Message message = new Store.Message();
        message.MessageID = store.nextId();
        message.MemberID = user.MemberID;
        message.Title = title;
        message.Content = "内容" + title;
        message.Instime = "2015-06-01 12:30:00";
        message.Status = status;
        message.Type = "1";
        store.messages.add(message);
        return message;
    }

    private static ListAdapter rows(CMYMessageActivity activity) {
        return ((ListView) activity.findViewById(R.id.list_view)).getAdapter();
    }

    private static String title(CMYMessageActivity activity, int position) {
        return ((CMYMessage) rows(activity).getItem(position)).Title;
    }

    /**
     * Asks the adapter for a fresh row with no recycled view, so the row shows the item's current
     * state.
     */
    private static View row(CMYMessageActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        return rows(activity).getView(position, null, list);
    }

    /**
     * The list stores the unread count here as a string.
     */
    private Object unread() {
        return app.getDataCache().get("key_tranfer_unreadMessageCount");
    }

    @Test
    public void listPagesMarksReadAndOpensTheDetail() {
        Store.User user = loggedIn("13800000001", "secret1");
        for (int i = 1; i <= 12; i++) {
            // M3 and M12 are the user's unread messages. The other member's unread message is not
            // counted, so the list reports "2".
            message(user, "M" + i, i == 12 || i == 3 ? "0" : "1");
        }
        message(store.addUser("13800000002", "secret2"), "other", "0");

        final CMYMessageActivity activity = launch(CMYMessageActivity.class, new Intent());
        // The first page holds 10 rows in reverse order of creation, so M12 comes first.
        waitFor(() -> rows(activity).getCount() == 10);
        assertEquals(10, rows(activity).getCount());
        assertEquals("M12", title(activity, 0));
        assertEquals("2", unread());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.status_icon).getVisibility());

        // The second page adds the two remaining messages, which puts M1 last at index 11.
        activity.loadMoreData();
        waitFor(() -> rows(activity).getCount() == 12);
        assertEquals(12, rows(activity).getCount());
        assertEquals("M1", title(activity, 11));
        activity.loadMoreData(); // no further page: the rows stay without the empty view
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // A refresh starts again from the first page and drops back to 10 rows.
        activity.refreshData();
        waitFor(() -> rows(activity).getCount() == 10);
        assertEquals(10, rows(activity).getCount());

        nextStarted();
        // An unread row is first marked read on the server, and only then does the detail open.
        // store.messages.get(11) is M12, the twelfth message added, and the unread count falls
        // from 2 to 1.
        row(activity, 0).findViewById(R.id.container).performClick();
        waitFor(() -> "1".equals(unread()));
        assertEquals(CMYMessageDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", store.messages.get(11).Status);
        assertEquals("1", unread());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.status_icon).getVisibility());

        // A read message opens at once.
        row(activity, 1).findViewById(R.id.container).performClick();
        assertEquals(CMYMessageDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The detail takes its message from the data cache rather than the intent. It shows M11,
        // the row just clicked.
        CMYMessageDetailActivity detail = launch(CMYMessageDetailActivity.class, new Intent());
        assertEquals("M11", text(detail, R.id.msg_cart_detail_title));
        // The detail shows the time without seconds.
        assertEquals("2015-06-01 12:30", text(detail, R.id.msg_cart_detail_time));
        assertEquals(View.GONE, detail.findViewById(R.id.msg_cart_detail_btn).getVisibility());
    }

    @Test
    public void emptyViewFollowsTheListAndARefusedReadOpensNothing() {
        Store.User user = loggedIn("13800000001", "secret1");
        final CMYMessageActivity empty = launch(CMYMessageActivity.class, new Intent());
        // An empty first load shows the empty view once the reply arrives.
        waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());

        message(user, "M1", "0");
        empty.refreshData();
        waitFor(() -> rows(empty).getCount() == 1);
        assertEquals(View.GONE, empty.findViewById(R.id.empty_view).getVisibility());

        final CMYMessageActivity activity = empty;
        // With the store cleared, the server reports the clicked message as gone. The list shows
        // that toast and starts no detail, and the unread count stays at the 1 from the last load.
        store.messages.clear();
        nextStarted();
        row(activity, 0).findViewById(R.id.container).performClick();
        waitFor(() -> lastToast() != null);
        settle();
        assertEquals("消息不存在", lastToast());
        assertNull(nextStarted());
        assertEquals("1", unread());
    }

    @Test
    public void detailButtonOpensTheOrderOrThePage() {
        // The message is put straight into the data cache, so no server is involved in these
        // detail checks.
        CMYMessage order = new CMYMessage();
        order.Title = "订单已发货";
        order.Content = "";
        order.Instime = "1433145600";
        // Type "2" treats CoreData as an order id, and the button opens that order's detail with
        // it.
        order.Type = "2";
        order.CoreData = "77";
        app.getDataCache().put("key_transfer_msg", order);
        CMYMessageDetailActivity detail = launch(CMYMessageDetailActivity.class, new Intent());
        detail.findViewById(R.id.msg_cart_detail_btn).performClick();
        Intent next = nextStarted();
        assertEquals(CMYOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("key_intent_id"));

        // Type "4" treats CoreData as a web address. The button opens the web screen with that
        // address and passes the message title on as the page title.
        order.Type = "4";
        order.CoreData = "http://127.0.0.1/page.html";
        app.getDataCache().put("key_transfer_msg", order);
        detail = launch(CMYMessageDetailActivity.class, new Intent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.msg_cart_detail_btn).getVisibility());
        detail.findViewById(R.id.msg_cart_detail_btn).performClick();
        next = nextStarted();
        assertEquals(CMYWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page.html", next.getStringExtra("key_intent_url"));
        assertEquals("订单已发货", next.getStringExtra("key_intent_title"));
        // Made again with no message handed over: it closes.
        assertTrue(launch(CMYMessageDetailActivity.class, new Intent()).isFinishing());
    }
}
