/*
 * Checks the level map on an 800x480 landscape surface supplied by ShadowGameSurfaceView. Three
 * levels are unlocked through stored preferences, one frame is rendered, and the colour inside
 * each level's region tells unlocked from locked. The test then taps regions to start a level and
 * taps the back area. Finally it reopens the map with Level.isAutoLoading set, so the map starts
 * the game by itself. Each pass ends by destroying the surface before the next open replaces the
 * shared map and view fields.
 */
package com.solbelor.edaciousfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.solbelor.edaciousfish.level.Level;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = "w800dp-h480dp-land")
public class MapTest {
    // a point inside each level's region of an 800x480 map, away from its number
    private static final int[][] REGION = { {}, {30, 70}, {240, 125}, {105, 265}, {330, 255}, {430, 45}, {625, 55} };

    private GameMap map;
    private GameMapView view;

    /**
     * Builds a fresh map activity and takes the first child of its content frame as the map view.
     * It then creates that view's surface at 800x480 so frames can be drawn and tapped.
     */
    private void open() {
        map = Robolectric.buildActivity(GameMap.class).setup().get();
        view = (GameMapView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        ShadowGameSurfaceView.of(view).create(800, 480);
    }

    @Test
    public void showsUnlockedLevelsAndStartsTheTappedOne() throws Exception {
        Host.fresh();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        DefaultPreferenceUtil.setInt(menu, "totalLevel", 3);
        DefaultPreferenceUtil.setInt(menu, "globalScore", 500);
        Level.isAutoLoading = false;
        open();
        Bitmap frame = ShadowGameSurfaceView.of(view).frameAfter(0);
        for (int i = 1; i <= 6; i++) {
            // With totalLevel at 3, levels 1 to 3 must show the first colour and 4 to 6 the
            // second.
            assertEquals("level " + i, i <= 3 ? 0xFF7FD4A0 : 0xFF303030, frame.getPixel(REGION[i][0], REGION[i][1]));
        }

        Host.tap(view, REGION[5][0], REGION[5][1]);
        // Level 5 is beyond totalLevel, so tapping it starts nothing.
        assertNull(shadowOf(map).getNextStartedActivity());
        Host.tap(view, REGION[2][0], REGION[2][1]);
        assertEquals(GameActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, Level.currentLevel);
        // Starting a level resets the stored globalScore from 500 to 0.
        assertEquals(0, DefaultPreferenceUtil.getInt(menu, "globalScore", -1));
        assertTrue(map.isFinishing());
        ShadowGameSurfaceView.of(view).destroy();

        open();
        // This point near the bottom-left corner is the back control; tapping it finishes the map
        // without starting a level.
        Host.tap(view, 50, 455);
        assertTrue("back closes the map", map.isFinishing());
        ShadowGameSurfaceView.of(view).destroy();

        // With auto-loading on, opening the map alone starts the game and clears the flag.
        Level.isAutoLoading = true;
        open();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Level.isAutoLoading);
        ShadowGameSurfaceView.of(view).destroy();
    }
}
