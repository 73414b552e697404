/*
 * Callback pair for a panel reaching its open or closed state.
 */
package com.pingan.gamecenter.view;

public interface PanelStateListener {

	void onPanelOpened(Panel panel);

	void onPanelClosed(Panel panel);
}
