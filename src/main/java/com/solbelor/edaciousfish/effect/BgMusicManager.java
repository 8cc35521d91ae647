/*
 * Holds a single looping background-music player shared by the whole app. A saved preference, read
 * on each init and written by setEnablePlay, decides whether start and pause act at all.
 */
package com.solbelor.edaciousfish.effect;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.edaciousfish.R;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class BgMusicManager {
	private static MediaPlayer _player = null;
	private static Context _ctx = null;
	public static boolean needPlayer = true;
	public static void init(Context ctx){
		// The player is created only once until release clears it, but the preference is reloaded
		// on every call.
		if(_player == null || _ctx == null){
			_ctx = ctx;
			_player = MediaPlayer.create(_ctx, R.raw.bg);
			_player.setLooping(true);
		}
		needPlayer = DefaultPreferenceUtil.getBoolean(ctx, "isBgMusicOn", true);
	}
	
	public static void setEnablePlay(boolean play){
		needPlayer = play;
		DefaultPreferenceUtil.setBoolean(_ctx, "isBgMusicOn", needPlayer);
	}
	/**
	 * Requires init to have run since the last release, because the player is used without a null
	 * check.
	 */
	public static void pause(){
		if(needPlayer){
			_player.pause();
		}
	}
	
	public static void start(){
		if(needPlayer){
			_player.start();
		}
	}
	
	public static void release(){
		if(_player != null){
			_player.stop();
			_player.release();
			_player = null;
		}
	}
}
