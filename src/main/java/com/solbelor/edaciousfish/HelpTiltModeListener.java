package com.solbelor.edaciousfish;

import android.widget.CompoundButton;

// Keeps the two boxes apart: the touch box always shows the opposite of the tilt box
class HelpTiltModeListener implements CompoundButton.OnCheckedChangeListener {
	private final HelpActivity activity;

	HelpTiltModeListener(HelpActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.touchModeBox.setChecked(!isChecked);
	}
}
