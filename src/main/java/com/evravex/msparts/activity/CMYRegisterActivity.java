/*
 * Registers a new account with a phone number, SMS code and password. onCreate also registers an
 * SMS receiver and starts location updates. submitLogin checks, in order, that a code was
 * requested, the code is present and the password is 6 to 12 characters long. It then sends these
 * together with location, push IDs, channel, device ID and app number under request code 87. A
 * reply for 87 stores the encrypted token and phone, saves the account, tells login observers and
 * closes the screen.
 */
package com.evravex.msparts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.json.JsonObject;
import com.evravex.common.provider.Constants;
import com.evravex.common.util.DesCipher;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.db.model.ListItem;
import com.evravex.msparts.request.CMYRegisterRequest;
import com.evravex.common.util.CommonUtils;
import com.evravex.common.util.AppUtil;
import com.evravex.msparts.view.EditTextWithDelete;

public class CMYRegisterActivity extends CMYBaseLoginActivity {
    private EditTextWithDelete passwordInput;
    private TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v_register);
        super.onCreate(savedInstanceState);
        registerSmsReceiver();
        startLocation();
    }

    @Override
    protected final void initView() {
        initTitle(R.string.register_title, this);
        // The password is read from the view with id login_phone_input.
        passwordInput = (EditTextWithDelete) findViewById(R.id.login_phone_input);
        verifyCodeInput = (EditTextWithDelete) findViewById(R.id.verifycode_input);
        getCodeButton = (Button) findViewById(R.id.get_code_btn);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.login_agreement_txt).setOnClickListener(this);
        verifyCodeInput.addTextChangedListener(new LoginTextWatcher(this));
        // phoneInput is used only after super.initView returns.
        super.initView();
        phoneInput.addTextChangedListener(new LoginTextWatcher(this));
        // tipView and errorText point to the same view. submitLogin hides it before checking the
        // fields again.
        tipView = errorText = (TextView) findViewById(R.id.error_text);
    }

    @Override
    public final void handleResponse(JsonObject json) {
        super.handleResponse(json);
        switch (requestCode) {
            case 87:
                JsonObject data = json.getJsonObject("data");
                // optString gives an empty string when the reply has no Token.
                String token = data.optString("Token", "");
                //保存用户信息和TOKEN
                CMYApplication.getInstance().getPreferences().put("user_token", DesCipher.encrypt(Constants.CIPHER_KEY, token));
                CMYApplication.getInstance().getPreferences().put("user_phone", DesCipher.encrypt(Constants.CIPHER_KEY, phoneNumber));
                //设置登录状态
                CMYApplication.getInstance().getAccountStore().saveAccount(new ListItem(phoneNumber,
                        passwordInput.getText().toString(), "1"));
                // Observers are told about the login only after the token and the account are
                // saved.
                CMYApplication.getInstance().getLoginObserver().notifyLogin();
                closeActivity();
                break;

            default:
                break;
        }
    }

    @Override
    public final void submitLogin() {
        tipView.setVisibility(View.GONE);
        String verifyCode = verifyCodeInput.getText().toString();
        // This runs before the code check, so a user who never asked for a code gets a different
        // message from one who left the field empty.
        if (!codeSent) {
            super.showError(R.string.error_getcode_verification_code);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            super.showError(R.string.error_invalid_verification_code);
            return;
        }
        String pwd = passwordInput.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            super.showError(R.string.error_invalid_password);
            return;
        }
        //验证密码的长度
        if (pwd.length() < 6
                || pwd.length() > 12) {
            super.showError(R.string.error_invalid_password_length);
            return;
        }

        //开始注册
        String pushUserId = CMYApplication.getInstance().getPreferences().get("push_user_id", "");
        String pushChannelId = CMYApplication.getInstance().getPreferences().get("push_channel_id", "");
        String umengChannel = CommonUtils.getMetaData(context, "UMENG_CHANNEL");
        String deviceNo = CommonUtils.getDeviceId(context);
        String appNo = AppUtil.getAppNo();

        // Location is sent as "latitude,longitude", for example "31.2,121.5".
        sendRequest("v1/login/register",
                new CMYRegisterRequest(phoneNumber, verifyCodeInput.getText().toString(), pwd, latitudeText +
                        ","  + longitudeText, pushUserId, pushChannelId, umengChannel, deviceNo, appNo),
                87);

        // The event is recorded as soon as the request is sent, whatever its outcome.
        PageTracker.onCustomEvent(context, "click_login");

    }

    @Override
    protected final void showError(int resId) {
        super.showError(resId);
    }

    @Override
    public final void onLocationUpdated() {
        //do nothing
    }
}
