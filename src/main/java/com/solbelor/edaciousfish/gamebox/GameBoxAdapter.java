/*
 * Turns a list of Game objects into list rows, each showing the game's label and a lazily loaded
 * icon. The list is copied into an array at construction, so the adapter works on a snapshot. Each
 * row view is reused through a ViewHolder kept in its tag, and every bind starts an ImageReceiver
 * with the icon URL, the row's icon view and progress bar, and the callback given to the
 * constructor.
 */
package com.solbelor.edaciousfish.gamebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.edaciousfish.R;
import com.solbelor.imagelazyload.ImageReceivedCallback;
import com.solbelor.imagelazyload.ImageReceiver;
import com.solbelor.logger.LoggerFactory;
import com.solbelor.rpc.gamebox.model.Game;

import java.util.List;

public class GameBoxAdapter extends BaseAdapter {
    private Context _ctx;
    private Game[] _games;

    public GameBoxAdapter(Context ctx, List<Game> games, ImageReceivedCallback imageReceivedCallback) {

        _ctx = ctx;
        if (games == null) {
            LoggerFactory.logger.error(getClass(), "games==null!!!!!!!!!!!!!!!!!!!");
        }

        // A null list gives an empty adapter with zero rows, so getCount and getView never touch a
        // null list.
        _games = games == null ? new Game[0] : games.toArray(new Game[0]);

        _imageReceivedCallback = imageReceivedCallback;
    }

    @Override
    public int getCount() {
        return _games.length;
    }

    @Override
    public Object getItem(int position) {
        return _games[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        String name = _games[position].labelName;
        String url = _games[position].iconLink;

        LoggerFactory.logger.error(getClass(), "url:", url);

        // Only a freshly inflated row runs the findViewById lookups; a recycled row already
        // carries its holder in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gamebox_list_row, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A receiver is started on every bind, recycled rows included, so the icon view is fed the
        // URL for the current position.
        new ImageReceiver(url, _imageReceivedCallback, holder.iconView, holder.progressBar);
        holder.nameView.setText(name);
        return convertView;
    }

    ImageReceivedCallback _imageReceivedCallback;

    private static final class ViewHolder {
        TextView nameView;
        ImageView iconView;
        ProgressBar progressBar;
    }
}
