/*
 * First step of the password reset flow. It takes the phone number and passes it to
 * CMYPwdResetActivity under request code 98. When that screen returns OK, this one finishes with
 * OK too, so its own caller sees the success.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evravex.msparts.R;

public class CMYPwdForgetActivity extends CMYBaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v_pwd_forget);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initView() {
        initTitle(R.string.login_forget_pwd, this);
        super.initView();
        errorText = (TextView) findViewById(R.id.error_text);
        phoneInput.addTextChangedListener(new PwdForgetTextWatcher(this));
    }

    @Override
    public final void submitLogin() {
        Intent intent = new Intent(context, CMYPwdResetActivity.class);
        // This key must match the getStringExtra call in CMYPwdResetActivity.initView.
        intent.putExtra("key_intent_phone", phoneInput.getText().toString());
        openIntentForResult(intent, 98, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result closes this screen; a cancelled reset leaves the user here to try
        // again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 98:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onLocationUpdated() {
        //do nothing
    }
}
