/*
 * Sets up level 1's static game state by hand and calls the rule methods the loop would call,
 * checking each result directly rather than through frames. Those rules cover scoring, collision,
 * eating, props, the main fish's timed states and background scrolling. level1 runs before each
 * test on an 800x480 screen over a 1200x720 world. It initialises, in order, Level, Score, sound,
 * vibration, score sprites, explosions, the score bar, the background, and the fish and prop
 * managers, then builds a main fish with invincibility switched off. Helpers place an enemy or
 * prop overlapping the fish's right edge. drawFish runs one draw pass, which the tests use to
 * advance the fish's timed states and movement.
 */
package com.solbelor.edaciousfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.edaciousfish.bg.Background;
import com.solbelor.edaciousfish.effect.SoundManager;
import com.solbelor.edaciousfish.effect.VibrateManager;
import com.solbelor.edaciousfish.fish.EnemyFish;
import com.solbelor.edaciousfish.fish.FishManager;
import com.solbelor.edaciousfish.fish.MainFish;
import com.solbelor.edaciousfish.level.Level;
import com.solbelor.edaciousfish.prop.Clams;
import com.solbelor.edaciousfish.prop.Jellyfish;
import com.solbelor.edaciousfish.prop.Lightning;
import com.solbelor.edaciousfish.prop.Prop;
import com.solbelor.edaciousfish.prop.PropManager;
import com.solbelor.edaciousfish.prop.Sponge;
import com.solbelor.edaciousfish.prop.Starfish;
import com.solbelor.edaciousfish.prop.explode.ExplodeSpriteManager;
import com.solbelor.edaciousfish.score.Score;
import com.solbelor.edaciousfish.score.ScoreBar;
import com.solbelor.edaciousfish.score.ScoreSpriteManager;
import com.solbelor.edaciousfish.util.FishUtil;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules a level rests on, applied as the game loop applies them, one step at a time. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Context ctx;
    private Resources res;
    private MainFish fish;

    @Before
    public void level1() {
        ctx = RuntimeEnvironment.getApplication();
        res = ctx.getResources();
        Level.currentLevel = 1;
        // Level.currentLevel must be set before initLevel, and initLevel must run before
        // Background.init reads Level.bgPicture and Level.fgPicture.
        Level.initLevel();
        Score.initScore(ctx, 1);
        SoundManager.init(ctx);
        VibrateManager.init(ctx);
        ScoreSpriteManager.init(ctx);
        ExplodeSpriteManager.init(res);
        ScoreBar.initScoreBar(res, 800, 480);
        Background.init(800, 480, 1200, 720, res, Level.bgPicture, Level.fgPicture);
        FishManager.initFishManager(res, 800, 480, 1200, 720);
        PropManager.initProps(800, 480, 1200, 720, res);
        fish = new MainFish(res, R.drawable.mainfish, 100, 0, 2, 2, 1, 3, 2);
        fish.setSurfaceSize(800, 480, 1200, 720);
        fish.reset();
        // reset leaves the fish invincible, as a later test shows, so the flag is cleared here to
        // let enemies eat it.
        Host.set(fish, "_isInvincible", false);
    }

    private void drawFish() {
        // Draws into a throwaway bitmap; the draw is used only for the state changes it makes.
        fish.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
    }

    /** An enemy whose rect reaches into the main fish's from the right. */
    private EnemyFish enemyAtTheMouth(int level, int width) {
        // The picture index is level / 2, so levels 2 and 3 share entry 1 and level 1 uses entry
        // 0.
        EnemyFish e = new EnemyFish(res, Level.enemyFishPciture[level / 2], width, 0, 2, 2, 1, 3, 2);
        e.setLevel(level);
        Rect m = fish.getDestRect();
        // The rect starts 5 pixels inside the fish's right edge and reaches 5 beyond its top and
        // bottom, so the two overlap at that edge.
        e.getDestRect().set(m.right - 5, m.top - 5, m.right + width, m.bottom + 5);
        FishManager.getAllFish().add(e);
        return e;
    }

    private <T extends Prop> T atTheMouth(T prop) {
        Rect m = fish.getDestRect();
        // Same placement as for enemies, with a fixed width of 20.
        prop.getDestRect().set(m.right - 5, m.top - 5, m.right + 20, m.bottom + 5);
        PropManager.getAllProps().add(prop);
        return prop;
    }

    @Test
    public void scoreLevelsUpClearsFailsAndKeepsPausesOutOfTheTime() throws Exception {
        // tryLevelUp returns the given level while the score is too low, and rises one step of 2
        // per call. From 2 with 150 it gives 4; from 2 with 600 it still gives 4, and 6 comes only
        // from 4.
        assertEquals(2, Score.tryLevelUp(2));
        Score.levelScore = 150;
        assertEquals(4, Score.tryLevelUp(2));
        Score.levelScore = 600;
        assertEquals("one step a call", 4, Score.tryLevelUp(2));
        assertEquals(6, Score.tryLevelUp(4));
        assertEquals(10, Score.eatFish(1));
        assertEquals(20, Score.eatFish(3));
        assertEquals(30, Score.eatFish(5));
        assertEquals("+30", Score.getTextScoreByLevel(5));

        Score.globalScore = 50;
        // 800 is enough to clear level 1, and 799 is not.
        Score.levelScore = 799;
        assertFalse(Score.isClear());
        Score.levelScore = 800;
        assertTrue(Score.isClear());
        // Calling isClear twice saves only once: the stored globalScore is 50 plus double 800,
        // 1650.
        assertTrue(Score.isClear());
        assertEquals("saved once, doubled", 50 + 1600, DefaultPreferenceUtil.getInt(ctx, "globalScore", 0));
        assertTrue(Score.needBonus());
        // With the clock running and its start 130 s in the past, the clear no longer earns a
        // bonus.
        Host.set(Score.class, "_isPaused", false);
        Host.set(Score.class, "_timer", System.currentTimeMillis() - 130000);
        assertFalse("slow clear, no bonus", Score.needBonus());
        Score.life = 0;
        assertTrue(Score.isFailed());
        // Once failed, isClear is false even with 800 points.
        assertFalse(Score.isClear());

        Score.initScore(ctx, 1);
        // Paused time is not counted: after 300 ms paused, Score.time is 0, and just after
        // resuming it is under 250.
        Score.doPause();
        Thread.sleep(300);
        Score.isFailed();
        assertEquals(0, Score.time);
        Score.doResume();
        Score.isFailed();
        assertTrue(Score.time < 250);
        // A start 360 s in the past means the level's time has run out, which counts as a fail.
        Host.set(Score.class, "_timer", System.currentTimeMillis() - 360000);
        assertTrue("time up", Score.isFailed());

        // With _pausedTime at 0, a resume that follows no pause must leave the clock where it was.
        Host.set(Score.class, "_pausedTime", 0L);
        Score.initScore(ctx, 1);
        Score.doResume();
        Score.isFailed();
        assertTrue("a first resume keeps the clock", Score.time >= 0 && Score.time < 250);
        int saved = Score.globalScore;
        Score.levelScore = 800;
        assertTrue(Score.isClear());
        // A clear in a fresh run again adds double the level score to what was already stored.
        assertEquals(saved + 1600, DefaultPreferenceUtil.getInt(ctx, "globalScore", 0));
        Score.initScore(ctx, 1);
        Host.set(Score.class, "_timer", System.currentTimeMillis() - 360000);
        Score.doResume();
        assertTrue("time up after a first resume", Score.isFailed());
    }

    @Test
    public void collisionDependsOnTheWayTheEaterFaces() {
        // The eater spans x 100 to 150 and y 100 to 130. With both flags false, only a target that
        // crosses the right edge at x 150 and shares some of the height collides. The 60-110 rect
        // shows that the third flag makes the left edge count instead. With the fourth flag set, a
        // rect over the lower-left corner collides, while one clear of the eater does not.
        Rect eater = new Rect(100, 100, 150, 130);
        assertTrue(FishUtil.isCollide(eater, new Rect(140, 90, 200, 140), false, false));
        assertFalse("mouth outside", FishUtil.isCollide(eater, new Rect(160, 90, 200, 140), false, false));
        assertFalse("behind it", FishUtil.isCollide(eater, new Rect(60, 90, 110, 140), false, false));
        assertTrue(FishUtil.isCollide(eater, new Rect(60, 90, 110, 140), true, false));
        assertTrue("top inside", FishUtil.isCollide(eater, new Rect(140, 90, 200, 110), false, false));
        assertTrue("bottom inside", FishUtil.isCollide(eater, new Rect(140, 120, 200, 140), false, false));
        assertTrue("spans it", FishUtil.isCollide(eater, new Rect(140, 110, 200, 120), false, false));
        assertFalse("above", FishUtil.isCollide(eater, new Rect(140, 10, 200, 50), false, false));
        assertTrue(FishUtil.isCollide(eater, new Rect(50, 120, 110, 200), false, true));
        assertFalse(FishUtil.isCollide(eater, new Rect(10, 10, 50, 50), false, true));
    }

    @Test
    public void theBiggerFishEatsUnlessTheMainFishIsInvincible() {
        // The fish is drawn once before the helpers read its destination rect.
        drawFish();
        enemyAtTheMouth(1, 40);
        FishManager.eat(fish);
        // A level-1 enemy is smaller than the level-2 main fish, so eat removes it and scores 10
        // with the eat sound.
        assertEquals(0, FishManager.getAllFish().size());
        assertEquals(10, Score.levelScore);
        assertTrue(Host.sounds().wasResourcePlayed(R.raw.eat));

        Rect m = fish.getDestRect();
        // A level-3 enemy over the fish's left edge eats it: a life is lost, the fish is reset
        // near the top and made invincible, so a second eat costs nothing.
        enemyAtTheMouth(3, 60).getDestRect().set(m.left - 50, m.top - 5, m.left + 10, m.bottom + 5);
        FishManager.eat(fish);
        assertEquals(2, Score.life);
        assertTrue(fish.isInvincible());
        assertTrue("back at the top", fish.getGy() < 10);
        assertTrue(Host.sounds().wasResourcePlayed(R.raw.byeat));
        FishManager.eat(fish);
        assertEquals("invincible", 2, Score.life);
    }

    @Test
    public void aBiggerEnemyChasesTheMainFishAboveAndToItsLeft() {
        // A level-3 enemy set 300 to the right of the main fish and 100 below it must turn left,
        // with a vertical step of -15 towards it.
        EnemyFish e = new EnemyFish(res, Level.enemyFishPciture[1], 60, 0, 2, 2, 1, 3, 2);
        e.setSurfaceSize(800, 480, 1200, 720);
        e.initFish(60, 30);
        e.setLevel(3);
        Host.set(e, "_gx", fish.getGx() + 300);
        Host.set(e, "_gy", fish.getGy() + 100);
        e.calculateNextPosition(System.currentTimeMillis(), fish);
        assertTrue(e.swimToLeft());
        assertEquals("towards it, upwards", -15, (int) Host.get(e, "_ddy"));
    }

    @Test
    public void propsFlagOnTouchAndMagicAppliesEachOnce() {
        drawFish();
        // Collide removes the starfish and sponge but keeps the jellyfish. Magic then applies the
        // flagged effects: the score rises to 5, and the fish becomes dizzy and expands to level
        // 4.
        Starfish star = atTheMouth(new Starfish(800, 480, 1200, 720, res, R.drawable.starfish, 64, 0, 1, new int[] {1}));
        Jellyfish jelly = atTheMouth(new Jellyfish(800, 480, 1200, 720, res, R.drawable.jellyfish, 64, 0, 6, new int[] {5, 5, 5, 5, 5, 5}));
        Sponge sponge = atTheMouth(new Sponge(800, 480, 1200, 720, res, R.drawable.sponge, 32, 0, 1, new int[] {1}));
        PropManager.collide(fish);
        assertFalse(PropManager.getAllProps().contains(star));
        assertTrue("a jellyfish stays", PropManager.getAllProps().contains(jelly));
        assertFalse(PropManager.getAllProps().contains(sponge));
        PropManager.magic(fish);
        assertEquals(5, Score.levelScore);
        assertTrue(fish.isDizzy());
        assertTrue(fish.isExpand());
        assertEquals(4, fish.level);
        // A second magic adds nothing, since the first one cleared the flags.
        PropManager.magic(fish);
        assertEquals("flags cleared", 5, Score.levelScore);

        // The enemy is moved 300 to the right, out of reach of the mouth, so only the lightning
        // can remove it.
        enemyAtTheMouth(1, 40).getDestRect().offset(300, 0);
        atTheMouth(new Lightning(800, 480, 1200, 720, res, R.drawable.lightning, 64, 0, 2, new int[] {5, 5}));
        PropManager.collide(fish);
        PropManager.magic(fish);
        assertTrue(ExplodeSpriteManager.drawExplodeSprite);
        assertEquals(0, FishManager.getAllFish().size());
        // 5 from before plus 10 for the exploded level-1 enemy gives 15, and the one prop left in
        // the list is a Clams.
        assertEquals(15, Score.levelScore);
        LinkedList<Prop> props = PropManager.getAllProps();
        assertTrue(props.size() == 1 && props.getFirst() instanceof Clams);

        // Touched in its starting status, the clam adds 25 points, 15 to 40, and stays in the
        // list.
        Clams clam = atTheMouth((Clams) props.removeFirst());
        PropManager.collide(fish);
        PropManager.magic(fish);
        assertEquals("pearl", 40, Score.levelScore);
        assertTrue("a clam stays", PropManager.getAllProps().contains(clam));
        // With _status set to 2, the same touch costs a life instead, 3 to 2.
        Host.set(clam, "_status", 2);
        PropManager.collide(fish);
        PropManager.magic(fish);
        assertEquals("bite", 2, Score.life);
    }

    @Test
    public void mainFishExpandsForAWhileStopsWhenDizzyAndResetsAtTheTop() {
        // Expanding twice still leaves level 4. Once the expand start is 6 s old, a draw returns
        // the fish to level 2, and at level 6 expand does nothing.
        fish.expand();
        fish.expand();
        assertEquals(4, fish.level);
        Host.set(fish, "_expandStartTime", System.currentTimeMillis() - 6000);
        drawFish();
        assertEquals(2, fish.level);
        fish.level = 6;
        fish.expand();
        assertFalse(fish.isExpand());

        drawFish();
        int gx = fish.getGx();
        fish.setVelocity(10, 0);
        // While dizzy the fish ignores its velocity. Once the dizzy start is 4 s old, a draw
        // clears dizzy and moves the fish by the 10 set.
        fish.dizzy();
        drawFish();
        assertEquals(gx, fish.getGx());
        Host.set(fish, "_dizzyStartTime", System.currentTimeMillis() - 4000);
        drawFish();
        assertFalse(fish.isDizzy());
        assertEquals(gx + 10, fish.getGx());

        // reset puts the fish at the background's left offset plus 400, here 500, near the top and
        // invincible.
        Background.bgSrcRect.offsetTo(100, 0);
        fish.reset();
        assertEquals(100 + 400, fish.getGx());
        assertTrue(fish.getGy() < 10);
        assertTrue(fish.isInvincible());
        fish.level = 2;
        fish.expand();
        // A reset after expanding drops the fish back to its level before the expand, 2.
        fish.reset();
        assertEquals("eaten while expanded", 2, fish.level);
    }

    @Test
    public void backgroundFollowsTheFishWithinTheWorld() {
        // setSrcRect centres an 800x480 window on the point and clamps it inside the 1200x720
        // world. 600,300 gives left 200 and top 60; 100,100 clamps to the origin, and 1000,700
        // clamps to the far corner at 400,240.
        Background.setSrcRect(100, 100);
        assertEquals(new Rect(0, 0, 800, 480), Background.bgSrcRect);
        Background.setSrcRect(600, 300);
        assertEquals(new Rect(200, 60, 1000, 540), Background.bgSrcRect);
        Background.setSrcRect(1000, 700);
        assertEquals(new Rect(400, 240, 1200, 720), Background.bgSrcRect);
    }
}
