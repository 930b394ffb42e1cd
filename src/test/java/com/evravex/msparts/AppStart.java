/*
 * Starts the stub ApiServer and points the app's base-URL preference at it. It then opens the
 * launcher activity and each activity the app starts afterwards, printing every screen's visible
 * texts to standard out. The loop moves the main looper's clock on one second per round and ends
 * after QUIET_SECONDS rounds in a row with no new activity.
 */
package com.evravex.msparts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.net.ApiClient;
import com.evravex.stub.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (not a test): launches the manifest's launcher activity with its Application under
 * Robolectric, against the server stand-in, and prints each screen it reaches with its visible
 * texts. Run with `mvn test -Dtest=AppStart` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Seconds of app time to follow the app for after the last new screen. */
    private static final int QUIET_SECONDS = 10;

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // Uses the port system property when it is set, otherwise 0.
        server.start(Integer.getInteger("port", 0));
        System.out.println("Server stand-in at " + server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Set before the first activity is created, so the requests made during its creation
            // already go to this server.
            CMYApplication.getInstance().getPreferences().put(ApiClient.KEY_BASE_URL, server.getBaseUrl());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            show(intent);
            // quiet counts rounds without a new screen and each new screen resets it; with
            // QUIET_SECONDS 10, a screen opened at app second 3 keeps the run going until about
            // second 13.
            for (int quiet = 0; quiet < QUIET_SECONDS; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The real-time pause gives background threads, such as request threads, time to
                // post their replies before the looper is drained.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // Takes at most one started activity off the recorded list per round; null when
                // none is waiting.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    show(next);
                    quiet = 0;
                } else {
                    quiet++;
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the new screen's first requests answer in real time before its looper work runs and
        // its texts are read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== Screen: " + type.getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Trims each text and turns newlines into spaces so it prints on one line; blank
                // texts are dropped.
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
