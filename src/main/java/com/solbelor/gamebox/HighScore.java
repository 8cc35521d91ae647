/*
 * Shows an online leaderboard one page at a time, along with the player's own rank. onCreate
 * builds the screen with both paging buttons disabled and starts a LoadScoresTask. fetchScores
 * loads the page at pageOffset, the rank of the saved high score, and the global rankings once per
 * process. It then posts message 1 with a MyScore, or message 2 on any failure. showScores and
 * showConnectionError update the screen for each outcome, and reloadScores resets the list and
 * loads again. rows backs the list, and every setupListAdapter call wraps it in a new adapter.
 */
package com.solbelor.gamebox;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.edaciousfish.R;
import com.solbelor.imagelazyload.ListImageActivity;
import com.solbelor.logger.LoggerFactory;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.rpc.gamebox.model.GameBoxScore;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HighScore extends ListImageActivity {
	/**
	 * Static, so it is shared by every instance. It is fetched only while null and never refreshed
	 * afterwards.
	 */
	public static List<GameBoxScore> cachedRankings = null;

	List<GameBoxScore> scores = null;
	ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

	protected Handler handler = new ScoreHandler(this);

	/**
	 * Zero-based offset of the current page's first row, added to each row's position to form its
	 * displayed rank.
	 */
	int pageOffset = 0;
	private View loadingHeader;
	ProgressBar progressBar;
	TextView loadingText;
	Button retryButton;
	String packageName;
	TextView yourRankLabel;
	TextView myRankValue;
	Button prevButton;
	Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamebox_ranking);
		packageName = getIntent().getStringExtra("package_name");

		new File("/sdcard/.gamebox/").mkdirs();
		// Prepare the UI things
		prevButton = (Button) findViewById(R.id.prev);
		nextButton = (Button) findViewById(R.id.next);
		prevButton.setEnabled(false);
		nextButton.setEnabled(false);

		yourRankLabel = (TextView) findViewById(R.id.your_rank);
		myRankValue = (TextView) findViewById(R.id.myrank);
		loadingHeader = LayoutInflater.from(this).inflate(
				R.layout.gamebox_loading, null);
		// The header is added before the first adapter is set, because older ListView versions
		// require that order.
		getListView().addHeaderView(loadingHeader);
		progressBar = (ProgressBar) loadingHeader.findViewById(R.id.progress);
		loadingText = (TextView) loadingHeader.findViewById(R.id.loading);
		retryButton = (Button) loadingHeader.findViewById(R.id.retry);
		retryButton.setOnClickListener(new RetryClickListener(this));

		setupListAdapter();

		new LoadScoresTask(this).execute((Void) null);

		// Page navigation listeners.
		prevButton.setOnClickListener(new PrevPageListener(this));
		nextButton.setOnClickListener(new NextPageListener(this));

		System.gc();
		System.gc();
	}

	// Clears the list, shows the loading state and starts loading again
	static void reloadScores(HighScore highScore) {
		// Rows are cleared first so the next showScores does not append to the old page.
		highScore.rows.clear();
		highScore.setupListAdapter();
		highScore.loadingText.setVisibility(View.VISIBLE);
		highScore.loadingText.setText(R.string.gamebox_loading);
		highScore.progressBar.setVisibility(View.VISIBLE);
		highScore.prevButton.setEnabled(false);
		highScore.nextButton.setEnabled(false);
		new LoadScoresTask(highScore).execute((Void) null);
	}

	// Loads a page of scores and the player's own rank, then reports to the handler
	static void fetchScores(HighScore highScore) {
		try {
			highScore.scores = GameBoxTransport.INSTANCE.getScores(highScore.packageName,
					highScore.pageOffset);
			// 0 is the default when no score is stored. In that case the rank lookup is skipped
			// and the MyScore fields are left unset.
			int savedScore = DefaultPreferenceUtil.getInt(highScore, "high_score", 0);
			MyScore myScore = new MyScore();
			if (savedScore > 0) {
				myScore.score = savedScore;
				myScore.rank = GameBoxTransport.INSTANCE.getRank(
						GameBoxUser.getId(highScore), savedScore);
				myScore.name = DefaultPreferenceUtil.getString(highScore,
						"high_score_name", "");
			}
			if (cachedRankings == null) {
				cachedRankings = GameBoxTransport.INSTANCE.getRankings();
			}
			// The message's obj carries myScore. The failure path sends what 2 with no object.
			Message message = highScore.handler.obtainMessage(1, myScore);
			highScore.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerFactory.logger.error(highScore.getClass(), e.getMessage());
			if (highScore.handler != null) {
				highScore.handler.sendEmptyMessage(2);
			}
		}
	}

	final void setupListAdapter() {
		// Use the default flag image
		InputStream is = getResources().openRawResource(
				R.drawable.gamebox_default_flag);
		// The stream is closed after the drawable is built, and a failure to close is ignored.
		BitmapDrawable default_flag = new BitmapDrawable(is);
		try {
			is.close();
		} catch (IOException ignore) {
		}
		setListAdapter(new ScoreListAdapter(this, rows, default_flag, this));
	}

	// Fills the list with the loaded scores and updates the rank and paging controls
	static void showScores(HighScore highScore, MyScore myScore) {
		for (int i = 0; i < highScore.scores.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// For example, with pageOffset 20 the first row (i = 0) shows rank 21.
			map.put("rank", i + 1 + highScore.pageOffset);
			map.put("name", highScore.scores.get(i).userName);
			map.put("score", highScore.scores.get(i).score);
			map.put("flag_link", highScore.scores.get(i).locale);
			highScore.rows.add(map);
		}
		// A score of 0 means no saved score, so the rank label and value are hidden.
		if (myScore.score != 0) {
			highScore.yourRankLabel.setVisibility(View.VISIBLE);
			highScore.myRankValue.setVisibility(View.VISIBLE);
			highScore.myRankValue.setText("" + myScore.rank);
		} else {
			highScore.yourRankLabel.setVisibility(View.GONE);
			highScore.myRankValue.setVisibility(View.GONE);
		}
		highScore.setupListAdapter();
		highScore.retryButton.setVisibility(View.GONE);
		highScore.loadingText.setVisibility(View.GONE);
		highScore.progressBar.setVisibility(View.GONE);
		if (highScore.pageOffset == 0) {
			highScore.prevButton.setEnabled(false);
		} else {
			highScore.prevButton.setEnabled(true);
		}
		// A page shorter than SCORES_PAGE_SIZE is treated as the last one. A full page enables
		// next even if no further rows exist.
		if (highScore.scores.size() < GameBoxTransport.SCORES_PAGE_SIZE) {
			highScore.nextButton.setEnabled(false);
		} else {
			highScore.nextButton.setEnabled(true);
		}
	}

	/**
	 * The loading text stays visible, now showing the error, and retry becomes visible.
	 */
	static void showConnectionError(HighScore highScore) {
		highScore.retryButton.setVisibility(View.VISIBLE);
		highScore.loadingText.setText(R.string.gamebox_no_connection);
		highScore.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes without setting a result.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		System.gc();
		System.gc();
	}
}
