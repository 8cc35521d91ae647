/*
 * Click handler that closes the given Comments screen by finishing it, whichever view was clicked.
 */
package com.solbelor.edaciousfish;

import android.view.View;

class CommentsOkListener implements View.OnClickListener {
	private final Comments comments;

	CommentsOkListener(Comments comments) {
		this.comments = comments;
	}

	public void onClick(View v) {
		comments.finish();
	}
}
