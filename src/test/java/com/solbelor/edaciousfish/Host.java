package com.solbelor.edaciousfish;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.edaciousfish.fish.MainFish;
import com.solbelor.edaciousfish.level.Level;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

import static org.robolectric.Shadows.shadowOf;

/** What the host gives the app under Robolectric, and a look at private state. */
public class Host {

    /**
     * A new start of the app: MediaPlayer.create answers only once the media are known, and the
     * music player left by an earlier test (statics outlive a test) is let go as MainMenu's
     * onDestroy would.
     */
    public static void fresh() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        com.solbelor.edaciousfish.effect.BgMusicManager.release();
    }

    /** A field of an object, or a static field of a class, found up the class hierarchy. */
    private static Field field(Object owner, String name) throws NoSuchFieldException {
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        try {
            return (T) field(owner, name).get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static ShadowSoundPool sounds() {
        SoundPool pool = get(com.solbelor.edaciousfish.effect.SoundManager.class, "_soundPool");
        return shadowOf(pool);
    }

    public static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits up to five seconds for the game thread to make a condition true. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
        return true;
    }

    /** Runs the main looper until the latest toast says the given text. */
    public static boolean awaitToast(int resId) throws InterruptedException {
        String text = RuntimeEnvironment.getApplication().getString(resId);
        return await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
    }

    /** Runs the main looper until the screen shows what the condition looks for. */
    public static boolean awaitUi(java.util.function.BooleanSupplier condition) throws InterruptedException {
        return await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /** A score server stand-in on a free port, which the app's transports are pointed at. */
    public static scoreserver.ScoreServer server() throws java.io.IOException {
        scoreserver.ScoreServer server = new scoreserver.ScoreServer(0);
        System.setProperty(com.solbelor.rpc.config.TransportConfig.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    public static void tap(View view, int x, int y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Counts the pixels of a colour (each channel within 40) in a part of a frame. */
    public static int count(Bitmap frame, int color, int left, int top, int right, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = frame.getPixel(x, y);
                if (Math.abs(((p >> 16) & 255) - ((color >> 16) & 255)) < 40
                        && Math.abs(((p >> 8) & 255) - ((color >> 8) & 255)) < 40
                        && Math.abs((p & 255) - (color & 255)) < 40) {
                    n++;
                }
            }
        }
        return n;
    }

    public static void save(Bitmap frame, String name) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A level played as the app plays it: the menu first, then the game on an 800x480 surface. */
    public static class Game {
        public final ActivityController<GameActivity> controller;
        public final GameActivity activity;
        public final GameView view;
        public final ShadowGameSurfaceView.GameSurface surface;
        public final SensorManager sensors;

        public Game(int level) throws InterruptedException {
            fresh();
            Robolectric.buildActivity(MainMenu.class).setup();
            sensors = (SensorManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.SENSOR_SERVICE);
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            Level.currentLevel = level;
            controller = Robolectric.buildActivity(GameActivity.class).setup();
            activity = controller.get();
            view = activity.findViewById(R.id.game_view);
            surface = ShadowGameSurfaceView.of(view);
            surface.create(800, 480);
            surface.frameAfter(0);
        }

        public GameRunnable runnable() {
            return view.getGameRunnable();
        }

        public MainFish mainFish() {
            return get(runnable(), "_mainFish");
        }

        /** Stops the loop between frames, so the test may change what the loop reads. */
        public void hold() throws InterruptedException {
            runnable().pause();
            Thread.sleep(100);
        }

        public void stop() {
            surface.destroy();
        }
    }
}
