/*
 * Binds a list of row maps to the rows of the ranking list. Each row map holds rank, name and
 * score, and may hold a flag_link. Row views are inflated once and then reused. Each bind resets
 * the flag to the default, then starts an ImageReceiver for the row's link. That receiver reports
 * to the given callback once its fetch ends.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.edaciousfish.R;
import com.solbelor.imagelazyload.ImageReceivedCallback;
import com.solbelor.imagelazyload.ImageReceiver;
import com.solbelor.rpc.config.GameBoxTransportConfig;

import java.util.List;
import java.util.Map;

/**
 * Rows of rank, flag, name and score. Each row shows the default flag until the flag of the
 * score's locale arrives from the server.
 */
class ScoreListAdapter extends BaseAdapter {
	private final Context ctx;
	private final List<? extends Map<String, Object>> rows;
	private final Drawable defaultFlag;
	private final ImageReceivedCallback callback;

	/**
	 * The list is kept as given, not copied, so the adapter always reads its current contents.
	 */
	ScoreListAdapter(Context ctx, List<? extends Map<String, Object>> rows, Drawable defaultFlag, ImageReceivedCallback callback) {
		this.ctx = ctx;
		this.rows = rows;
		this.defaultFlag = defaultFlag;
		this.callback = callback;
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and are not tied to a
		// particular score.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the texts and flag of the row it last showed; every field is set
		// again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.gamebox_ranking_row, null);
		}
		// The "" + concatenation turns any value into text, and a missing key shows as the word
		// null.
		Map<String, Object> row = rows.get(position);
		((TextView) convertView.findViewById(R.id.rank)).setText("" + row.get("rank"));
		((TextView) convertView.findViewById(R.id.name)).setText("" + row.get("name"));
		((TextView) convertView.findViewById(R.id.score)).setText("" + row.get("score"));
		ImageView flag = (ImageView) convertView.findViewById(R.id.flag);
		// Reset first so a recycled view never shows an earlier row's flag while its own flag is
		// loading.
		flag.setImageDrawable(defaultFlag);
		if (row.get("flag_link") != null) {
			// The URL is the gamebox base URL, then "flag/", then the link. A link of x.png gives
			// <base>gamebox/flag/x.png. The receiver starts its own thread in its constructor, so
			// creating it is enough to start the fetch.
			new ImageReceiver(new GameBoxTransportConfig().getBaseUrl() + "flag/" + row.get("flag_link"),
					callback, flag, null);
		}
		return convertView;
	}
}
