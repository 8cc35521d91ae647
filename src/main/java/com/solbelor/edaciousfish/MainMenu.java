/*
 * Main menu screen and app entry point. In onCreate it sets up a full-screen window without a
 * title bar, loads the menu layout, and initialises the sound, vibration and background-music
 * managers. It then wires the four buttons, each of which plays the click sound and opens another
 * screen. When this activity is destroyed it releases the background music player.
 */
package com.solbelor.edaciousfish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.solbelor.edaciousfish.effect.BgMusicManager;
import com.solbelor.edaciousfish.effect.SoundManager;
import com.solbelor.edaciousfish.effect.VibrateManager;
import com.solbelor.edaciousfish.gamebox.HighScore;
import com.solbelor.logger.AndroidLogger;
import com.solbelor.logger.LoggerFactory;

public class MainMenu extends Activity {
	private Button _btnStart, _btnSetting, _btnGameBox, _btnAbout;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set title invisible and full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.main);
		// The managers are initialised before initButtons because every click handler calls
		// SoundManager.playbuttonClick, which needs the context stored here.
		SoundManager.init(this);
		VibrateManager.init(this);
		BgMusicManager.init(this);
		initButtons();

		// The logger is set only after the layout, the managers and the buttons are ready.
		LoggerFactory.setLogger(new AndroidLogger());

	}

	/**
	 * Looks up the four buttons from the layout that onCreate set, so it must run after
	 * setContentView or findViewById returns null.
	 */
	private void initButtons() {
		_btnStart = (Button) this.findViewById(R.id.btnStart);
		_btnSetting = (Button) this.findViewById(R.id.btnSetting);
		_btnGameBox = (Button) this.findViewById(R.id.btnGameBox);
		_btnAbout = (Button) this.findViewById(R.id.btnAbout);
		_btnStart.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SoundManager.playbuttonClick();
				final Intent intent = new Intent(MainMenu.this, GameMap.class);
				startActivity(intent);
			}
		});
		_btnSetting.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SoundManager.playbuttonClick();
				final Intent intent = new Intent(MainMenu.this,
						GameSetting.class);
				startActivity(intent);
			}
		});
		_btnGameBox.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SoundManager.playbuttonClick();
				final Intent intent = new Intent(MainMenu.this,
						HighScore.class);
				// HighScore receives this game's package name and a flag marking the request as
				// coming from this game.
				intent.putExtra("package_name", "com.solbelor.edaciousfish");
				intent.putExtra("is_this_game", true);
				startActivity(intent);
			}
		});
		_btnAbout.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playbuttonClick();
				final Intent intent = new Intent(MainMenu.this,
						About.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the shared MediaPlayer; a later BgMusicManager.init recreates it because release
		// leaves the player null.
		BgMusicManager.release();
	}

}
