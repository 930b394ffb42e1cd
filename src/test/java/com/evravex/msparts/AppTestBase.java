package com.evravex.msparts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

import java.lang.reflect.Field;
import java.time.Duration;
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

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
