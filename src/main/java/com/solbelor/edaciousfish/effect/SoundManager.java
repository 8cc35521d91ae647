/*
 * Plays short sound effects from one shared SoundPool, gated by a saved on/off preference. init
 * stores the context and reads the preference. Each play method first calls ensureInit so the pool
 * exists, then plays its clip.
 */
package com.solbelor.edaciousfish.effect;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.edaciousfish.R;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class SoundManager {
	public static boolean needPlayer = true;
	private static Context _ctx = null;
	private static SoundPool _soundPool = null;
	private static int _eatId, _eatenId, _buttonClickId;

	public static void init(Context ctx) {
		_ctx = ctx;
		needPlayer = DefaultPreferenceUtil.getBoolean(_ctx, "isEffectMusicOn",
				true);
		ensureInit();

	}

	/**
	 * Creates the pool only once, with up to 10 streams on the system stream. It uses the stored
	 * context, so init must have been called first.
	 */
	private static void ensureInit() {
		if (_soundPool == null) {
			_soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			_eatId = _soundPool.load(_ctx, R.raw.eat, 0);
			_eatenId = _soundPool.load(_ctx, R.raw.byeat, 0);
			_buttonClickId = _soundPool.load(_ctx, R.raw.button, 0);
		}
	}

	public static void setEnablePlay(boolean play) {
		needPlayer = play;
		DefaultPreferenceUtil.setBoolean(_ctx, "isEffectMusicOn", needPlayer);
	}

	public static void playEat() {
		ensureInit();
		if (needPlayer) {
			// Plays at half volume on both channels with priority 0, no loop and normal speed.
			_soundPool.play(_eatId, 0.5f, 0.5f, 0, 0, 1f);
		}
	}

	public static void playEaten() {
		ensureInit();
		if (needPlayer) {
			_soundPool.play(_eatenId, 0.5f, 0.5f, 0, 0, 1f);
		}
	}

	public static void playbuttonClick() {
		ensureInit();
		if (needPlayer) {
			_soundPool.play(_buttonClickId, 0.5f, 0.5f, 0, 0, 1f);
		}
	}

}
