/*
 * Static page showing the licence agreement text from AgreementText under a title bar with no
 * right action. It sends no requests, so handleResponse is empty.
 */
package com.evravex.msparts.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.R;
import com.evravex.msparts.util.AgreementText;

/**
 * 许可协议
 * 
 */
public class CMYAgreementActivity extends CMYActivity {
	
	private TextView agreementText = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout is set first because the base onCreate calls initView.
		setContentView(R.layout.activity_agreement);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final void initView() {
		
		super.initTitle(R.string.agreement_title, null, this);

		agreementText = (TextView)findViewById(R.id.agreement_text);
		
		agreementText.setText(AgreementText.getText());
	}

	@Override
	public final void handleResponse(JsonObject response) {}
}
