package com.solbelor.edaciousfish;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.solbelor.util.preference.DefaultPreferenceUtil;

public class HelpActivity extends Activity {
	CheckBox touchModeBox;
	CheckBox tiltModeBox;
	private Button okButton;
	// If tiltControlMode is true, means use tilt mode, while false, means use touch mode
	private boolean tiltControlMode;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);
		tiltControlMode = DefaultPreferenceUtil.getBoolean(this, "ctrl_mode", false);
		touchModeBox = (CheckBox) findViewById(R.id.cb_touch_mode);
		tiltModeBox = (CheckBox) findViewById(R.id.cb_title_mode);
		okButton = (Button) findViewById(R.id.help_btnOk);
		
		// The two boxes always start in opposite states. This runs before the listeners are
		// attached, so setting the initial state does not fire them.
		if(tiltControlMode)  {
			tiltModeBox.setChecked(true);
			touchModeBox.setChecked(false);
		}else {
			tiltModeBox.setChecked(false);
			touchModeBox.setChecked(true);
		}
		touchModeBox.setOnCheckedChangeListener(new HelpTouchModeListener(this));
		tiltModeBox.setOnCheckedChangeListener(new HelpTiltModeListener(this));
		okButton.setOnClickListener(new HelpOkListener(this));
	}

	// Stores the chosen control mode: true for tilt mode, false for touch mode
	static void saveControlMode(HelpActivity activity) {
		// Only the tilt box decides the saved value. If it is unchecked, touch mode is saved
		// whatever the touch box shows.
		if (activity.tiltModeBox.isChecked()) {
			DefaultPreferenceUtil.setBoolean(activity, "ctrl_mode", true);
		} else {
			DefaultPreferenceUtil.setBoolean(activity, "ctrl_mode", false);
		}
	}
}
