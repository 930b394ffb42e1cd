package com.evravex.msparts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evravex.common.provider.Constants;
import com.evravex.common.util.DesCipher;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.net.ApiClient;
import com.evravex.stub.server.ApiServer;
import com.evravex.stub.server.Store;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against a fresh server stand-in on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;
    protected Store store;
    protected CMYApplication app;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.start(0);
        store = server.getStore();
        app = CMYApplication.getInstance();
        app.getPreferences().put(ApiClient.KEY_BASE_URL, server.getBaseUrl());
        requestsDone(); // sets the counting pool up before the first request
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Creates the activity as Android would (create, start, resume) and lets its first requests answer. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent == null ? null : intent.setClass(app, type))
                .setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the app's requests have been answered and nothing is left to run now. */
    protected void settle() {
        int quiet = 0;
        // a request still on its way does not use up the rounds (a first request can take
        // seconds on a busy machine), up to a minute
        long deadline = System.currentTimeMillis() + 60000;
        for (int i = 0; i < 1000 && quiet < 3 && System.currentTimeMillis() < deadline; i++) {
            boolean done = requestsDone();
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && done;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            if (!done)
                i--;
            pause(5);
        }
    }

    /**
     * No request of the app's HTTP client is running or waiting, and no reply is being parsed (the
     * client parses JSON replies on threads of their own). The client gets a pool that counts its
     * requests from their submission (a plain pool shows a request neither queued nor active while
     * its thread is starting).
     */
    private static boolean requestsDone() {
        try {
            Field field = ApiClient.class.getDeclaredField("client");
            field.setAccessible(true);
            AsyncHttpClient client = (AsyncHttpClient) field.get(null);
            if (!(client.getThreadPool() instanceof CountingPool)) {
                client.setThreadPool(new CountingPool());
            }
            if (((CountingPool) client.getThreadPool()).pending.get() != 0) {
                return false;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.loopj.android.http.JsonHttpResponseHandler")) {
                    return false;
                }
            }
        }
        return true;
    }

    private static final class CountingPool extends ThreadPoolExecutor {
        final AtomicInteger pending = new AtomicInteger();

        CountingPool() {
            super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }

        @Override
        public void execute(Runnable task) {
            pending.incrementAndGet();
            super.execute(task);
        }

        @Override
        protected void afterExecute(Runnable task, Throwable failure) {
            pending.decrementAndGet();
        }
    }

    /** Runs the main looper until condition holds (at most about 5 s). */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
    }

    /** Moves the clock on, running what falls due, then settles. */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The screen the app asked to open last, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A user of the server stand-in, logged in on the app as after a login (token and phone kept encrypted). */
    protected Store.User loggedIn(String mobile, String password) {
        Store.User user = store.addUser(mobile, password);
        String token = store.issueToken(user);
        app.getPreferences().put("user_token", DesCipher.encrypt(Constants.CIPHER_KEY, token));
        app.getPreferences().put("user_phone", DesCipher.encrypt(Constants.CIPHER_KEY, mobile));
        return user;
    }

    /** A requirement of user, published and taking offers; pictures are comma-joined URLs. */
    protected Store.Requirement need(Store.User user, String name, String vinPic, String pics) {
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

    /** A seller's offer (Num 2) on a requirement, made through the server's seller path. */
    protected Store.Offer offer(Store.Requirement need, String brand, String price) throws Exception {
        ok(post("seller/offer", "NeedID", need.NeedID, "PartsBrandName", brand, "Price", price,
                "Num", "2", "PartCode", "PC-" + brand, "QualityDate", "一年", "Is7", "1"));
        return store.offers.get(store.offers.size() - 1);
    }

    /** Posts a form to the server stand-in; the reply's JSON text. */
    protected String post(String path, String... fields) throws Exception {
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

    /** Fails unless the server's reply says it succeeded. */
    protected static void ok(String reply) {
        if (!reply.contains("\"flag\":1")) {
            throw new AssertionError(reply);
        }
    }

    /** Lays the list out so that its rows exist. */
    protected static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Texts of the visible views under view, joined with "|". */
    protected static String texts(View view) {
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

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The title bar's title (the stand-in's third child). */
    protected static String title(Activity activity) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.actionbar);
        return ((TextView) bar.getChildAt(2)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks view id and settles. */
    protected void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    protected void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    /** Drags over a view by a share of its height: down (> 0) from its top, up (< 0) from its bottom; settles. */
    protected void drag(View view, float share) {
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

    /** Lets the screens lay out (the main looper's clock moves on by a few frames). */
    protected void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
