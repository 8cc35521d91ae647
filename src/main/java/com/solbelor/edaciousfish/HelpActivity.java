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
	CheckBox titleModeBox;
	private Button okButton;
	// If titleControlMode is true, means use title mode, while false, means use touch mode
	private boolean titleControlMode;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);
		titleControlMode = DefaultPreferenceUtil.getBoolean(this, "ctrl_mode", false);
		touchModeBox = (CheckBox) findViewById(R.id.cb_touch_mode);
		titleModeBox = (CheckBox) findViewById(R.id.cb_title_mode);
		okButton = (Button) findViewById(R.id.help_btnOk);
		
		// The two boxes always start in opposite states. This runs before the listeners are
		// attached, so setting the initial state does not fire them.
		if(titleControlMode)  {
			titleModeBox.setChecked(true);
			touchModeBox.setChecked(false);
		}else {
			titleModeBox.setChecked(false);
			touchModeBox.setChecked(true);
		}
		touchModeBox.setOnCheckedChangeListener(new HelpTouchModeListener(this));
		titleModeBox.setOnCheckedChangeListener(new HelpTitleModeListener(this));
		okButton.setOnClickListener(new HelpOkListener(this));
	}

	// Stores the chosen control mode: true for title mode, false for touch mode
	static void saveControlMode(HelpActivity activity) {
		// Only the title box decides the saved value. If it is unchecked, touch mode is saved
		// whatever the touch box shows.
		if (activity.titleModeBox.isChecked()) {
			DefaultPreferenceUtil.setBoolean(activity, "ctrl_mode", true);
		} else {
			DefaultPreferenceUtil.setBoolean(activity, "ctrl_mode", false);
		}
	}
}
