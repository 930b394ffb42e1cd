/*
 * Changes the password of the current user. submitLogin checks the old, new and confirm fields in
 * that order and shows only the first error it finds. It then sends all three values to the
 * set-password endpoint under request code 82. A reply for 82 shows the success text and closes
 * the screen.
 */
package com.evravex.msparts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.R;
import com.evravex.msparts.request.CMYModifyPwdRequest;
import com.evravex.msparts.view.EditTextWithDelete;

public class CMYPwdModifyActivity extends CMYBaseLoginActivity {
    public EditTextWithDelete oldPwdInput;
    private EditTextWithDelete newPwdInput;
    private EditTextWithDelete confirmPwdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v_pwd_modify);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initView() {
        initTitle(R.string.more_change_pwd, this);
        // The old password is read from the view whose id is login_phone_input.
        oldPwdInput = (EditTextWithDelete) findViewById(R.id.login_phone_input);
        newPwdInput = (EditTextWithDelete) findViewById(R.id.new_pwd_input);
        errorText = (TextView) findViewById(R.id.error_text);
        confirmPwdInput = (EditTextWithDelete) findViewById(R.id.confirm_pwd_input);
        loginButton = (Button) findViewById(R.id.login_submit_button);
        loginButton.setOnClickListener(this);
    }

    @Override
    public final void submitLogin() {
        String oldPwd = oldPwdInput.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            super.showError(R.string.error_input_old_password);
            return;
        }
        //比较两次输入密码是否相同
        String newPwd = newPwdInput.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            super.showError(R.string.error_input_new_password);
            return;
        }
        String confirmPwd = confirmPwdInput.getText().toString();
        if (TextUtils.isEmpty(confirmPwd)) {
            super.showError(R.string.error_input_confirm_password);
            return;
        }
        // An exact, case-sensitive comparison. It runs only once all three fields are non-empty.
        if (!newPwd.equals(confirmPwd)) {
            super.showError(R.string.error_pwd_inconsistent);
            return;
        }
        //开始验证
        sendRequest("v1/buyer/set-password", new CMYModifyPwdRequest(oldPwd, newPwd, confirmPwd),
                82);
    }

    @Override
    public final void handleResponse(JsonObject json) {
        super.handleResponse(json);
        switch (requestCode) {
            case 82:
                // showError is reused here to show the success message before the screen closes.
                super.showError(R.string.pwd_modified);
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
