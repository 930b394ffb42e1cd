/*
 * Marker interface over Handler.Callback that adds no methods of its own.
 */
package com.evravex.common.activity.callbacks;

import android.os.Handler;

public abstract interface ActivityHandlerCallback extends Handler.Callback
{
}
