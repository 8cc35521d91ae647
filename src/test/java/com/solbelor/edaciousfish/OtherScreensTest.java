/*
 * Starts the home-screen widget, the level comments screen and the help screen through
 * Robolectric, without a device. The widget test finds the receiver through the package manager,
 * then creates a widget on the ShadowWidgetHost shadow and clicks its button to reach the menu.
 * The comments test covers a valid index, a missing or out-of-range index, and the back key,
 * checking the shown picture or the result code. The help test checks that the two control-mode
 * check boxes exclude each other and that OK writes the choice to the ctrl_mode preference.
 */
package com.solbelor.edaciousfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.solbelor.edaciousfish.widget.FishWidget;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screens and the widget that other versions of the app start; each runs as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    @Config(shadows = ShadowWidgetHost.class)
    public void theWidgetIsRegisteredAndItsButtonOpensTheMenu() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Asks, with metadata, for receivers of the widget update broadcast restricted to this
        // package, so the provider metadata key can be checked.
        List<ResolveInfo> receivers = ctx.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(ctx.getPackageName()),
                PackageManager.GET_META_DATA);
        // The first matching receiver must be FishWidget and must carry the app-widget provider
        // metadata entry.
        assertEquals(FishWidget.class.getName(), receivers.get(0).activityInfo.name);
        assertTrue(receivers.get(0).activityInfo.metaData.containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        AppWidgetManager widgets = AppWidgetManager.getInstance(ctx);
        int id = shadowOf(widgets).createWidget(FishWidget.class, R.layout.widget);
        // Idling the main looper after the click lets the start reach the application's shadow
        // before it is read.
        shadowOf(widgets).getViewFor(id).findViewById(R.id.btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Builds the comments screen with the given intent and runs it through setup.
     */
    private static Comments comments(Intent intent) {
        return Robolectric.buildActivity(Comments.class, intent).setup().get();
    }

    @Test
    public void commentsShowALevelPictureOrReturnTheResultCode() {
        Comments level2 = comments(new Intent().putExtra("index", 2));
        ImageView picture = level2.findViewById(R.id.comments);
        // The picture comes from the drawable matching the index: level2 for index 2.
        assertEquals(R.drawable.level2, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // A valid index keeps the screen open until OK is pressed.
        assertFalse(level2.isFinishing());
        level2.findViewById(R.id.btnOk).performClick();
        assertTrue(level2.isFinishing());

        // A missing index and index 5 both finish the screen at once with Comments.resultCode.
        for (Intent bad : new Intent[] { new Intent(), new Intent().putExtra("index", 5) }) {
            Comments c = comments(bad);
            assertTrue(c.isFinishing());
            assertEquals(Comments.resultCode, shadowOf(c).getResultCode());
        }
        Comments back = comments(new Intent().putExtra("index", 1));
        // The back key also finishes the screen with the same result code.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
        assertEquals(Comments.resultCode, shadowOf(back).getResultCode());
    }

    @Test
    public void helpBoxesExcludeEachOtherAndOkSavesTheMode() {
        Context ctx = RuntimeEnvironment.getApplication();
        // With ctrl_mode true, the screen opens with the tilt box checked and the touch box
        // unchecked.
        DefaultPreferenceUtil.setBoolean(ctx, "ctrl_mode", true);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        CheckBox touch = help.findViewById(R.id.cb_touch_mode);
        CheckBox tilt = help.findViewById(R.id.cb_title_mode);
        assertTrue(tilt.isChecked());
        assertFalse(touch.isChecked());
        // Checking touch unchecks tilt, and OK then stores false.
        touch.performClick();
        assertFalse(tilt.isChecked());
        help.findViewById(R.id.help_btnOk).performClick();
        assertTrue(help.isFinishing());
        assertFalse(DefaultPreferenceUtil.getBoolean(ctx, "ctrl_mode", true));

        help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ((CheckBox) help.findViewById(R.id.cb_title_mode)).performClick();
        assertFalse(((CheckBox) help.findViewById(R.id.cb_touch_mode)).isChecked());
        help.findViewById(R.id.help_btnOk).performClick();
        assertTrue(DefaultPreferenceUtil.getBoolean(ctx, "ctrl_mode", false));
    }
}
