/*
 * Checks the settings screen. Its boxes show the stored preferences, the back key discards
 * changes, and OK stores all three values and applies them to the sound, music and vibration
 * managers.
 */
package com.solbelor.edaciousfish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.solbelor.edaciousfish.effect.BgMusicManager;
import com.solbelor.edaciousfish.effect.SoundManager;
import com.solbelor.edaciousfish.effect.VibrateManager;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {

    @Test
    public void boxesShowThePrefsAndOnlyOkSavesAndAppliesThem() {
        // Lets go of any music player left in static state by an earlier test.
        Host.fresh();
        // The menu activity serves as the Context for every preference read and write below.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // Written before the settings screen is built, so its music box starts from this value.
        DefaultPreferenceUtil.setBoolean(menu, "isBgMusicOn", false);

        GameSetting setting = Robolectric.buildActivity(GameSetting.class).setup().get();
        CheckBox music = setting.findViewById(R.id.cbBgMusic);
        CheckBox sound = setting.findViewById(R.id.cbEffectMusic);
        CheckBox vibration = setting.findViewById(R.id.cbVibration);
        assertFalse(music.isChecked());
        // With only the music key stored, the other two boxes start checked.
        assertTrue(sound.isChecked() && vibration.isChecked());
        // The click checks the music box, but leaving with back must keep the stored value false.
        music.performClick();
        setting.onBackPressed();
        assertFalse(DefaultPreferenceUtil.getBoolean(menu, "isBgMusicOn", true));

        // A new screen reads the preferences again, so music starts unchecked. Each click flips a
        // box: music becomes on, sound and vibration off.
        setting = Robolectric.buildActivity(GameSetting.class).setup().get();
        ((CheckBox) setting.findViewById(R.id.cbBgMusic)).performClick();
        ((CheckBox) setting.findViewById(R.id.cbEffectMusic)).performClick();
        ((CheckBox) setting.findViewById(R.id.cbVibration)).performClick();
        // Only OK saves; the stored values and the manager flags must now match the flipped boxes.
        setting.findViewById(R.id.btnOk).performClick();
        assertTrue(setting.isFinishing());
        assertTrue(DefaultPreferenceUtil.getBoolean(menu, "isBgMusicOn", false));
        assertFalse(DefaultPreferenceUtil.getBoolean(menu, "isEffectMusicOn", true));
        assertFalse(DefaultPreferenceUtil.getBoolean(menu, "isVibrationOn", true));
        assertTrue(BgMusicManager.needPlayer);
        assertFalse(SoundManager.needPlayer);
        assertFalse(VibrateManager.needVibrate);
    }
}
