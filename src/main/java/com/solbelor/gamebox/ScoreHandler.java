package com.solbelor.gamebox;

import android.os.Handler;
import android.os.Message;

// Message 1 shows the loaded page with the MyScore it carries; message 2 shows the retry state
class ScoreHandler extends Handler {
	private final HighScore highScore;

	ScoreHandler(HighScore highScore) {
		this.highScore = highScore;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			HighScore.showScores(highScore, (MyScore) msg.obj);
			break;
		case 2:
			HighScore.showConnectionError(highScore);
			break;
		}
	}
}
