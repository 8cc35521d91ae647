/*
 * Moves the high-score screen back one page and reloads it. The offset is clamped at 0, so on the
 * first page it reloads that page and never asks for a negative offset.
 */
package com.solbelor.gamebox;

import android.view.View;

import com.solbelor.rpc.gamebox.GameBoxTransport;

class PrevPageListener implements View.OnClickListener {
	private final HighScore highScore;

	PrevPageListener(HighScore highScore) {
		this.highScore = highScore;
	}

	public void onClick(View v) {
		highScore.pageOffset = Math.max(0, highScore.pageOffset - GameBoxTransport.SCORES_PAGE_SIZE);
		HighScore.reloadScores(highScore);
	}
}
