package com.solbelor.gamebox;

import android.os.AsyncTask;

// Loads the current page off the UI thread; the result travels through the screen's handler
class LoadScoresTask extends AsyncTask<Void, Void, Void> {
	private final HighScore highScore;

	LoadScoresTask(HighScore highScore) {
		this.highScore = highScore;
	}

	@Override
	protected Void doInBackground(Void... params) {
		HighScore.fetchScores(highScore);
		return null;
	}
}
