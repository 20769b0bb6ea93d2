/*
 * Text view with the system toast frame as background that tells a listener when it leaves the
 * window.
 */
package com.selvolix.gamejs.ui.widgets;

import android.app.Activity;
import android.widget.TextView;

public class UIToastView extends TextView {
	
	UIDrawable background;
	
	protected UIToastListener mToastListener;

	public UIToastView(Activity activity) {
		// Built on the application context rather than on the activity.
		super(activity.getApplicationContext());
		
		this.setBackgroundResource(android.R.drawable.toast_frame);
		
	}
	
	public void setToastListener(UIToastListener listener) {
		mToastListener = listener;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if(mToastListener != null) {
			// The listener is called before the view is detached.
			mToastListener.onHide();
		}
		super.onDetachedFromWindow();
	}
	
}
