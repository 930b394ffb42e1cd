/*
 * Two-value choice between left and right.
 */
package com.evravex.msparts.view;

enum Side {
    LEFT,
    RIGHT
}
