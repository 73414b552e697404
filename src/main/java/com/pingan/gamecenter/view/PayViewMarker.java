/*
 * Empty marker interface: it declares no methods and adds no behaviour.
 */
package com.pingan.gamecenter.view;

public interface PayViewMarker {
}
