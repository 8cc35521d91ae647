/*
 * Shows the level-select map on a SurfaceView and starts a level when the player taps an unlocked
 * region. surfaceChanged scales the two map bitmaps to the screen and derives one hit rectangle
 * per level. An inner thread then redraws the colored map, darkens each locked region with the
 * matching part of the black map, and draws the back button and an optional loading caption.
 * Touches arrive on the UI thread and only set flags or launch activities; the drawing thread
 * reads those flags on its next frame. The highest unlocked level comes from the "totalLevel"
 * preference, read once in the constructor.
 */
package com.solbelor.edaciousfish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.edaciousfish.level.Level;
import com.solbelor.logger.LoggerFactory;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class GameMapView extends SurfaceView implements SurfaceHolder.Callback
{
    private GameThread _gameThread;
    private GameMap    _gm;
    private Paint      _paint;
    private boolean    _isPressed       = false;
    private boolean    _loading         = false;
    private int        _currentLevel;
    /**
     * Index 0 is never filled; levels 1 to 6 use indexes 1 to 6, matching the loops that start at
     * 1.
     */
    private Rect       _src[]           = new Rect[7];
    private int        _scrWidth;
    private int        _scrHeight;
    private Bitmap     _mapColor;
    private Bitmap     _mapBlack;
    /**
     * Written by surfaceChanged on the UI thread and read by the drawing thread, hence volatile;
     * the thread waits for it to become true before its first frame.
     */
    private volatile boolean _isInitFinished = false;
    private Bitmap     _backBmap        = null;
    private Bitmap     _backPressedBmap = null;
    private Rect       _backBtnRect;

    class GameThread extends Thread
    {

        volatile boolean run   = true;
        SurfaceHolder     surfaceHolder;

        public GameThread (SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void run() {
            Canvas c = null;
            // Spins until surfaceChanged has built the bitmaps and rectangles that every frame
            // reads.
            while (!_isInitFinished)
                ;
            while (run) {

                try {
                    synchronized (surfaceHolder) {
                        c = surfaceHolder.lockCanvas();
                        c.drawARGB(255, 255, 255, 255);

                        c.drawBitmap(_mapColor, 0, 0, null);

                        // Both bitmaps are scaled to the same screen size, so one rectangle serves
                        // as both source and destination; with _currentLevel 3, regions 4, 5 and 6
                        // are covered in black.
                        for (int i = _currentLevel + 1; i < 7; i++) {
                            c.drawBitmap(_mapBlack, _src[i], _src[i], null);
                        }

                        if (!_isPressed) {
                            c.drawBitmap(_backBmap, 10, _scrHeight
                                    - _backBmap.getHeight() - 10, null);
                        }
                        else {
                            // The y offset uses the normal bitmap's height for both states, so the
                            // pressed image sits in the same place.
                            c.drawBitmap(_backPressedBmap, 10, _scrHeight
                                    - _backBmap.getHeight() - 10, null);
                        }
                        if (_loading) {
                            c.drawText("Loading...", _scrWidth - 100, _scrHeight - 30, _paint);
                        }

                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    LoggerFactory.logger.error(getClass(), e);
                }
                finally {
                    // Posting in finally releases the surface even when drawing throws.
                    if (c != null) {
                        surfaceHolder.unlockCanvasAndPost(c);
                    }

                }
            }
        }

    }

    public GameMapView (Context context, AttributeSet attrs){
        super(context, attrs);

        // register our interest in hearing about changes to our surface
        SurfaceHolder surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        setKeepScreenOn(true);

        _paint = new Paint();
        _paint.setAntiAlias(true);
        _paint.setTextSize(18);
        _paint.setColor(Color.WHITE);
        // The cast means only the GameMap activity can host this view.
        _gm = (GameMap) context;
        // Created here but not started; surfaceCreated starts it while it is still in the NEW
        // state.
        _gameThread = new GameThread(surfaceHolder);

        getCurrentLevel(context);

        _backBmap = BitmapFactory.decodeResource(getResources(), R.drawable.back);
        _backPressedBmap = BitmapFactory.decodeResource(getResources(), R.drawable.back01);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Cleared while the bitmaps and rectangles are rebuilt, and set again once all of them
        // exist.
        _isInitFinished = false;

        _scrWidth = width;
        _scrHeight = height;

        _mapColor = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.mapcolor), _scrWidth, _scrHeight, true);
        _mapBlack = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.mapblack), _scrWidth, _scrHeight, true);

        int bmapWidth = _mapColor.getWidth();
        int bmapHeight = _mapColor.getHeight();

        /* Map Details */
        _src[1] = new Rect((int) (0.0285 * bmapWidth), (int) (0.1311 * bmapHeight), (int) (0.0285
                * bmapWidth + 0.1781 * bmapWidth), (int) (0.1311 * bmapHeight + 0.3189
                * bmapHeight));
        _src[2] = new Rect((int) (0.29 * bmapWidth), (int) (0.2493 * bmapHeight), (int) (0.29
                * bmapWidth + 0.1523 * bmapWidth), (int) (0.2493 * bmapHeight + 0.2681
                * bmapHeight));
        _src[3] = new Rect((int) (0.1218 * bmapWidth), (int) (0.5375 * bmapHeight), (int) (0.1218
                * bmapWidth + 0.1600 * bmapWidth), (int) (0.5375 * bmapHeight + 0.3131
                * bmapHeight));
        _src[4] = new Rect((int) (0.4040 * bmapWidth), (int) (0.5168 * bmapHeight), (int) (0.4040
                * bmapWidth + 0.2054 * bmapWidth), (int) (0.5168 * bmapHeight + 0.2700
                * bmapHeight));
        _src[5] = new Rect((int) (0.5317 * bmapWidth), (int) (0.0827 * bmapHeight), (int) (0.5317
                * bmapWidth + 0.1892 * bmapWidth), (int) (0.0827 * bmapHeight + 0.3350
                * bmapHeight));
        _src[6] = new Rect((int) (0.7763 * bmapWidth), (int) (0.1057 * bmapHeight), (int) (0.7763
                * bmapWidth + 0.1706 * bmapWidth), (int) (0.1057 * bmapHeight + 0.3290
                * bmapHeight));

        /* Button Details */
        _backBtnRect = new Rect(10, _scrHeight - _backBmap.getHeight() - 10,
                _backBmap.getWidth() + 10, _scrHeight);

        _isInitFinished = true;

    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the thread when none is running. The first time it is still NEW; after
        // surfaceDestroyed has joined it, it is TERMINATED and must be replaced.
        if (_gameThread == null || (!_gameThread.isAlive())) {
            // a finished thread cannot be started again
            if (_gameThread == null || _gameThread.getState() == Thread.State.TERMINATED) {
                _gameThread = new GameThread(holder);
            }
            _gameThread.start();
        }
        // Level.isAutoLoading is set when the player moves on from a cleared level, so the map
        // launches the next level at once instead of waiting for a tap.
        if (Level.isAutoLoading) {
            loading();
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return and explode

        _gameThread.run = false;
        // join blocks until the drawing loop has seen run cleared and finished its frame; an
        // interruption is only logged.
        try {
            _gameThread.join();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            LoggerFactory.logger.error(getClass(), e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction())
        {
        // 按下的事件
            case MotionEvent.ACTION_DOWN:
                for (int i = 1; i < 7; i++) {
                    // A region reacts only if its level is unlocked (i <= _currentLevel) and no
                    // automatic load is pending. The stored "globalScore" is reset to 0 so the
                    // chosen level starts a fresh total.
                    if (_src[i].contains(x, y) && (i <= _currentLevel) && !(Level.isAutoLoading))
                    {
                        DefaultPreferenceUtil.setInt(_gm, "globalScore", 0);
                        Level.currentLevel = i;
                        loading();
                    }
                }
                if (_backBtnRect.contains(x, y)) {
                    // Only highlights the button; leaving waits for an ACTION_UP inside the same
                    // rectangle.
                    _isPressed = true;
                }
                break;

            // 抬起的事件
            case MotionEvent.ACTION_UP:
                // Any release clears the highlight, even one outside the button.
                _isPressed = false;
                if (_backBtnRect.contains(x, y)) {
                    _gm.finish();
                }

                break;
        }

        return true;
    }

    private void getCurrentLevel(Context context) {
        // "totalLevel" holds the highest unlocked level and defaults to 1, so region 1 is always
        // playable.
        _currentLevel = DefaultPreferenceUtil.getInt(context,"totalLevel",1);
    }

    private void loading() {
        // Lets the drawing thread show the caption until the activity goes away. isAutoLoading is
        // cleared so that returning to the map does not relaunch a level by itself.
        _loading = true;
       
        Level.isAutoLoading = false;
        Intent intent = new Intent(_gm, GameActivity.class);
        _gm.startActivity(intent);
        _gm.finish();
    }

}
