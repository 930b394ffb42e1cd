package com.evravex.msparts.requirements;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evravex.msparts.AppTestBase;
import com.evravex.stub.server.Store;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/**
 * Requirements of the store's members, sellers' offers through the server's seller/offer path, and
 * drags on the screens' pull lists.
 */
abstract class RequirementsBase extends AppTestBase {


    /** A requirement of user, published and taking offers; pictures are comma-joined URLs. */
    Store.Requirement need(Store.User user, String name, String vinPic, String pics) {
        Store.Requirement need = new Store.Requirement();
        need.MemberID = user.MemberID;
        need.CarBrand = "大众";
        need.NeedName = name;
        need.NeedNum = "2";
        need.NeedUnit = "件";
        need.VinPic = vinPic;
        need.NeedPics = pics;
        need.Status = "1";
        return store.addRequirement(need);
    }

    /** A seller's offer on a requirement, made through the server's seller path. */
    Store.Offer offer(Store.Requirement need, String brand, String price) throws Exception {
        String reply = post("seller/offer", "NeedID", need.NeedID, "PartsBrandName", brand, "Price", price,
                "Num", "2", "PartCode", "PC-" + brand, "QualityDate", "一年", "Is7", "1");
        if (!reply.contains("\"flag\":1")) {
            throw new AssertionError(reply);
        }
        return store.offers.get(store.offers.size() - 1);
    }

    /** Posts a form to the server stand-in; the reply's JSON text. */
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

    /** Drags a finger over a view by a share of its height: down (> 0) from its top, up (< 0) from its bottom. */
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
    }

    /** Lets the screens lay out (the main looper's clock moves on by a few frames). */
    void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
