/*
 * Plays levels through Host.Game on an 800x480 landscape surface. It reads drawn frames from
 * ShadowGameSurfaceView and the game's static state in Score, Level and FishManager to check what
 * the loop did. Tests set Score and Level fields directly and then wait a few frames for the loop
 * to act on them. frames() gives the count drawn so far and frameAfter(n) waits for frame n, which
 * is how a test waits a set number of loop iterations. Each test ends with game.stop().
 */
package com.solbelor.edaciousfish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.solbelor.edaciousfish.bg.Background;
import com.solbelor.edaciousfish.effect.BgMusicManager;
import com.solbelor.edaciousfish.fish.EnemyFish;
import com.solbelor.edaciousfish.fish.FishManager;
import com.solbelor.edaciousfish.fish.MainFish;
import com.solbelor.edaciousfish.level.Level;
import com.solbelor.edaciousfish.score.Score;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = "w800dp-h480dp-land")
public class PlayTest {

    @Test
    public void playsALevel() throws Exception {
        Host.Game game = new Host.Game(1);
        Bitmap frame = game.surface.nextFrame();
        assertEquals(0xFF1E90FF, frame.getPixel(400, 300));
        // Counts pixels of the given RGB colour in the box from 60,0 to 260,84; more than 30 means
        // the level, score and life text was drawn.
        assertTrue("level, score and life", Host.count(frame, 0x0000FF, 60, 0, 260, 84) > 30);

        Thread.sleep(1600);
        MainFish fish = game.mainFish();
        int gx = fish.getGx(), gy = fish.getGy();
        Sensor accel = game.sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A tilt of 4 on x and y, held for ten frames, must move the main fish more than 40 units
        // along both gx and gy.
        shadowOf(game.sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accel, new float[] { 4, 4, 0 }).build());
        game.surface.frameAfter(game.surface.frames() + 10);
        assertTrue(fish.getGx() > gx + 40 && fish.getGy() > gy + 40);
        assertTrue("orange main fish", Host.count(game.surface.nextFrame(), 0xFF8C00, 0, 0, 800, 480) > 100);
        assertTrue("enemy fish", Host.await(() -> FishManager.getAllFish().size() > 0));

