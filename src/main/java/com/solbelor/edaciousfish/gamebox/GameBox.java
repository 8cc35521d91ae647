/*
 * Lists the games held in HighScore.listGame and opens the high-score screen for the tapped game.
 * The list is read once, at creation, and the activity closes itself on every resume while that
 * list is still null.
 */
package com.solbelor.edaciousfish.gamebox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solbelor.edaciousfish.R;
import com.solbelor.imagelazyload.ListImageActivity;
import com.solbelor.rpc.gamebox.model.Game;

public class GameBox extends ListImageActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.gamebox);

        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // listGame is filled only by HighScore when it loads this app's own game, so reaching this
        // screen without that load ends it at once.
        if (HighScore.listGame == null) {
            finish();
        }
    }

    private void initListView() {
        GameBoxAdapter adapter = new GameBoxAdapter(this, HighScore.listGame, this);

        setListAdapter(adapter);
        getListView().setTextFilterEnabled(true);
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Game game = HighScore.listGame.get(position);
        Intent goGamebox = new Intent(GameBox.this, HighScore.class);
        // The tapped game's package, together with a false is_this_game, makes HighScore load that
        // game's scores and show a download button.
        goGamebox.putExtra("package_name", game.packageName);
        goGamebox.putExtra("is_this_game", false);
        startActivity(goGamebox);
    }
}
