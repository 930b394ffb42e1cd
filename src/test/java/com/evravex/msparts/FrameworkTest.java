/*
 * Checks the request path that screens share, using the introduction and refund-detail activities.
 * A seeded requirement's count reaches a text view, while an error thrown by a registered handler
 * and a stopped server each end in a toast. The shop phone button dials after a confirm dialog,
 * but only while the package declares its permissions.
 */
package com.evravex.msparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.evravex.msparts.activity.CMYIntroduceActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundDetailActivity;
import com.evravex.msparts.bean.requirement.CMYRequirement;
import com.evravex.stub.server.ApiException;
import com.evravex.stub.server.ApiHandler;
import com.evravex.stub.server.Call;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The framework under every screen: a request goes out through sendRequest and its reply comes back
 * to the screen; error replies and failed requests show their toast; the phone button dials.
 */
public class FrameworkTest extends AppTestBase {

    @Test
    public void replyReachesTheScreen() {
        // A requirement created 24 hours back with NeedNum 7, which the introduction screen is
        // expected to show in its yesterday count.
        Store.Requirement need = new Store.Requirement();
        need.NeedName = "刹车片";
        need.NeedNum = "7";
        need.createdAt = System.currentTimeMillis() - 24L * 3600 * 1000;
        store.addRequirement(need);

        CMYIntroduceActivity intro = launch(CMYIntroduceActivity.class, new Intent());

        String yesterday = text(intro, R.id.yesterdayNumView);
        assertTrue(yesterday, yesterday.contains("7"));
    }

    @Test
    public void errorReplyShowsItsMessage() {
        // Replaces the handler for the login path; the test expects the request the introduction
        // screen makes on launch to get this error, with its message shown as the toast.
        server.register("v1/login/index", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                throw new ApiException("服务器维护中");
            }
        });

        launch(CMYIntroduceActivity.class, new Intent());

        assertEquals("服务器维护中", lastToast());
    }

    @Test
    public void missingReplyShowsTheGenericToast() {
        // With the server stopped before launch the request fails outright, and the expected toast
        // is the app string with this resource id.
        server.stop();

        launch(CMYIntroduceActivity.class, new Intent());

        assertEquals(app.getString(2131230741), lastToast());
    }

    @Test
    public void phoneButtonAsksToDialOnlyWithThePermission() {
        CMYRequirement need = new CMYRequirement();
        need.NeedID = "1";
        need.After = "4";
        Intent intent = new Intent().putExtra("key_intent_data", need);
        String number = app.getString(2131231088);

        CMYRefundDetailActivity screen = launch(CMYRefundDetailActivity.class, intent);
        screen.findViewById(R.id.shop_phone).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("确认拨打" + number, shadowOf(dialog).getMessage().toString());
        // Confirming the dialog and settling should leave a call intent with a tel: URI as the
        // next started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + number, dial.getData().toString());

        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Emptying the requested permissions makes the second tap refuse: the latest dialog stays
        // the first one and a toast with this resource string appears instead.
        info.requestedPermissions = new String[0];
        screen.findViewById(R.id.shop_phone).performClick();
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(app.getString(2131230888), lastToast());
    }
}
