/*
 * Empty interface that declares no methods.
 */
package com.evravex.msparts.view;

public interface FlowMarker {
}
