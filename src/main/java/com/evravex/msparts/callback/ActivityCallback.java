package com.evravex.msparts.callback;

/**
 * Marks the classes that call back into an activity (the activities themselves and their list
 * adapters). It declares no methods.
 */
public interface ActivityCallback {
}
