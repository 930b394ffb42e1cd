/*
 * Tests the settings screen and the update service against a release held in the store. release
 * saves a fixed APK body, makes it the store's current release and returns the download URL.
 * checkUpdate clears earlier dialogs and toasts, presses check-update and waits for either
 * outcome. The tests cover the password entry, the once-a-day offer of a non-forced update, the
 * forced update dialog, a confirmed download with its install notification, and the silent check's
 * pre-download.
 */
package com.evravex.msparts.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYLoginActivity;
import com.evravex.msparts.activity.CMYPwdModifyActivity;
import com.evravex.msparts.activity.setting.CMYSettingActivity;
import com.evravex.msparts.service.UpdateService;
import com.evravex.msparts.util.DateUtil;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Settings (password, version check) and the update service's download. */
public class UpdateTest extends AppTestBase {

    /**
     * A fixed APK body, compared byte for byte with the downloaded file.
     */
    private static final byte[] APK = "PK-new-version-of-the-app".getBytes();

    /**
     * The returned URL is the base URL plus the stored file's path, which is what the service
     * should receive.
     */
    private String release(int versionCode, boolean forced) {
        Store.Release release = new Store.Release();
        release.versionCode = versionCode;
        release.forceUpdate = forced;
        release.updateContent = "修复若干问题";
        release.apk = store.saveFile(new Store.StoredFile("msparts.apk", "application/vnd.android.package-archive", APK));
        store.release = release;
        return server.getBaseUrl() + release.apk;
    }

    /**
     * Both shadows are reset so the wait cannot end on an older dialog or toast. A null result
     * means the check ended with a toast only.
     */
    private AlertDialog checkUpdate(CMYSettingActivity settings) {
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        settings.findViewById(R.id.setting_check_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || lastToast() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void settingsOpensPasswordChangeAndOffersANewerVersion() {
        CMYSettingActivity settings = launch(CMYSettingActivity.class, new Intent());
        settings.findViewById(R.id.setting_modify_pwd).performClick();
        // While logged out, the password entry leads to the login screen instead of the change
        // screen.
        assertEquals(CMYLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        loggedIn("13800000001", "secret1");
        settings.findViewById(R.id.setting_modify_pwd).performClick();
        assertEquals(CMYPwdModifyActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With no release in the store, the check shows only the up-to-date toast.
        assertNull(checkUpdate(settings));
        assertEquals("已是最新版本", lastToast());

        String url = release(2, false);
        AlertDialog dialog = checkUpdate(settings);
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        // Confirming starts UpdateService with the release URL, its version code and key_from "1".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(url, service.getStringExtra("key_intent_url"));
        assertEquals(2, service.getIntExtra("key_intent_version", 0));
        assertEquals("1", service.getStringExtra("key_from"));
    }

    @Test
    public void aNonForcedUpdateIsOfferedOnceADayAForcedOneAlways() {
        release(2, false);
        CMYSettingActivity settings = launch(CMYSettingActivity.class, new Intent());
        String today = DateUtil.formatDay(String.valueOf(System.currentTimeMillis() / 1000));

        // A past day in last_update_date lets the non-forced offer appear. Showing it rewrites the
        // value to today, formatted by DateUtil.formatDay from the current time in seconds.
        app.getPreferences().put("last_update_date", "2015-06-01");
        assertTrue(checkUpdate(settings).isShowing());
        assertEquals(today, app.getPreferences().get("last_update_date", ""));

        ShadowAlertDialog.reset();
        // The second check on the same day shows no dialog.
        tap(settings, R.id.setting_check_update);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A forced release replaces the release notes with a fixed message and cannot be
        // cancelled. Its negative button closes settings.
        release(3, true);
        AlertDialog forced = checkUpdate(settings);
        assertEquals(app.getString(R.string.update_force_message), shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void confirmedUpdateDownloadsTheApkAndOffersToInstallIt() throws Exception {
        String url = release(2, false);
        // Starts the service with the same extras the dialog's confirm sends.
        Intent start = new Intent(app, UpdateService.class).putExtra("key_intent_url", url)
                .putExtra("key_intent_version", 2).putExtra("key_from", "1");
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // The service writes app_apk_url once the download is saved, so the test waits for it to
        // be set.
        waitFor(() -> !app.getPreferences().get("app_apk_url", "").isEmpty());

        File apk = new File(app.getPreferences().get("app_apk_url", ""));
        // The file name is MSParts followed by the version code.
        assertEquals("MSParts2.apk", apk.getName());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals(2, (int) app.getPreferences().get("app_versioncode", 0));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished download replaces notification 0 with an install prompt. Its content intent
        // views the saved file as an Android package.
        Notification done = shadowOf(manager).getNotification(0);
        assertEquals("下载完成，点击安装", shadowOf(done).getContentText().toString());
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void silentCheckPreDownloadsANonForcedUpdateOnce() throws Exception {
        release(2, false);
        // An intent without a URL makes the service check for a release itself and fetch a
        // non-forced one in advance.
        Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> !app.getPreferences().get("app_apk_url", "").isEmpty());
        File apk = new File(app.getPreferences().get("app_apk_url", ""));
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));

        // Appending one byte marks the file. If the second silent run leaves it at APK.length + 1,
        // the existing download was kept rather than fetched again.
        FileOutputStream out = new FileOutputStream(apk, true);
        out.write('!');
        out.close();
        Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)).create().startCommand(0, 1);
        settle();
        assertEquals(APK.length + 1, apk.length());

        // A forced update is not fetched in advance; the older download goes.
        release(3, true);
        // For a forced release the service clears app_apk_url and deletes the earlier file. It
        // does not fetch the new version, so MSParts3.apk stays empty or missing.
        Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> app.getPreferences().get("app_apk_url", "").isEmpty());
        settle();
        assertFalse(apk.exists());
        assertFalse(new File(apk.getParentFile(), "MSParts3.apk").length() > 0);
    }
}
