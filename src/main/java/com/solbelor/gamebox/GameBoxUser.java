package com.solbelor.gamebox;

import android.content.Context;

import com.solbelor.util.AndroidUtil;

// The gamebox knows a player by the device id, the name the player was created under
class GameBoxUser {

	static String getId(Context ctx) {
		return AndroidUtil.getIMEI(ctx);
	}
}
