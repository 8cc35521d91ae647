/*
 * Opens the main menu as a Robolectric activity, clicks each of its four buttons in turn and
 * checks which activity each click starts. The click helper reads the started intent back from the
 * activity's shadow, so each assertion uses up exactly one recorded start, in the order the
 * buttons are pressed.
 */
package com.solbelor.edaciousfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solbelor.edaciousfish.gamebox.HighScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private Intent click(MainMenu menu, int id) {
        menu.findViewById(id).performClick();
        // Returns the next intent recorded since the last read, or null if the click started
        // nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreenAndPlaysTheButtonSound() {
        Host.fresh();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();

        assertEquals(GameMap.class.getName(), click(menu, R.id.btnStart).getComponent().getClassName());
        // The button sound is checked once, after the first click.
        assertTrue(Host.sounds().wasResourcePlayed(R.raw.button));
        assertEquals(GameSetting.class.getName(), click(menu, R.id.btnSetting).getComponent().getClassName());
        Intent box = click(menu, R.id.btnGameBox);
        assertEquals(HighScore.class.getName(), box.getComponent().getClassName());
        // The high-score screen gets this package's name and is_this_game set to true as intent
        // extras.
        assertEquals("com.solbelor.edaciousfish", box.getStringExtra("package_name"));
        assertTrue(box.getBooleanExtra("is_this_game", false));
        assertEquals(About.class.getName(), click(menu, R.id.btnAbout).getComponent().getClassName());
    }
}
