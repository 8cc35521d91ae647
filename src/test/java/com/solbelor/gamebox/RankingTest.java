/*
 * Robolectric test of the HighScore screen against a ScoreServer that holds ten scores for this
 * game. The base URL first points at a stopped server to check the no-connection text and the
 * retry button. It then points at the live server, and a click on retry loads the first page of
 * eight entries. The test checks the player's own rank worked out from the stored high score,
 * flags chosen by locale, and paging forward and back.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.edaciousfish.Host;
import com.solbelor.edaciousfish.R;
import com.solbelor.rpc.config.TransportConfig;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private static final String GAME = "com.solbelor.edaciousfish";

    private static Object rank(HighScore screen, int row) {
        // Adapter counts are 1 plus the rows, so position 0 is not a score row; score row n sits
        // at position n + 1.
        return ((Map<?, ?>) screen.getListView().getItemAtPosition(row + 1)).get("rank");
    }

    @Test
    public void pagesOfEightWithFlagsYourRankAndRetry() throws Exception {
        ScoreServer down = Host.server();
        down.stop();
        ScoreServer server = Host.server();
        server.addImage("gamebox/flag/en", Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png")));
        // Gives p1 to p10 the scores 10 to 100. Only p10, the top score of 100, has locale en; all
        // the others have fr.
        for (int i = 1; i <= 10; i++) {
            GameBoxTransport.INSTANCE.submitGameScores("p" + i, GAME, i * 10, i == 10 ? "en" : "fr");
        }
        // With a stored best of 35, the seven scores 40 to 100 are higher, so the expected own
        // rank is 8, as checked below.
        DefaultPreferenceUtil.setInt(RuntimeEnvironment.getApplication(), "high_score", 35);
        System.setProperty(TransportConfig.BASE_URL_PROPERTY, down.baseUrl());

        HighScore screen = Robolectric.buildActivity(HighScore.class,
                new Intent().putExtra("package_name", GAME)).setup().get();
        assertTrue(Host.awaitUi(() -> screen.retryButton.getVisibility() == View.VISIBLE));
        assertEquals(screen.getString(R.string.gamebox_no_connection), screen.loadingText.getText().toString());

        System.setProperty(TransportConfig.BASE_URL_PROPERTY, server.baseUrl());
        screen.retryButton.performClick();
        // With ten scores and pages of eight, an enabled next button means the first page has
        // loaded.
        assertTrue(Host.awaitUi(screen.nextButton::isEnabled));
        ListView list = screen.getListView();
        assertEquals(1 + 8, list.getAdapter().getCount());
        Map<?, ?> top = (Map<?, ?>) list.getItemAtPosition(1);
        assertEquals(1, top.get("rank"));
        assertEquals("p10", top.get("name"));
        assertEquals(100, top.get("score"));
        assertFalse(screen.prevButton.isEnabled());
        assertEquals(View.VISIBLE, screen.myRankValue.getVisibility());
        assertEquals("8", screen.myRankValue.getText().toString());

        View english = list.getAdapter().getView(1, null, list);
        View french = list.getAdapter().getView(2, null, list);
        assertEquals("p10", ((TextView) english.findViewById(R.id.name)).getText().toString());
        ImageView flag = english.findViewById(R.id.flag);
        // The en flag is downloaded from the server, so the test waits for the drawable width to
        // become 48. The fr row keeps the default flag of width 24, because the server holds no fr
        // image.
        assertTrue(Host.awaitUi(() -> flag.getDrawable().getIntrinsicWidth() == 48));
        assertEquals("default flag", 24, ((ImageView) french.findViewById(R.id.flag)).getDrawable().getIntrinsicWidth());

        screen.nextButton.performClick();
        assertTrue(Host.awaitUi(screen.prevButton::isEnabled));
        // The second page starts at offset 8, so only the scores 20 and 10 remain, ranked 9 and
        // 10; with nothing after them, next is disabled.
        assertEquals(1 + 2, list.getAdapter().getCount());
        assertEquals(9, rank(screen, 0));
        assertFalse(screen.nextButton.isEnabled());
        screen.prevButton.performClick();
        assertTrue(Host.awaitUi(screen.nextButton::isEnabled));
        assertEquals(1, rank(screen, 0));
        server.stop();
    }
}