        // Pausing unregisters the tilt listener and pauses the background music. After that,
        // neither the frame count nor Score.time advances for a whole second.
        game.controller.pause();
        assertTrue("tilt sensor let go", shadowOf(game.sensors).getListeners().isEmpty());
        Thread.sleep(100);
        MediaPlayer music = Host.get(BgMusicManager.class, "_player");
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music).getState());
        int frames = game.surface.frames();
        long time = Score.time;
        // While paused, a level-1 enemy copied from the first fish is placed over the main fish's
        // right edge and made the only fish. The first frames after resuming must then show it
        // eaten.
        fish.setVelocity(0, 0);
        EnemyFish small = new EnemyFish(FishManager.getAllFish().getFirst());
        small.setLevel(1);
        Rect m = fish.getDestRect();
        small.getDestRect().set(m.right - 5, m.top - 5, m.right + 30, m.bottom + 5);
        FishManager.getAllFish().clear();
        FishManager.getAllFish().add(small);
        Thread.sleep(1000);
        assertEquals(frames, game.surface.frames());
        assertEquals(time, Score.time);

        game.controller.resume();
        assertEquals(1, shadowOf(game.sensors).getListeners().size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
        frame = game.surface.frameAfter(game.surface.frames() + 2);
        // Eating a level-1 fish scores 10, the same as Score.eatFish(1) in the rules test.
        assertEquals(10, Score.levelScore);
        assertTrue(Host.sounds().wasResourcePlayed(R.raw.eat));
        assertTrue("floating +10", Host.count(frame, 0xF00000, 0, 0, 800, 480) > 10);
        // Fewer than 500 white pixels means no speech bubble yet; the bubble appears only after
        // the level-up below.
        assertTrue("no bubble yet", Host.count(frame, 0xFFFFFF, 0, 0, 800, 480) < 500);

        // A level score of 150 lifts the main fish to level 4. That draws the speech bubble and
        // vibrates with the pattern asserted below.
        Score.levelScore = 150;
        frame = game.surface.frameAfter(game.surface.frames() + 5);
        assertEquals(4, fish.level);
        assertTrue("speech bubble", Host.count(frame, 0xFFFFFF, 0, 0, 800, 480) > 500);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[] { 0, 300, 150, 300, 150, 0 }, shadowOf(vibrator).getPattern());
        Host.save(frame, "play");
        game.stop();
    }

    /**
     * Pops the game's next started activity and returns its class name; it throws a
     * NullPointerException if nothing was started.
     */
    private static String started(Host.Game game) {
        return shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void clearingALevelSavesTheScoreAndNextGoesOnToTheNextLevel() throws Exception {
        Host.Game game = new Host.Game(3);
        // A win on level 3 with totalLevel at 3 unlocks level 4.
        DefaultPreferenceUtil.setInt(game.activity, "totalLevel", 3);
        Score.globalScore = 100;
        // 1300 clears level 3. The clear stores globalScore plus double the level score, 100 +
        // 2600 = 2700, and sets Level.bonusProp to 1.
        Score.levelScore = 1300;
        Bitmap frame = game.surface.frameAfter(game.surface.frames() + 3);
        assertEquals("win window", 0xFFC8F5C8, frame.getPixel(400, 100));
        assertEquals(100 + 1300 * 2, DefaultPreferenceUtil.getInt(game.activity, "globalScore", 0));
        assertEquals(1, Level.bonusProp);
        assertTrue("bonus sponge in the window", Host.count(frame, 0xE6D200, 240, 10, 560, 394) > 500);

        // The next button at 500,360 opens the map and finishes the game. A map built afterwards
        // starts GameActivity at once, with Level.currentLevel at 4.
        Host.tap(game.view, 500, 360);
        assertEquals(GameMap.class.getName(), started(game));
        assertTrue(game.activity.isFinishing());
        assertEquals(4, DefaultPreferenceUtil.getInt(game.activity, "totalLevel", 0));
        GameMap map = Robolectric.buildActivity(GameMap.class).setup().get();
        ShadowGameSurfaceView.of((GameMapView) ((android.view.ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).create(800, 480);
        assertEquals(GameActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, Level.currentLevel);
        game.stop();

        // Clearing level 6 with 2000 shows a different window, and its next button also returns to
        // the map.
        game = new Host.Game(6);
        Score.levelScore = 2000;
        frame = game.surface.frameAfter(game.surface.frames() + 3);
        assertEquals("last-level window", 0xFFFFF0B0, frame.getPixel(400, 100));
        Host.tap(game.view, 500, 360);
        assertEquals(GameMap.class.getName(), started(game));
        assertTrue(game.activity.isFinishing());
        game.stop();
    }

    @Test
    public void noLifeLeftShowsTheFailWindowAndTheAdThenReplayOrBack() throws Exception {
        Host.Game game = new Host.Game(1);
        // The ad's visibility is read only after idling the main looper, so that posted work has
        // run.
        View ad = game.activity.findViewById(R.id.ad);
        int width = game.mainFish().getWidth();
        // The fish is expanded before failing so that replay can be checked to restore the width
        // it had before.
        game.mainFish().expand();
        Score.life = 0;
        Bitmap frame = game.surface.frameAfter(game.surface.frames() + 3);
        assertEquals("fail window", 0xFFFFD0D0, frame.getPixel(400, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ad.getVisibility());

        // The loop is held while replay at 400,290 is tapped and resumed afterwards.
        game.hold();
        Host.tap(game.view, 400, 290);
        game.runnable().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ad.getVisibility());
        // Replay restores three lives and hides the ad; 25 frames later the fish is back to its
        // first width.
        assertEquals(3, Score.life);
        frame = game.surface.frameAfter(game.surface.frames() + 3);
        assertTrue("window gone", Host.count(frame, 0xFFD0D0, 240, 10, 560, 394) < 100);
        game.surface.frameAfter(game.surface.frames() + 25);
        assertEquals("first size again", width, game.mainFish().getWidth());

        Score.life = 0;
        game.surface.frameAfter(game.surface.frames() + 3);
        // With no lives again, the control at 270,360 in the fail window returns to the map.
        Host.tap(game.view, 270, 360);
        assertEquals(GameMap.class.getName(), started(game));
        assertTrue(game.activity.isFinishing());
        game.stop();
    }

    @Test
    public void theHeldBonusBombsOrExpandsAndTheSettingsButtonOpensSettings() throws Exception {
        Host.Game game = new Host.Game(1);
        assertTrue(Host.await(() -> FishManager.getAllFish().size() > 0));
        game.hold();
        // Moves the first enemy to screen point 400,300 by adding the background's top-left offset
        // to its world position.
        Host.set(FishManager.getAllFish().getFirst(), "_gx", Background.bgSrcRect.left + 400);
        Host.set(FishManager.getAllFish().getFirst(), "_gy", Background.bgSrcRect.top + 300);
        int fish = FishManager.getAllFish().size();
        int score = Score.levelScore;
        // With bonusProp at 0, tapping the bonus button at 60,450 removes every fish and scores at
        // least 10 for each. Afterwards bonusProp is 16.
        Level.bonusProp = 0;
        Host.tap(game.view, 60, 450);
        assertEquals(0, FishManager.getAllFish().size());
        assertTrue(Score.levelScore >= score + 10 * fish);
        assertEquals(16, Level.bonusProp);
        game.runnable().resume();
        Bitmap frame = game.surface.frameAfter(game.surface.frames() + 2);
        // The explosion must be drawn around the point the enemy was moved to.
        assertTrue("explosion", Host.count(frame, 0xFF4500, 380, 280, 440, 340) > 20);

        game.hold();
        // With bonusProp at 16 the same button leaves the fish unexpanded; with 1 it expands the
        // fish to level 4.
        Level.bonusProp = 16;
        Host.tap(game.view, 60, 450);
        assertFalse(game.mainFish().isExpand());
        Level.bonusProp = 1;
        Host.tap(game.view, 60, 450);
        assertTrue(game.mainFish().isExpand());
        assertEquals(4, game.mainFish().level);

        // The settings control sits at 740,30, near the top-right corner.
        Host.tap(game.view, 740, 30);
        assertEquals(GameSetting.class.getName(), started(game));
        game.stop();
    }
}
