/*
 * OK handler for the help screen. It saves the chosen control mode first and then finishes, so the
 * choice is stored before the screen closes.
 */
package com.solbelor.edaciousfish;

import android.view.View;

class HelpOkListener implements View.OnClickListener {
	private final HelpActivity activity;

	HelpOkListener(HelpActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		HelpActivity.saveControlMode(activity);
		activity.finish();
	}
}
