/*
 * Drives the login screen. A correct login stores the encrypted token and phone, the account, the
 * default car and the push ids, then opens the main activity. Input checks and a server refusal
 * keep the screen open. The saved-account popup fills in and deletes phone numbers, and cancelling
 * the register screen leaves login open.
 */
package com.evravex.msparts.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evravex.common.provider.Constants;
import com.evravex.common.util.DesCipher;
import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYLoginActivity;
import com.evravex.msparts.activity.CMYMainActivity;
import com.evravex.msparts.activity.CMYRegisterActivity;
import com.evravex.msparts.application.AccountStore;
import com.evravex.msparts.application.LoginObserver;
import com.evravex.msparts.db.model.ListItem;
import com.evravex.stub.server.Store;

import org.junit.Test;

/** Login, its checks and the saved accounts. */
public class LoginTest extends AppTestBase {

    private CMYLoginActivity login;

    /**
     * Types the phone into edt_phone and the password into phoneNumberEditText2, then taps login
     * and settles.
     */
    private void submit(String phone, String password) {
        type(login, R.id.edt_phone, phone);
        type(login, R.id.phoneNumberEditText2, password);
        tap(login, R.id.btn_login);
    }

    /**
     * Asserts the error line is visible before reading it, so a stale hidden text cannot pass.
     */
    private String error() {
        assertEquals(View.VISIBLE, login.findViewById(R.id.txt_error).getVisibility());
        return text(login, R.id.txt_error);
    }

    @Test
    public void loginKeepsTheTokenAccountAndDefaultCarAndGoesHome() {
        Store.User user = store.addUser("13800000001", "secret1");
        // Two cars; only the second has DefaultCar "1", so RepoID 7 and its plate are expected as
        // the current car, not the first in the list.
        Store.Car other = new Store.Car();
        other.RepoID = "5";
        Store.Car car = new Store.Car();
        car.RepoID = "7";
        car.PlateNumber = "沪A12345";
        car.DefaultCar = "1";
        user.cars.add(other);
        user.cars.add(car);
        // Push ids saved beforehand are expected to reach the server user with the login.
        app.getPreferences().put("push_user_id", "pushUser");
        app.getPreferences().put("push_channel_id", "pushChannel");

        login = launch(CMYLoginActivity.class, new Intent());
        assertEquals("登录", title(login));
        submit("13800000001", "secret1");

        assertEquals("31.230416,121.473701", user.coordinates);
        assertEquals("pushUser", user.pushUserId);
        assertEquals("pushChannel", user.pushChannelId);
        // The stored token is encrypted with DesCipher and CIPHER_KEY; decrypted, it must map back
        // to this user in the store.
        String token = DesCipher.decrypt(Constants.CIPHER_KEY, app.getPreferences().get("user_token", ""));
        assertEquals(user, store.userForToken(token));
        assertEquals("13800000001", DesCipher.decrypt(Constants.CIPHER_KEY, app.getPreferences().get("user_phone", "")));
        ListItem account = app.getAccountStore().getCurrentAccount();
        assertEquals("13800000001", account.getPhone());
        assertEquals("secret1", account.getPassword());
        // The first broadcast after the login is the account-changed action.
        assertEquals(LoginObserver.ACTION_ACCOUNT_CHANGED, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("7", app.getCarManager().getCarArchives().RepoID);
        assertTrue(app.getPreferences().get("current_car", "").contains("沪A12345"));
        assertEquals(CMYMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksThePhoneAndPasswordAndShowsARefusal() {
        store.addUser("13800000001", "secret1");
        login = launch(CMYLoginActivity.class, new Intent());
        // The refusals come in this order: empty phone, phone format (here a number starting 12),
        // empty password, then length, where 12345 has 5 characters against the 6 to 12 allowed.
        submit("", "secret1");
        assertEquals("请输入手机号码", error());
        submit("12800000001", "secret1");
        assertEquals("手机号码格式不正确", error());
        submit("13800000001", "");
        assertEquals("请输入密码", error());
        submit("13800000001", "12345");
        assertEquals("密码长度为6-12位", error());
        // None of these refusals opens another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // A build whose manifest names no UMENG_CHANNEL still sends the login.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("UMENG_CHANNEL");
        // A wrong password passes the input checks; the server's refusal becomes a toast, no token
        // is saved and the screen stays open.
        submit("13800000001", "secret2");
        assertEquals("密码错误", lastToast());
        assertEquals("", app.getPreferences().get("user_token", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedAccountsFillAndLeaveThePhoneField() {
        AccountStore accounts = app.getAccountStore();
        accounts.saveAccount(new ListItem("13800000001", "secret1", "1"));
        accounts.saveAccount(new ListItem("13800000002", "secret2", "1"));
        login = launch(CMYLoginActivity.class, new Intent());
        EditText phone = (EditText) login.findViewById(R.id.edt_phone);
        // With two saved accounts, the phone field starts with the one saved later.
        assertEquals("13800000002", phone.getText().toString());

        login.findViewById(R.id.accountSettingButton).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the first row fills in its phone and closes the popup.
        list.getAdapter().getView(0, null, list).findViewById(R.id.account_item_row).performClick();
        assertEquals("13800000001", phone.getText().toString());
        assertFalse(popup.isShowing());

        login.findViewById(R.id.accountSettingButton).performClick();
        assertTrue(popup.isShowing());
        // Deleting the first row removes 13800000001 from the store and puts the remaining
        // account's phone back into the field, while the popup stays up.
        list.getAdapter().getView(0, null, list).findViewById(R.id.account_item_delete).performClick();
        assertEquals(1, accounts.getAccounts().size());
        assertEquals("13800000002", phone.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        // The button toggles the popup, so this click hides it.
        login.findViewById(R.id.accountSettingButton).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void backFromRegisterLeavesLoginOpen() {
        login = launch(CMYLoginActivity.class, new Intent());
        // The right action opens register for a result. Here the register activity is launched on
        // its own, and its result code is handed back to login by hand.
        login.onRightActionClick();
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(CMYRegisterActivity.class.getName(), open.getComponent().getClassName());
        CMYRegisterActivity register = launch(CMYRegisterActivity.class, new Intent());
        register.findViewById(R.id.actionbar_home_btn).performClick();
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(open, shadowOf(register).getResultCode(), null);
        assertFalse(login.isFinishing());
    }
}
