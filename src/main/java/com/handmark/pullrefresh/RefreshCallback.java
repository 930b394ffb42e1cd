/*
 * An empty interface that declares no methods or constants.
 */
package com.handmark.pullrefresh;

public interface RefreshCallback {
}
