/*
 * Robolectric tests drive the forgotten-password and change-password screens against the stub
 * server's Store and check both the screen state and the stored user. The reset test starts on the
 * forget screen, which passes the phone number to the reset screen in an intent extra. The reset
 * screen shows the code the store generated, saves the new password and clears that code. Its OK
 * result is then relayed back so the forget screen finishes too. The other tests walk each
 * validation message in order, then check that a refused code or a wrong old password leaves the
 * stored password unchanged.
 */
package com.evravex.msparts.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYPwdForgetActivity;
import com.evravex.msparts.activity.CMYPwdModifyActivity;
import com.evravex.msparts.activity.CMYPwdResetActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;

/** Forgotten password (forget, reset) and changing the password. */
public class PasswordTest extends AppTestBase {

    /**
     * The reset and modify screens share these three view ids, so one helper fills the new
     * password and its confirmation and then submits on either screen.
     */
    private void submit(Activity screen, String newPassword, String confirm) {
        type(screen, R.id.new_pwd_input, newPassword);
        type(screen, R.id.confirm_pwd_input, confirm);
        tap(screen, R.id.login_submit_button);
    }

    @Test
    public void resetSetsANewPasswordWithTheSmsCode() {
        Store.User user = store.addUser("13800000001", "secret1");
        CMYPwdForgetActivity forget = launch(CMYPwdForgetActivity.class, new Intent());
        type(forget, R.id.edt_phone, "13800000001");
        forget.findViewById(R.id.btn_login).performClick();
        // The forget screen starts the reset screen for a result; this captured intent is used to
        // launch reset and later to answer the forget screen.
        Intent open = shadowOf(forget).getNextStartedActivityForResult().intent;
        assertEquals("13800000001", open.getStringExtra("key_intent_phone"));

        CMYPwdResetActivity reset = launch(CMYPwdResetActivity.class, open);
        // The stub store keeps the last code sent per phone, and the reset screen is expected to
        // have filled that code in already.
        String code = store.verifyCodes.get("13800000001");
        assertEquals(code, text(reset, R.id.verifycode_input));
        assertEquals("验证码已发送至手机 13800000001", text(reset, R.id.phone_hint));
        submit(reset, "secret2", "secret2");
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("secret2", user.password);
        // A successful reset consumes the code, so the store no longer holds one for this phone.
        assertEquals(null, store.verifyCodes.get("13800000001"));

        // Relaying RESULT_OK to the forget screen makes it finish with RESULT_OK as well.
        shadowOf(forget).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
    }

    @Test
    public void resetChecksThePasswordsAndTheCode() {
        Store.User user = store.addUser("13800000001", "secret1");
        CMYPwdResetActivity reset = launch(CMYPwdResetActivity.class,
                new Intent().putExtra("key_intent_phone", "13800000001"));
        // Each submit shows only the first rule that fails: empty password, length below 6
        // ("12345" has 5 characters), missing confirmation, then a mismatch.
        submit(reset, "", "");
        assertEquals("请输入新密码", text(reset, R.id.error_text));
        submit(reset, "12345", "12345");
        assertEquals("密码长度为6-12位", text(reset, R.id.error_text));
        submit(reset, "secret2", "");
        assertEquals("请再次输入新密码", text(reset, R.id.error_text));
        submit(reset, "secret2", "secret3");
        assertEquals("两次输入的密码不一致", text(reset, R.id.error_text));
        String code = store.verifyCodes.get("13800000001");
        // Picks a code sure to differ from the stored one: if the store holds 111111, 222222 is
        // typed, otherwise 111111.
        type(reset, R.id.verifycode_input, code.equals("111111") ? "222222" : "111111");
        submit(reset, "secret2", "secret2");
        assertEquals("验证码错误", lastToast());
        // The server refused the code, so the stored password stays secret1.
        assertEquals("secret1", user.password);
    }

    @Test
    public void modifyChecksTheOldPassword() {
        Store.User user = loggedIn("13800000001", "secret1");
        CMYPwdModifyActivity modify = launch(CMYPwdModifyActivity.class, new Intent());
        // On the modify screen the field with id login_phone_input takes the original password.
        type(modify, R.id.login_phone_input, "");
        submit(modify, "secret2", "secret2");
        assertEquals("请输入原密码", text(modify, R.id.error_text));
        type(modify, R.id.login_phone_input, "secret1");
        submit(modify, "secret2", "secret3");
        assertEquals("两次输入的密码不一致", text(modify, R.id.error_text));
        // A wrong old password passes the local checks but is refused by the server with a toast,
        // and the screen stays open.
        type(modify, R.id.login_phone_input, "secret0");
        submit(modify, "secret2", "secret2");
        assertEquals("原密码错误", lastToast());
        assertFalse(modify.isFinishing());

        type(modify, R.id.login_phone_input, "secret1");
        submit(modify, "secret2", "secret2");
        assertEquals("secret2", user.password);
        assertTrue(modify.isFinishing());
    }
}
