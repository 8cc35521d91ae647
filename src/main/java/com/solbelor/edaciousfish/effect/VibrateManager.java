/*
 * Vibrates the phone with a fixed pattern, controlled by a saved on/off preference. init must run
 * first to store the context and get the system vibrator.
 */
package com.solbelor.edaciousfish.effect;

import android.content.Context;
import android.os.Vibrator;

import com.solbelor.util.preference.DefaultPreferenceUtil;

public class VibrateManager {

	public static boolean needVibrate = true;
	private static Context _ctx = null;
	private static Vibrator _vibrator;

	public static void init(Context ctx) {
		_ctx = ctx;
		needVibrate = DefaultPreferenceUtil.getBoolean(_ctx, "isVibrationOn",
				true);
		_vibrator = (Vibrator) _ctx.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static void setVibrate(boolean vibrate) {
		needVibrate = vibrate;
		DefaultPreferenceUtil.setBoolean(_ctx, "isVibrationOn", vibrate);
	}

	public static void vibrate() {
		if (needVibrate) {
			// With no initial delay, the pattern gives two 300 ms pulses separated by a 150 ms
			// pause, and the -1 plays it once without repeating.
			_vibrator.vibrate(new long[] { 0, 300, 150, 300, 150, 0 }, -1);
		}
	}
}
