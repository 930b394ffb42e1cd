/*
 * Robolectric tests of registration with an SMS code, of its refusals and of the agreement pages.
 * Asking for a code makes the stub Store record one, and the screen fills it in, locks the phone
 * field and starts a 60-second countdown on the button. The code can also be filled from an
 * SMS_RECEIVED broadcast, whose raw PDU smsPdu builds. A successful registration stores the member
 * with the password and coordinates, saves an encrypted token, broadcasts the account change once
 * and opens the main screen. Refusals leave the screen open and save no token.
 */
package com.evravex.msparts.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.evravex.common.provider.Constants;
import com.evravex.common.util.DesCipher;
import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYAgreementActivity;
import com.evravex.msparts.activity.CMYMainActivity;
import com.evravex.msparts.activity.CMYRegisterActivity;
import com.evravex.msparts.activity.CMYWebActivity;
import com.evravex.msparts.util.AgreementText;
import com.evravex.stub.server.Store;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Register with an SMS code, its refusals, and the agreement page. */
public class RegisterTest extends AppTestBase {

    /**
     * No member has this number until a test adds one, so registering with it counts as a new
     * phone.
     */
    private static final String PHONE = "13800000009";

    /**
     * Set by askForCode or by the test itself, and used by submit, so one of them must run first.
     */
    private CMYRegisterActivity register;

    /**
     * Launches a fresh register screen, requests a code and returns the one the stub store
     * recorded for PHONE.
     */
    private String askForCode() {
        register = launch(CMYRegisterActivity.class, new Intent());
        type(register, R.id.edt_phone, PHONE);
        tap(register, R.id.get_code_btn);
        return store.verifyCodes.get(PHONE);
    }

    private void submit(String code, String password) {
        type(register, R.id.verifycode_input, code);
        // On this screen the field with id login_phone_input takes the password.
        type(register, R.id.login_phone_input, password);
        tap(register, R.id.btn_login);
    }

    @Test
    public void registerWithTheSmsCodeLogsIn() {
        String code = askForCode();
        EditText codeField = (EditText) register.findViewById(R.id.verifycode_input);
        Button codeButton = (Button) register.findViewById(R.id.get_code_btn);
        assertEquals(code, codeField.getText().toString());
        assertEquals("验证码已发送", text(register, R.id.error_text));
        assertFalse(codeButton.isEnabled());
        assertFalse(register.findViewById(R.id.edt_phone).isEnabled());
        // Right after sending, the button is disabled and counts down from 60 seconds.
        assertEquals("60秒后重新获取", codeButton.getText().toString());

        // Clearing the field first shows that the SMS broadcast, not the earlier fill, supplies
        // the code below.
        codeField.setText("");
        // The broadcast carries the raw PDU in the pdus extra with format 3gpp; the screen has to
        // read the code out of the message text.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] { smsPdu("10690000", "【MSParts】验证码" + code + "，5分钟内有效") })
                .putExtra("format", "3gpp"));
        settle();
        assertEquals(code, codeField.getText().toString());

        // At 58 s the countdown is still running; 3 s more passes the 60 s mark, and the button is
        // enabled again with its original label.
        advance(58_000);
        assertFalse(codeButton.isEnabled());
        advance(3_000);
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());

        submit(code, "secret9");
        Store.User user = store.findUserByMobile(PHONE);
        assertEquals("secret9", user.password);
        // Registration also stores coordinates on the member as "latitude,longitude" text.
        assertEquals("31.230416,121.473701", user.coordinates);
        // The token is saved in preferences encrypted with DesCipher under Constants.CIPHER_KEY;
        // once decrypted it must map to the new member in the store.
        String token = DesCipher.decrypt(Constants.CIPHER_KEY, app.getPreferences().get("user_token", ""));
        assertEquals(user, store.userForToken(token));
        assertEquals(PHONE, app.getAccountStore().getCurrentAccount().getPhone());
        // Exactly one account-changed broadcast is sent for the registration.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.account.changed".equals(i.getAction())).count());
        assertEquals(CMYMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registerNeedsTheSentCodeAndANewPhone() {
        register = launch(CMYRegisterActivity.class, new Intent());
        type(register, R.id.edt_phone, PHONE);
        // Submitting before any code was requested is refused on the screen with a visible error
        // text, without a server call.
        submit("123456", "secret9");
        assertEquals(View.VISIBLE, register.findViewById(R.id.error_text).getVisibility());
        assertEquals("请先获取验证码", text(register, R.id.error_text));

        String code = askForCode();
        // Chooses a code that surely differs from the stored one, so the server answers with a
        // wrong-code toast.
        submit(code.equals("111111") ? "222222" : "111111", "secret9");
        assertEquals("验证码错误", lastToast());
        // Adding a member with PHONE after the code was sent makes the correct code fail with
        // "already registered".
        store.addUser(PHONE, "other1");
        submit(code, "secret9");
        assertEquals("该手机号已注册", lastToast());
        assertFalse(register.isFinishing());
        // None of the refused attempts saved a token.
        assertEquals("", app.getPreferences().get("user_token", ""));
    }

    @Test
    public void agreementShowsItsPages() {
        register = launch(CMYRegisterActivity.class, new Intent());
        register.findViewById(R.id.login_agreement_txt).performClick();
        Intent open = nextStarted();
        assertEquals(CMYWebActivity.class.getName(), open.getComponent().getClassName());
        CMYWebActivity web = launch(CMYWebActivity.class, open);
        assertEquals("示例应用用户协议", title(web));
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.main_content)).getChildAt(0);
        // The web page is the first child of main_content, and it loads the agreement URL.
        assertEquals("http://www.agreement.example/operation.html", shadowOf(page).getLastLoadedUrl());

        CMYAgreementActivity agreement = launch(CMYAgreementActivity.class, new Intent());
        assertEquals(AgreementText.getText(), text(agreement, R.id.agreement_text));
    }

    /** An SMS-DELIVER PDU (GSM, UCS-2 text) from the number from. */
    static byte[] smsPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes: "10690000" gives 8.
        pdu.write(from.length());
        // 0x81 is the type-of-address octet: unknown type of number, ISDN numbering plan.
        pdu.write(0x81);
        // An odd digit count is padded with F so the digits pair up into whole bytes.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Semi-octet order puts the second digit of each pair in the high nibble, so "10"
            // becomes 0x01 and "69" becomes 0x96.
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        pdu.write(new byte[] { 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 }, 0, 7); // time stamp
        // UCS-2 text is written as UTF-16BE, and the length byte counts bytes at two per
        // character: the 25-character message gives 50.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
