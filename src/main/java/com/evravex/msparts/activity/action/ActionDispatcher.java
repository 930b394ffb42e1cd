package com.evravex.msparts.activity.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evravex.common.view.ToastManager;
import com.evravex.msparts.activity.CMYAddressListActivity;
import com.evravex.msparts.activity.CMYMainActivity;
import com.evravex.msparts.activity.CMYModifyAddressActivity;
import com.evravex.msparts.activity.CMYTaxInfoListActivity;
import com.evravex.msparts.activity.core.impl.ActionType;
import com.evravex.msparts.activity.shopcart.CMYMineShopCartActivity;
import com.evravex.msparts.application.ActivityManager;
import com.evravex.msparts.service.UpdateService;

/**
 * Asks the user to confirm an action in a dialog (OK / Cancel) and runs it on OK, on the screen
 * the dialog was shown from.
 */
public final class ActionDispatcher {

	private static final ActionDispatcher instance = new ActionDispatcher();

	private Context context;

	private ActionDispatcher() {
	}

	/**
	 * The dispatcher, bound to the screen the next dialog belongs to.
	 */
	public static ActionDispatcher getInstance(Context context) {
		instance.context = context;
		return instance;
	}

	/**
	 * Shows a message: a string resource id or a text.
	 */
	public void post(Object data) {
		if (data instanceof Integer)
			ToastManager.getInstance().show((Integer) data);
		else if (data != null)
			ToastManager.getInstance().show(String.valueOf(data));
	}

	/**
	 * Shows the confirmation. dialogText is the message (a text or a string resource id), or for a
	 * forced update {message, OK text, Cancel text} as resource ids. values holds the action's
	 * values: CONFIRMDIAL {number}; DOUPDATE {force "1"/"0", apk url, current version, new version}.
	 */
	public void showDialog(final ActionType type, Object dialogText, final String[] values) {
		final Context ctx = context;
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		Object message = dialogText;
		Object okText = android.R.string.ok;
		Object cancelText = android.R.string.cancel;
		if (dialogText instanceof Object[]) {
			Object[] texts = (Object[]) dialogText;
			message = texts[0];
			okText = texts[1];
			cancelText = texts[2];
		}
		builder.setMessage(text(ctx, message));
		builder.setPositiveButton(text(ctx, okText), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				perform(ctx, type, values);
			}
		});
		final boolean forced = type == ActionType.DOUPDATE && values != null && "1".equals(values[0]);
		builder.setNegativeButton(text(ctx, cancelText), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A forced update cannot be refused: refusing closes the app.
				if (forced)
					ActivityManager.getInstance().finishAll(0);
			}
		});
		builder.setCancelable(!forced);
		builder.show();
	}

	private static CharSequence text(Context ctx, Object value) {
		if (value instanceof Integer)
			return ctx.getString((Integer) value);
		return value == null ? "" : String.valueOf(value);
	}

	private static void perform(Context ctx, ActionType type, String[] values) {
		switch (type) {
		case CONFIRMDIAL:
			ctx.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + values[0])));
			break;
		case DOUPDATE:
			Intent intent = new Intent(ctx, UpdateService.class);
			intent.putExtra("key_intent_url", values[1]);
			intent.putExtra("key_intent_version", Integer.parseInt(values[3]));
			intent.putExtra("key_from", ctx instanceof CMYMainActivity ? "0" : "1");
			ctx.startService(intent);
			break;
		case CONFIRMDELEADDR:
			if (ctx instanceof CMYAddressListActivity)
				((CMYAddressListActivity) ctx).deleteAddress();
			else if (ctx instanceof CMYModifyAddressActivity)
				((CMYModifyAddressActivity) ctx).deleteAddress();
			break;
		case CONFIRMDELETAX:
			if (ctx instanceof CMYTaxInfoListActivity)
				((CMYTaxInfoListActivity) ctx).deleteTax();
			break;
		case DELETESHOPCART:
			if (ctx instanceof CMYMineShopCartActivity)
				((CMYMineShopCartActivity) ctx).deleteCartItem();
			break;
		default:
			break;
		}
	}
}
