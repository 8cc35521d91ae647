/*
 * Moves the high-score screen forward one page by adding one page size to its offset. It then
 * reloads the scores for the new offset.
 */
package com.solbelor.gamebox;

import android.view.View;

import com.solbelor.rpc.gamebox.GameBoxTransport;

class NextPageListener implements View.OnClickListener {
	private final HighScore highScore;

	NextPageListener(HighScore highScore) {
		this.highScore = highScore;
	}

	public void onClick(View v) {
		highScore.pageOffset += GameBoxTransport.SCORES_PAGE_SIZE;
		HighScore.reloadScores(highScore);
	}
}
