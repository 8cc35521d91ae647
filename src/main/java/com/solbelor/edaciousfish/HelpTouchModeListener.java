package com.solbelor.edaciousfish;

import android.widget.CompoundButton;

// Keeps the two boxes apart: the tilt box always shows the opposite of the touch box
class HelpTouchModeListener implements CompoundButton.OnCheckedChangeListener {
	private final HelpActivity activity;

	HelpTouchModeListener(HelpActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.tiltModeBox.setChecked(!isChecked);
	}
}
