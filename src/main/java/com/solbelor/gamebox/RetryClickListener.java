/*
 * Retry handler. It hides the retry button so it can't be pressed again during the reload, then
 * starts reloading the scores.
 */
package com.solbelor.gamebox;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	private final HighScore highScore;

	RetryClickListener(HighScore highScore) {
		this.highScore = highScore;
	}

	public void onClick(View v) {
		highScore.retryButton.setVisibility(View.GONE);
		HighScore.reloadScores(highScore);
	}
}
