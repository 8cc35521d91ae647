/*
 * Runs the online score features against a local ScoreServer obtained from Host; the @After hook
 * stops whichever server was stored in the server field. The first test submits a score from the
 * fail window of a game with no lives left. It walks the name dialog through a good name, an empty
 * name, a missing device id and a stopped server, and checks what the server and preferences hold
 * after each. The second test points the solbelor.rpc.url property first at a stopped server, then
 * at a live one, to cover retry and the top-ten list. The third test loads the game list with
 * icons and checks the download link for another game.
 */
package com.solbelor.edaciousfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.edaciousfish.gamebox.GameBox;
import com.solbelor.edaciousfish.gamebox.HighScore;
import com.solbelor.edaciousfish.score.Score;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = "w800dp-h480dp-land")
public class OnlineTest {
    private static final String GAME = "com.solbelor.edaciousfish";
    private ScoreServer server;

    /**
     * Every test assigns server near its start, so there is a server here to stop.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Taps the submit control of the fail window at 510,350 and returns the dialog that tap
     * opened, the latest one the shadow recorded.
     */
    private AlertDialog submitFromTheFailWindow(Host.Game game) {
        Host.tap(game.view, 510, 350);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling the main looper after the click lets work posted to the main thread run before the
     * test checks its effects.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void submitAsksANameAndSendsTheScore() throws Exception {
        server = Host.server();
        Host.Game game = new Host.Game(1);
        TelephonyManager phone = (TelephonyManager) game.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The server keeps the submitted name under this device id, as the userName lookup below
        // shows.
        shadowOf(phone).setDeviceId("356938035643809");
        DefaultPreferenceUtil.setString(game.activity, "gamebox_name", "Old");
        Score.globalScore = 420;
        // With no life left, the next few frames bring up the fail window that holds the submit
        // control.
        Score.life = 0;
        game.surface.frameAfter(game.surface.frames() + 3);

        AlertDialog dialog = submitFromTheFailWindow(game);
        EditText name = dialog.findViewById(R.id.input);
        // The dialog is prefilled with the name stored under gamebox_name.
        assertEquals("Old", name.getText().toString());
        name.setText("Neo");
        ok(dialog);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertTrue(Host.awaitToast(R.string.submit_successful));
        assertEquals("Neo", server.userName("356938035643809"));
        // The score sent matches Score.globalScore as set above, 420, and a name the server
        // accepted replaces the stored one.
        assertEquals(420, server.scores(GAME).get(0).score);
        assertEquals("Neo", DefaultPreferenceUtil.getString(game.activity, "gamebox_name", ""));

        // An empty name is refused with the name_empty toast.
        dialog = submitFromTheFailWindow(game);
        ((EditText) dialog.findViewById(R.id.input)).setText("");
        ok(dialog);
        assertTrue(Host.awaitToast(R.string.name_empty));

        // With no device id the submit reports get_imei_error. Neither this nor the empty name
        // adds a score: the server still holds only the first entry.
        shadowOf(phone).setDeviceId(null);
        ok(submitFromTheFailWindow(game));
        assertTrue(Host.awaitToast(R.string.get_imei_error));
        assertEquals(1, server.scores(GAME).size());

        shadowOf(phone).setDeviceId("356938035643809");
        // With the server stopped the submit fails, and the stored name stays at the last one the
        // server accepted.
        server.stop();
        dialog = submitFromTheFailWindow(game);
        ((EditText) dialog.findViewById(R.id.input)).setText("Tri");
        ok(dialog);
        assertTrue(Host.awaitToast(R.string.submit_failed));
        assertEquals("a name the server never got is not kept", "Neo", DefaultPreferenceUtil.getString(game.activity, "gamebox_name", ""));
        game.stop();
    }

    @Test
    public void highScoresShowTheTopTenOrRetryWhenTheServerIsDown() throws Exception {
        ScoreServer down = Host.server();
        down.stop();
        server = Host.server();
        // Stores eleven scores for this game, 10 to 110, and one for another game. The list must
        // therefore filter by package and keep ten, led by p11 at 110.
        for (int i = 1; i <= 11; i++) {
            GameBoxTransport.INSTANCE.submitGameScores("p" + i, GAME, i * 10, "en");
        }
        GameBoxTransport.INSTANCE.submitGameScores("other", "com.other.game", 5000, "en");
        // Pointing the property at the stopped server makes the first load fail, which shows the
        // retry button and the no-connection text.
        System.setProperty("solbelor.rpc.url", down.baseUrl());

        Host.fresh();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.findViewById(R.id.btnGameBox).performClick();
        // The intent the menu button started is replayed to build the high-score screen as the
        // menu opens it.
        HighScore scores = Robolectric.buildActivity(HighScore.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        Button retry = scores.findViewById(R.id.retry);
        assertTrue(Host.awaitUi(() -> retry.getVisibility() == View.VISIBLE));
        assertEquals(scores.getString(R.string.forum_no_connection), ((TextView) scores.findViewById(R.id.loading)).getText().toString());
        Button more = scores.findViewById(R.id.btnMoreGames);
        // The more-games button stays disabled until a list has loaded.
        assertFalse(more.isEnabled());

        System.setProperty("solbelor.rpc.url", server.baseUrl());
        // Retrying after switching the property to the live server reloads the list.
        retry.performClick();
        assertTrue(Host.awaitUi(more::isEnabled));
        ListView list = scores.findViewById(R.id.highscoreList);
        assertEquals(10, list.getAdapter().getCount());
        Map<?, ?> top = (Map<?, ?>) list.getItemAtPosition(0);
        // Each row is a map holding the 1-based rank, the name and the score, with the best score
        // first.
        assertEquals(1, top.get("num"));
        assertEquals("p11", top.get("name"));
        assertEquals(110, top.get("score"));
        more.performClick();
        assertEquals(GameBox.class.getName(), shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGameListLoadsIconsAndOffersOtherGamesForDownload() throws Exception {
        server = Host.server();
        // The app's own icon bytes serve as the icon of both games on the server.
        byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
        server.addGame("Edacious Fish", GAME, icon);
        server.addGame("Other Game", "com.other.game", icon);
        Intent intent = new Intent().putExtra("package_name", GAME).putExtra("is_this_game", true);
        HighScore scores = Robolectric.buildActivity(HighScore.class, intent).setup().get();
        // The game list is opened only after the high-score screen has finished loading.
        assertTrue(Host.awaitUi(() -> scores.findViewById(R.id.btnMoreGames).isEnabled()));

        GameBox box = Robolectric.buildActivity(GameBox.class).setup().get();
        ListView list = box.getListView();
        // Both games on the server appear as rows, with Other Game second, in the order they were
        // added.
        assertEquals(2, list.getChildCount());
        assertEquals("Other Game", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertTrue(Host.awaitUi(() -> ((ImageView) row.findViewById(R.id.icon)).getDrawable() != null));
            // Once a row's icon has loaded, its progress bar is hidden.
            assertEquals(View.GONE, row.findViewById(R.id.progress_bar).getVisibility());
        }

        // The second row opens the high-score screen for the other game. There the more button
        // reads download and starts a market search by that game's package name.
        list.performItemClick(list.getChildAt(1), 1, 1);
        HighScore other = Robolectric.buildActivity(HighScore.class, shadowOf(box).getNextStartedActivity()).setup().get();
        Button download = other.findViewById(R.id.btnMoreGames);
        assertEquals(other.getString(R.string.download), download.getText().toString());
        download.performClick();
        Intent market = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pname:com.other.game", market.getDataString());
    }
}
