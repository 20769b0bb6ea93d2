/*
 * Callback invoked when a toast view is hidden.
 */
package com.selvolix.gamejs.ui.widgets;

public interface UIToastListener {	
	public void onHide();	
}
