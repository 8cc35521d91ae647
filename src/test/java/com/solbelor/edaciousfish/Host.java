package com.solbelor.edaciousfish;

import android.media.SoundPool;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowMediaPlayer;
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

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        try {
            Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner instanceof Class ? null : owner);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static ShadowSoundPool sounds() {
        SoundPool pool = get(com.solbelor.edaciousfish.effect.SoundManager.class, "_soundPool");
        return shadowOf(pool);
    }
}
