package com.evravex.msparts.application;

import com.evravex.common.provider.Constants;
import com.evravex.common.request.ApiRequest;
import com.evravex.common.util.DesCipher;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns a request into form params: every public field that is not null (inherited ones too)
 * under its own name, plus the login token as "Token" while a user is logged in.
 */
public final class ParamsBuilder {

	private final CMYApplication app;

	ParamsBuilder(CMYApplication app) {
		this.app = app;
	}

	public RequestParams build(ApiRequest request) {
		RequestParams params = new RequestParams();
		if (request != null) {
			for (Field field : request.getClass().getFields()) {
				if (Modifier.isStatic(field.getModifiers()))
					continue;
				try {
					Object value = field.get(request);
					if (value != null)
						params.put(field.getName(), String.valueOf(value));
				} catch (IllegalAccessException e) {
					// public fields are always readable
				}
			}
		}
		if (app.getSessionManager().isLoggedIn()) {
			String token = app.getPreferences().get("user_token", "");
			params.put("Token", DesCipher.decrypt(Constants.CIPHER_KEY, token));
		}
		return params;
	}
}
