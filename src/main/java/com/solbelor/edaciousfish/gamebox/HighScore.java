/*
 * Shows the top ten scores for one game package, loaded from the game box server off the main
 * thread. Intent extras give the package name and a flag marking this app's own game; for the own
 * game the load also fetches the game list into the static listGame that GameBox reads. The
 * background load posts LOAD_SUCCESS or LOAD_FAILED to a Handler, which either fills the rows or
 * turns the loading header into a retry prompt. The bottom button opens GameBox for the own game
 * and a market search for any other package.
 */
package com.solbelor.edaciousfish.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solbelor.edaciousfish.R;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.rpc.gamebox.model.Game;
import com.solbelor.rpc.gamebox.model.GameBoxScore;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HighScore extends Activity {

    /**
     * Values of msg.what passed from the background load to _handler.
     */
    private static final int LOAD_SUCCESS = 1;
    private static final int LOAD_FAILED  = 2;

    public static final String PACKAGE_NAME      = "package_name";
    public static final String IS_THIS_GAME = "is_this_game";

    private String             _packageName;
    private boolean            _isThisGame;

    private List<GameBoxScore> _scores       = null;
    /**
     * Static and read by GameBox; filled only when this screen loads this app's own game.
     */
    public static List<Game>   listGame      = null;

    private ListView           _listView;
    private Button             _btnMoreGames;
    private Button 		 _retry;

    /**
     * Row data for the SimpleAdapter, keyed by the same names that are passed as its from array.
     */
    LinkedList<HashMap<String, Object>> _listItem = new LinkedList<HashMap<String, Object>>();

    /**
     * Created during activity construction, so its messages are handled on the main thread, where
     * the views may be changed.
     */
    protected Handler                   _handler  = new Handler() {

                                                     @Override
                                                     public void handleMessage(Message msg) {
                                                         super.handleMessage(msg);

                                                         switch (msg.what) {
                                                         case LOAD_SUCCESS:
                                                             loadSuccess();
                                                             break;

                                                         case LOAD_FAILED:
                                                             loadFaild();
                                                             break;

                                                         default:
                                                             break;
                                                         }
                                                     }
                                                 };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.gamebox_highscore);

        // Defaults to true, so an intent without the extra is treated as this app's own game.
        _isThisGame = getIntent().getBooleanExtra(IS_THIS_GAME, true);
        _packageName = getIntent().getStringExtra(PACKAGE_NAME);

        init();
    }

    private void init() {
        _btnMoreGames = (Button) findViewById(R.id.btnMoreGames);
        if (_isThisGame) {
            // Stays disabled until a load succeeds; for the own game, that load also fills the
            // listGame that GameBox needs.
            _btnMoreGames.setEnabled(false);
        } else {
            _btnMoreGames.setText(R.string.download);
        }

        _btnMoreGames.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent goGamebox;

                if (_isThisGame) {
                    goGamebox = new Intent(HighScore.this, GameBox.class);
                } else {
                    Uri uri = Uri.parse("market://search?q=pname:" + _packageName);
                    goGamebox = new Intent(Intent.ACTION_VIEW, uri);
                }

                startActivity(goGamebox);
            }
        });

        ((TextView) findViewById(R.id.num)).setTextColor(Color.parseColor("#FFFF0000"));
        ((TextView) findViewById(R.id.name)).setTextColor(Color.parseColor("#FFFF0000"));
        ((TextView) findViewById(R.id.score)).setTextColor(Color.parseColor("#FFFF0000"));

        _listView = (ListView) findViewById(R.id.highscoreList);
 
				// The loading row is a list header, so it sits above the scores and can be removed
				// once they arrive.
				_loadingView = LayoutInflater.from(this).inflate(R.layout.gamebox_loading, null);
				_listView.addHeaderView(_loadingView);
				_progress = (ProgressBar) _loadingView.findViewById(R.id.progress);
				_loading = (TextView) _loadingView.findViewById(R.id.loading);
				_retry = (Button) _loadingView.findViewById(R.id.retry);
				_retry.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Retry returns the header to its loading state before starting another
						// load.
						_retry.setVisibility(View.GONE);
						_loading.setText(R.string.loading);
						_progress.setVisibility(View.VISIBLE);
						new AsyncLoader().execute(new Void[] { null });
					}
				});
				// The empty adapter is attached first so that the header shows at once;
				// loadSuccess attaches a new one over the filled rows.
				setListView();
				new AsyncLoader().execute(new Void[]{null});
	}

  private void getGamebox() {
		      try {
		      	// Runs on the AsyncTask worker thread; _scores is read later by loadSuccess on the
		      	// main thread, after the message is posted.
		      	_scores = GameBoxTransport.INSTANCE.getTopScoresOfGame(_packageName, 10);
			if (_isThisGame) {
			    listGame = GameBoxTransport.INSTANCE.getGameList();
			}

			sendMessage(LOAD_SUCCESS);
		    } catch (RpcException e) {
		    	sendMessage(LOAD_FAILED);
						}
			}

  	private View _loadingView;
	private ProgressBar _progress;
	private TextView _loading;
	
    private void setListView() {
        SimpleAdapter listItemAdapter = new SimpleAdapter(this,
        		_listItem, R.layout.gamebox_highscore_list_row,
                new String[] { "num", "name", "score" },
                new int[] { R.id.num, R.id.name, R.id.score });
       _listView.setAdapter(listItemAdapter);
    }

    
    private void loadSuccess() {
        // Ranks start at 1, so the first score gets num 1, the second num 2, and so on.
        for (int i = 0; i < _scores.size(); ++i) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("num", i + 1);
            map.put("name", _scores.get(i).userName);
            map.put("score", _scores.get(i).score);

            _listItem.add(map);
        }
        setListView();
        // The header is removed only on success; after a failure it stays and shows the retry
        // button.
        _listView.removeHeaderView(_loadingView);
	// Enabled for both cases; for another game, this is the download button.
	_btnMoreGames.setEnabled(true);
	}


    /**
     * Turns the header into a failure notice with a retry button and hides the spinner.
     */
    private void loadFaild() {
        _retry.setVisibility(View.VISIBLE);
        _loading.setText(R.string.forum_no_connection);
        _progress.setVisibility(View.GONE);
	}

    private void sendMessage(int messageCode) {
        if (_handler != null) {
            _handler.sendEmptyMessage(messageCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
/**
 * The task's result is always null; the outcome reaches the UI only through the handler messages
 * sent by getGamebox.
 */
class AsyncLoader extends AsyncTask<Void, Void, Integer> {

	@Override
	protected Integer doInBackground(Void... params) {
		getGamebox();
		return null;
	}
	
}
}
