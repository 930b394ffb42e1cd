/*
 * Second step of the password reset flow. It receives the phone number from CMYPwdForgetActivity,
 * shows it in the hint and asks for a verification code as soon as the screen opens. submitLogin
 * checks that both password fields are present, 6 to 12 characters long and equal. It then sends
 * the phone, code and passwords to reset-password under request code 84. A reply for 84 returns
 * OK, which the forget screen handles under 98 and then closes as well.
 */
package com.evravex.msparts.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.R;
import com.evravex.msparts.request.CMYResetPwdRequest;
import com.evravex.msparts.view.EditTextWithDelete;

public class CMYPwdResetActivity extends CMYBaseLoginActivity {
    private EditTextWithDelete newPwdInput;
    private EditTextWithDelete confirmPwdInput;
    public TextView phoneHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v_pwd_reset);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initView() {
        initTitle(R.string.reset_pwd, this);
        verifyCodeInput = (EditTextWithDelete) findViewById(R.id.verifycode_input);
        getCodeButton = (Button) findViewById(R.id.get_code_btn);
        errorText = (TextView) findViewById(R.id.error_text);
        getCodeButton.setOnClickListener(this);
        // The same kind of watcher is attached to the code field and both password fields.
        verifyCodeInput.addTextChangedListener(new LoginTextWatcher(this));
        newPwdInput = (EditTextWithDelete) findViewById(R.id.new_pwd_input);
        confirmPwdInput = (EditTextWithDelete) findViewById(R.id.confirm_pwd_input);
        newPwdInput.addTextChangedListener(new LoginTextWatcher(this));
        confirmPwdInput.addTextChangedListener(new LoginTextWatcher(this));
        loginButton = (Button) findViewById(R.id.login_submit_button);
        loginButton.setOnClickListener(this);
        phoneHint = (TextView) findViewById(R.id.phone_hint);
        //接受传值
        phoneNumber = getIntent().getStringExtra("key_intent_phone");
        // The pwd_reset_tips string is filled in with the phone number through String.format and
        // then parsed as HTML.
        phoneHint.setText(Html.fromHtml(String.format(getResources().getString(R.string.pwd_reset_tips),
                phoneNumber)));
        // The code is requested without any button press, right after the phone number has been
        // read.
        requestVerifyCode();
    }

    @Override
    public final void submitLogin() {
        //比较两次输入密码是否相同
        String newPwd = newPwdInput.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            super.showError(R.string.error_input_new_password);
            return;
        }
        // Lengths 6 to 12 are accepted, bounds included. For example, 5 is rejected and 12 passes.
        if (newPwd.length() < 6
                || newPwd.length() > 12) {
            super.showError(R.string.error_invalid_password_length);
            return;
        }
        String confirmPwd = confirmPwdInput.getText().toString();
        if (TextUtils.isEmpty(confirmPwd)) {
            super.showError(R.string.error_input_confirm_password);
            return;
        }
        if (confirmPwd.length() < 6
                || confirmPwd.length() > 12) {
            super.showError(R.string.error_invalid_password_length);
            return;
        }
        // Checked last, so the mismatch message appears only when both passwords already have a
        // valid length.
        if (!newPwd.equals(confirmPwd)) {
            super.showError(R.string.error_pwd_inconsistent);
            return;
        }
        //开始重置
        sendRequest("v1/login/reset-password", new CMYResetPwdRequest(phoneNumber, verifyCodeInput.getText()
                        .toString(), newPwd, confirmPwd),
                84);
    }

    @Override
    public final void handleResponse(JsonObject json) {
        super.handleResponse(json);
        switch (requestCode) {
            case 84:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLocationUpdated() {
        //do nothing
    }

    @Override
    protected final void showError(int resId) {
        super.showError(resId);
    }
}
