/*
 * SurfaceView for a running level, which owns a GameRunnable and the thread that runs it. Surface
 * callbacks drive the runnable: creation starts a thread when none is alive, every size change
 * re-initialises it, and destruction stops the loop and waits for the thread. Touches are passed
 * to the runnable, and accelerometer readings become the main fish's velocity.
 */
package com.solbelor.edaciousfish;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.logger.LoggerFactory;

/**
 * The View in Android-MVC Mode.
 * For Fish game, it extends SurfaceView
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, SensorListener
{

    private GameActivity _gameActivity = null;
    private GameRunnable _gameRunnable = null;
    private Thread thread = null;

    private final float _accelMultiplier = 1.5f;

    public GameView(Context context, AttributeSet attrs){
        super(context, attrs);
        // The cast means only a GameActivity can host this view.
        this._gameActivity = (GameActivity) context;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        // Built before any surface exists; its loop waits until surfaceChanged has called
        // setSurfaceSize.
        _gameRunnable = new GameRunnable(holder, context, this._gameActivity);

        setKeepScreenOn(true);
        setFocusable(true);
    }

    public GameRunnable getGameRunnable() {
        return _gameRunnable;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LoggerFactory.logger.info(getClass(), "surfaceChanged");
        _gameRunnable.setSurfaceSize(width, height);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // A thread that ended after surfaceDestroyed is not alive, so a fresh Thread wraps the
        // same runnable.
        if (thread == null || (!thread.isAlive())) {
            LoggerFactory.logger.info(getClass(), "Creating new thread for the runnable.");
            thread = new Thread(_gameRunnable);
            thread.start();
        }
        else {
            LoggerFactory.logger.info(getClass(), "This Thread is already running.");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return _gameRunnable.onTouchEvent(event);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {

        LoggerFactory.logger.info(getClass(), "surfaceDestroyed called.");
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return and explode

        boolean complete = false;
        _gameRunnable.run = false;

        while (!complete) {
            try {
                // The thread ends once the loop sees run cleared; an interrupted wait is logged
                // and abandoned.
                thread.join();
                complete = true;
            }
            catch (InterruptedException e) {
                LoggerFactory.logger.error(getClass(), "Interrupted while waiting for thread to finish.", e);
                break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(int sensor, float[] values) {
        synchronized (this) {
            if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
                // Two readings are swapped onto the x and y axes, negated, scaled by 1.5 and
                // truncated toward zero. values[4] = 2.0 gives accelX -3, and values[3] = -1.4
                // gives accelY 2.
                final int accelX = (int) (values[4] * -_accelMultiplier);
                final int accelY = (int) (values[3] * -_accelMultiplier);
                _gameRunnable.setVelocity(accelX, accelY);
            }
        }
    }

}
