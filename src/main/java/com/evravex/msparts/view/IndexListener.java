/*
 * Callback that receives a single int index.
 */
package com.evravex.msparts.view;

public interface IndexListener {
    void onIndexChanged(int index);
}
