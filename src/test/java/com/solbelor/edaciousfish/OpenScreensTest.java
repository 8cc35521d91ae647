package com.solbelor.edaciousfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.admob.android.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class OpenScreensTest {

    @Test
    public void mapAndGameInflateTheirViews() {
        Host.fresh();
        Robolectric.buildActivity(MainMenu.class).setup();
        GameMap map = Robolectric.buildActivity(GameMap.class).setup().get();
        ViewGroup content = map.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GameMapView);

        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(game.findViewById(R.id.game_view) instanceof GameView);
        assertTrue(game.findViewById(R.id.ad) instanceof AdView);
        assertEquals(1, shadowOf(sm).getListeners().size());
    }
}
