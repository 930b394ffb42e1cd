package com.evravex.msparts.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evravex.msparts.AppTestBase;
import com.evravex.stub.pay.PayProvider;
import com.evravex.stub.server.Store;

import org.junit.Before;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;

/**
 * A member with a default address, requirements with sellers' offers (seller/offer), cart rows
 * (v1/cart/add) and orders made, paid and shipped through the server stand-in's own paths.
 */
abstract class OrdersBase extends AppTestBase {

    Store.User me;

    @Before
    public void member() {
        PayProvider.reset();
        me = loggedIn("13800000001", "secret");
        Store.Address address = new Store.Address();
        address.AddressID = store.nextId();
        address.MemberID = me.MemberID;
        address.Name = "张三";
        address.Mobile = "13800000001";
        address.Province = "上海市";
        address.City = "上海市";
        address.Area = "黄浦区";
        address.Detail = "人民大道1号";
        address.IsDefault = "1";
        store.addresses.add(address);
    }

    /** A requirement of the member with a seller's offer (Num 2) on it, put into the cart. */
    Store.Requirement inCart(String name, String brand, String price) throws Exception {
        return inCart(name, brand, price, null, null);
    }

    Store.Requirement inCart(String name, String brand, String price, String vinPic, String pics) throws Exception {
        Store.Requirement need = new Store.Requirement();
        need.MemberID = me.MemberID;
        need.CarBrand = "大众";
        need.NeedName = name;
        need.NeedNum = "2";
        need.NeedUnit = "件";
        need.NeedFlow = "快递";
        need.VinPic = vinPic;
        need.NeedPics = pics;
        need.Status = "1";
        store.addRequirement(need);
        ok(post("seller/offer", "NeedID", need.NeedID, "PartsBrandName", brand, "Price", price, "Num", "2",
                "PartCode", "PC-" + brand, "QualityDate", "一年", "Is7", "1"));
        ok(post("v1/cart/add", "Token", token(), "NeedID", need.NeedID,
                "OfferID", store.offers.get(store.offers.size() - 1).OfferID));
        return need;
    }

    /** Orders the cart rows of the needs as one order (v2/order/add); the new order. */
    Store.Order order(String bonusId, String taxId, Store.Requirement... needs) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (Store.Requirement need : needs) {
            ids.append(ids.length() == 0 ? "" : ",").append(need.NeedID);
        }
        ok(post("v2/order/add", "Token", token(), "Result",
                "[{\"NeedID\":\"" + ids + "\",\"BonusID\":\"" + bonusId + "\",\"TaxID\":\"" + taxId + "\"}]"));
        return store.orders.get(store.orders.size() - 1);
    }

    /** A new order of one part, paid ("2"), shipped ("3") or received ("4") as type asks. */
    Store.Order order(String type, String name) throws Exception {
        Store.Order order = order("", "", inCart(name, "博世", "60"));
        if (type.compareTo("1") > 0) {
            PayProvider.setPaid(order.UnitePayID, true);
            ok(post("v1/order/pay", "Token", token(), "UnitePayID", order.UnitePayID));
        }
        if (type.compareTo("2") > 0) {
            ok(post("seller/ship", "OrderID", order.OrderID, "SendMan", "李四", "SendMobile", "13900000000",
                    "Content", "已揽件"));
        }
        if (type.compareTo("3") > 0) {
            ok(post("v1/order/receipt", "Token", token(), "OrderID", order.OrderID));
        }
        return order;
    }

    Store.Coupon coupon(String money) {
        Store.Coupon coupon = new Store.Coupon();
        coupon.BonusID = store.nextId();
        coupon.MemberID = me.MemberID;
        coupon.BonusName = "满减券" + money;
        coupon.BonusMoney = money;
        coupon.ValidTime = "2099-12-31";
        coupon.Type = "1";
        store.coupons.add(coupon);
        return coupon;
    }

    Store.Tax tax() {
        Store.Tax tax = new Store.Tax();
        tax.TaxID = store.nextId();
        tax.MemberID = me.MemberID;
        tax.TaxName = "某某汽修公司";
        tax.TaxNum = "91310000123456789X";
        tax.TaxBank = "工商银行";
        tax.TaxAccount = "6222000011112222";
        tax.TaxMobile = "021-12345678";
        tax.TaxAddress = "上海市黄浦区";
        tax.IsDefault = "0";
        store.taxes.add(tax);
        return tax;
    }

    private String token() {
        for (Map.Entry<String, String> entry : store.tokens.entrySet()) {
            if (entry.getValue().equals(me.MemberID)) {
                return entry.getKey();
            }
        }
        throw new IllegalStateException();
    }

    static void ok(String reply) {
        if (!reply.contains("\"flag\":1")) {
            throw new AssertionError(reply);
        }
    }

    String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Texts of the visible views under view, joined with "|". */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    /** Drags over a view by a share of its height: down (> 0) from its top, up (< 0) from its bottom. */
    void drag(View view, float share) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = share > 0 ? view.getHeight() * 0.05f : view.getHeight() * 0.95f;
        float dy = view.getHeight() * share;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Lets the screens lay out. */
    void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
