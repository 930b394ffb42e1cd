/*
 * Declares one method that returns an item count as an int.
 */
package com.evravex.msparts.view;

public interface CountProvider {
    int getItemCount();
}
