/*
 * Hosts the game screen. It lays out a full-screen view that holds an ad banner and the GameView,
 * and it feeds accelerometer events to the GameView. It also ties music, score timing, the game
 * loop and sensor input to the activity lifecycle. As the ISubmitScore target, it hands out a
 * main-thread Handler that shows a toast with the result of a score submission.
 */
package com.solbelor.edaciousfish;

import android.app.Activity;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.admob.android.ads.AdView;
import com.solbelor.edaciousfish.effect.BgMusicManager;
import com.solbelor.edaciousfish.gamebox.GameboxUtil;
import com.solbelor.edaciousfish.gamebox.ISubmitScore;
import com.solbelor.edaciousfish.score.Score;
import com.solbelor.logger.LoggerFactory;
import com.solbelor.util.ToastUtil;

public class GameActivity extends Activity implements ISubmitScore
{
    private GameView _gameView;

    private AdView _adView;

    private SensorManager _sensorManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LoggerFactory.logger.error(getClass(), "GameActivity.onCreate start");

        // The title and fullscreen settings must come before setContentView, because the platform
        // rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_view);

        _adView = (AdView) findViewById(R.id.ad);

        _gameView = (GameView) findViewById(R.id.game_view);

        _sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // This integer-sensor form of registerListener needs GameView to implement the platform's
        // older sensor listener interface.
        _sensorManager.registerListener(_gameView,
                SensorManager.SENSOR_ACCELEROMETER,
                SensorManager.SENSOR_DELAY_GAME);

    }

    public void showAd(final boolean isShow)
    {
        // Posting through the handler moves the visibility change onto the main thread, so showAd
        // can be called from any thread.
        _handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isShow)
                {
                    _adView.setVisibility(View.VISIBLE);
                }
                else
                {
                    _adView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public Handler getHandler()
    {
        return _handler;
    }

    /**
     * Created along with the activity on the main thread, so its messages and posted tasks run
     * there.
     */
    private Handler _handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Once GameboxUtil.isTaskCanceled is set, results that still arrive show no toast.
            super.handleMessage(msg);

            // Check if the score hub is closed
            if (!GameboxUtil.isTaskCanceled)
            {
                // Any code other than these two is ignored.
                if (msg.what == GameboxUtil.SUBMIT_SUCCESSFUL)
                {
                    ToastUtil.alertShort(GameActivity.this,
                            R.string.submit_successful);
                }
                else if (msg.what == GameboxUtil.SUBMIT_FAILED)
                {
                    ToastUtil.alertShort(GameActivity.this,
                            R.string.submit_failed);
                }
            }
        }

    };

    @Override
    protected void onPause()
    {
        super.onPause();

        // Stops music, score, the game loop and the tilt sensor together. onResume restarts the
        // same four in the same order.
        BgMusicManager.pause();
        Score.doPause();
        _gameView.getGameRunnable().pause();
        _sensorManager.unregisterListener(_gameView);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Restarts in the same order that onPause stops, and registering the listener again
        // restores tilt input after a pause.
        BgMusicManager.start();
        Score.doResume();
        _gameView.getGameRunnable().resume();
        _sensorManager.registerListener(_gameView,
                SensorManager.SENSOR_ACCELEROMETER,
                SensorManager.SENSOR_DELAY_GAME);
    }
}
