/*
 * A Robolectric shadow gives each SurfaceView a GameSurface as its holder: a SurfaceHolder that
 * draws into a Bitmap in memory instead of a real Surface. A test calls create to make the bitmap
 * and fire surfaceCreated and then surfaceChanged to the registered callbacks, and calls destroy
 * to fire surfaceDestroyed. Drawing code locks a Canvas on that bitmap, and unlockCanvasAndPost
 * snapshots it, counts the frame and wakes waiting threads. frameAfter and nextFrame let the test
 * thread block until a new frame is posted; frames and posted are guarded by the GameSurface's own
 * monitor.
 */
package com.solbelor.edaciousfish;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowView;

/**
 * The host's part of a SurfaceView: a surface that draws into a Bitmap, and the test fires the
 * surface callbacks as the window system would.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurfaceView extends ShadowView {
    /**
     * Made once with the shadow, so getHolder returns the same holder each time, and the callbacks
     * added through it are the ones create and destroy fire.
     */
    private final GameSurface surface = new GameSurface();

    @Implementation
    protected SurfaceHolder getHolder() {
        return surface;
    }

    public static GameSurface of(SurfaceView view) {
        return ((ShadowGameSurfaceView) Shadow.extract(view)).surface;
    }

    public static class GameSurface implements SurfaceHolder {
        /**
         * The list itself is not synchronized, so each notify loop iterates over a copy; a
         * callback may then add or remove callbacks without a ConcurrentModificationException.
         */
        private final List<Callback> callbacks = new ArrayList<>();
        /**
         * Null until create runs; getSurfaceFrame called before then throws NullPointerException.
         */
        private Bitmap bitmap;
        /**
         * A snapshot taken at each post, so drawing that goes on into bitmap afterwards cannot
         * change the frame a test reads.
         */
        private Bitmap posted;
        private int frames;

        /** Makes the surface and tells the view, as the window does when it shows. */
        public void create(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Every surfaceCreated call is made before any surfaceChanged call, as with a real
            // SurfaceView.
            for (Callback c : new ArrayList<>(callbacks)) {
                c.surfaceCreated(this);
            }
            for (Callback c : new ArrayList<>(callbacks)) {
                c.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
            }
        }

        public void destroy() {
            for (Callback c : new ArrayList<>(callbacks)) {
                c.surfaceDestroyed(this);
            }
        }

        /** A copy of the last frame posted, waiting up to five seconds for one after the given count. */
        public Bitmap frameAfter(int count) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            synchronized (this) {
                // wait(50) gives up the monitor so unlockCanvasAndPost can run, and the 50 ms
                // limit rechecks the deadline even without a notify. For example, with count 3 and
                // frames at 3, the loop runs until a fourth post makes frames 4.
                while (frames <= count && System.currentTimeMillis() < end) {
                    wait(50);
                }
                if (frames <= count) throw new AssertionError("no frame drawn");
                return posted.copy(Bitmap.Config.ARGB_8888, false);
            }
        }

        /**
         * The lock is held from reading frames until the wait begins (frameAfter re-enters it), so
         * a post in between cannot be missed; the result is the first frame posted after this
         * call.
         */
        public synchronized Bitmap nextFrame() throws InterruptedException {
            return frameAfter(frames);
        }

        public synchronized int frames() {
            return frames;
        }

        @Override public void addCallback(Callback callback) { callbacks.add(callback); }
        @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
        /**
         * The setters below this line are ignored: the surface keeps create's size and ARGB_8888
         * format whatever the view asks for.
         */
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * Each lock returns a new Canvas over the same bitmap, so earlier drawing is not cleared
         * between frames; a dirty rect is ignored.
         */
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        /**
         * The canvas argument is unused: the snapshot is always taken of the whole current bitmap.
         */
        @Override public synchronized void unlockCanvasAndPost(Canvas canvas) {
            posted = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            frames++;
            notifyAll();
        }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
    }
}
