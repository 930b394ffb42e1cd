/*
 * Declares an empty public class with no fields or methods.
 */
package com.evravex.common.util;

public class PlaceholderHolder {
}
