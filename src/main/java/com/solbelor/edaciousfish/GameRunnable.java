/*
 * Runs one level of the game: a loop paced to one frame every 40 ms updates fish and props, then
 * draws the whole scene. GameView creates it, runs it on its own thread, and forwards surface
 * sizes and touches to it. setSurfaceSize must run before the loop does any work, which the
 * _isInitFinished flag enforces. Game state lives in static managers (FishManager, PropManager,
 * Score, Level, ScoreBar), which both the loop and the UI-thread touch handler change, so changes
 * that reshape the board are made while holding the SurfaceHolder as a lock. Clearing or failing
 * the level is detected while drawing and opens a window whose buttons the touch handler then acts
 * on.
 */
package com.solbelor.edaciousfish;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.edaciousfish.bg.Background;
import com.solbelor.edaciousfish.fish.FishManager;
import com.solbelor.edaciousfish.fish.MainFish;
import com.solbelor.edaciousfish.gamebox.GameboxUtil;
import com.solbelor.edaciousfish.level.Level;
import com.solbelor.edaciousfish.prop.PropManager;
import com.solbelor.edaciousfish.prop.explode.ExplodeSpriteManager;
import com.solbelor.edaciousfish.score.Score;
import com.solbelor.edaciousfish.score.ScoreBar;
import com.solbelor.edaciousfish.score.ScoreSpriteManager;
import com.solbelor.logger.LoggerFactory;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class GameRunnable implements Runnable
{
    private final static long        FRAME_INTELVAL         = 40;                        // ms;
    private int                      _screenWidth           = 0;
    private int                      _screenHeight;
    private int                      _globalWidth;
    private int                      _globalHeight;
    /**
     * Cleared to stop the loop after its current frame; written from the UI thread and read by the
     * game thread, hence volatile.
     */
    public volatile boolean          run                    = true;
    /**
     * Set in draw once Score.isClear reports true. While it or _isFailed is set, fish still spawn
     * and move, but eating, turning and prop steps are skipped.
     */
    private boolean                  _isClear               = false;
    private boolean                  _isFailed              = false;
    private transient SurfaceHolder  holder;
    private transient Context        _ctx;


    // use a flag to check if surface size is initialized.
    private volatile boolean         _isInitFinished        = false;
    private MainFish                 _mainFish;
    private transient GameActivity   _gameActivity;
    private transient Resources      _resources;
    /**
     * Makes the level-clear bonus be chosen only once; replay sets it back to true.
     */
    private boolean                  _giveBonus             = true;

    // true if game is paused.
    private volatile boolean         _isPaused              = false;

    public GameRunnable(SurfaceHolder h, Context ctx, GameActivity ga) {
        _ctx = ctx;
        this.holder = h;
        _resources = ctx.getResources();
        _gameActivity = ga;

        Level.initLevel();
        Score.initScore(ctx,Level.currentLevel);
        ScoreSpriteManager.init(ctx);

        ExplodeSpriteManager.init(_resources);
        _mainFish = new MainFish(_resources, R.drawable.mainfish, 100, 0, 2, 2, 1, 3, 2);
        if (_screenWidth != 0) {
            Background.init(_screenWidth,_screenHeight,_globalWidth,_globalHeight,_resources,Level.bgPicture,Level.fgPicture);
        }
    }

    public void setSurfaceSize(int width, int height) {
        _isInitFinished = false;
        // run goes back to true so that a thread started again after surfaceDestroyed can loop.
        run = true;
        _screenWidth = width;
        _screenHeight = height;
        // The world is 1.5 times the screen in each direction: 800 by 480 gives 1200 by 720. The
        // background's view rectangle moves within it to follow the main fish.
        _globalWidth = width * 3 / 2;
        _globalHeight = height * 3 / 2;
        
        ScoreBar.initScoreBar(_resources, width, height);
        Background.init(_screenWidth,_screenHeight,_globalWidth,_globalHeight,_resources,Level.bgPicture,Level.fgPicture);
        LoggerFactory.logger.info(getClass(), "Background.init finish");
        _mainFish.setSurfaceSize(_screenWidth, _screenHeight, _globalWidth, _globalHeight);
        FishManager.initFishManager(_resources, _screenWidth, _screenHeight, _globalWidth,
                _globalHeight);
        PropManager
                .initProps(_screenWidth, _screenHeight, _globalWidth, _globalHeight, _resources);
        // Once the managers are sized for the new surface, the fish is reset and existing fish and
        // props are cleared, so play restarts on the new surface.
        _mainFish.reset();
        FishManager.clear();
        PropManager.clearAllProps();
        // Set last so the loop starts only after every manager has been sized.
        _isInitFinished = true;
 
    }

    public void run() {
        try {
            Thread.sleep(1000);
        }
        catch (InterruptedException e) {
            LoggerFactory.logger.error(getClass(), "Interrupted while doing initial sleeping.");
            e.printStackTrace();
        }
        long sTime = System.currentTimeMillis();
        while (!_isInitFinished)
            ;
        while (run) {
            
            long time = sTime;
            // Busy-waits until 40 ms after the previous frame. With sTime 1000, the clock is read
            // until it returns 1040 or later, and that reading becomes the frame time passed to
            // the managers.
            while (time < sTime + FRAME_INTELVAL) {
                time = System.currentTimeMillis();
            }
            // While paused, sTime is not advanced, so the next wait ends at its first clock read
            // and the loop keeps polling the flag without updating or drawing.
            if(_isPaused){
                continue;
            }
            sTime = time;

            // The board changes under the draw lock, as the touch handlers change it, so
            // neither works on it while the other is halfway.
            synchronized (holder) {
                // While an explosion sprite plays, fish creation, movement and all eating stop;
                // level-up and drawing continue.
                if (!ExplodeSpriteManager.drawExplodeSprite) {

                    FishManager.createNewFish(sTime, _mainFish.level);

                    FishManager.getMovements(sTime, _mainFish);

                    if (_isClear || _isFailed) {
                    }
                    else {
                        FishManager.eat(_mainFish);
                        FishManager.turnRound(_mainFish);
                        PropManager.createNewProp(sTime);

                        PropManager.collide(_mainFish);
                        PropManager.magic(_mainFish);
                    }
                }
                // Runs every frame, even during an explosion or after a win or loss.
                _mainFish.tryToLevelUp();
            }

            // draw takes the same lock separately, so a touch handled between update and draw is
            // seen by the drawing pass.
            draw(sTime);

        }

    }

    /**
     * Only stops updating and drawing; the thread keeps running.
     */
    public void pause() {
        _isPaused = true;
    }

    public void resume() {
        _isPaused = false;
    }

    private void draw(long curtime) {
        synchronized (holder) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
               
                Background.drawBg(canvas);
                // The view rectangle follows the main fish's world position. Fish are drawn offset
                // by its left and top, which turns world coordinates into screen coordinates.
                Background.setSrcRect(_mainFish.getGx(),_mainFish.getGy());

                FishManager.drawFishes(curtime, canvas,Background.bgSrcRect.left,Background.bgSrcRect.top);
               
                PropManager.drawProps(canvas, _mainFish);
                if (ExplodeSpriteManager.drawExplodeSprite) {

                    ExplodeSpriteManager.draw(canvas);

                }
                ScoreSpriteManager.draw(canvas);

                // While the score reports failure, the main fish is not drawn and the fail branch
                // repeats on every frame.
                if (!(Score.isFailed())) {
                    if (!_isClear) {
                        _mainFish.draw(canvas);

                    }

                }
                else {
                    // show the game over window.
                    ScoreBar.allowFailWindowShow(true);
                    _isFailed = true;
                    // With bonusProp at 16, the use-bonus branch in onTouchEvent does nothing.
                    Level.bonusProp = 16;
                    _gameActivity.showAd(true);
                }

                Background.drawFg(canvas);
               
                ScoreBar.draw(canvas, _mainFish);

                /**
                 * When game is cleared.
                 */
                if (Score.isClear()) {
                   
                    // Chooses the clear bonus once, by level. Levels 3, 5 and 6 call
                    // setBonusProp(1), level 4 calls setBonusProp(0), and any other level stores
                    // 16, which leaves the bonus button inert.
                    if(Score.needBonus()&&_giveBonus){
                        //judge if to use bomb or strength as bonus.
                        _giveBonus = false;
                        if(Level.currentLevel == 3){
                            Level.setBonusProp(1);
                        }else if(Level.currentLevel == 4){
                            Level.setBonusProp(0);
                        }else if(Level.currentLevel == 5){
                            Level.setBonusProp(1);
                        }else if(Level.currentLevel == 6){
                            Level.setBonusProp(1);
                        }else{
                            Level.bonusProp = 16;
                        }
                       
                    }
                    
                    // show win window.
                    if(Level.currentLevel < 6){
                        ScoreBar.allowWinWindowShow(true);
                       
                    }else{
                        ScoreBar.allowLastLevelShow(true);
                    }
                    _isClear = true;

                }

            }
            finally {
                if (canvas != null) {
                    // Don't leave the Surface in an inconsistent state
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    public void setVelocity(int vx, int vy) {
        _mainFish.setVelocity(vx, vy);
    }

    /**
     * Called on the UI thread through GameView. The button checks are mostly independent ifs, so
     * one tap can match more than one. Each window's buttons act only while ScoreBar's matching
     * show flag is set.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            if (ScoreBar.btnUseBonus.contains(x, y)) {
                if(Level.bonusProp != 16){
                    if(!_isClear && !_isFailed){
                        // A value of 0 explodes every fish and clears the props under the lock,
                        // since the loop works on the same lists. A value of 1 enlarges the main
                        // fish and starts the effect from its expand start time. Either way 16 is
                        // then stored, so the bonus is used once.
                        if(Level.bonusProp == 0){
                            synchronized (holder) {

                                ExplodeSpriteManager.add();
                                FishManager.killAllFish();
                                PropManager.clearAllProps();
                            }
                        }else if(Level.bonusProp == 1){
                            _mainFish.expand();
                            PropManager.expandEffectSprite.init(_mainFish.getExpandStartTime());
                        }
                        Level.bonusProp = 16;
                    }
                }
            }
            if (ScoreBar.btnNext.contains(x, y)
                && ScoreBar._allowWinWindowShow) {
                synchronized (holder) {
                    run = false;
                    Level.currentLevel++;
                    // Unlocks the next level. If "totalLevel" is 3 and level 3 is cleared,
                    // currentLevel becomes 4 and 4 is stored; after clearing level 1, currentLevel
                    // is 2, below 3, so nothing is written.
                    if (Level.currentLevel >= DefaultPreferenceUtil.getInt(_ctx,
                            "totalLevel", 1))
                    {
                        DefaultPreferenceUtil.setInt(_ctx, "totalLevel",
                                Level.currentLevel);
                    }
                    // Tells the map screen to launch Level.currentLevel as soon as its surface is
                    // created.
                    Level.isAutoLoading = true;
                    Intent intent = new Intent(_gameActivity, GameMap.class);
                    _gameActivity.startActivity(intent);
                    _gameActivity.finish();
                }
            }
            if (ScoreBar.btnGameOReplay.contains(x, y) && ScoreBar._allowFailWindowShow) {
                synchronized (holder) {
                
                    //restart the game.
                    DefaultPreferenceUtil.setInt(_ctx, "globalScore", 0);
                    Score.initScore(_ctx,Level.currentLevel);
                    _giveBonus = true;
                
                
                
                    _mainFish.reset();
                    _mainFish.firstLevel();
                    PropManager.clear();
                    FishManager.clear();
                    ScoreBar.allowFailWindowShow(false);
                    _isFailed = false;
                    _gameActivity.showAd(false);
                }
            }else if (ScoreBar.btnGameOSubmit.contains(x, y) && ScoreBar._allowFailWindowShow) { 
                // Submits Score.globalScore through GameboxUtil while the loop keeps running.
                GameboxUtil gu = new GameboxUtil(_gameActivity);
                gu.submit(_gameActivity, Score.globalScore);
            }else if (ScoreBar.btnGameOBack.contains(x, y) && ScoreBar._allowFailWindowShow) {
                run = false;
               
                Intent intent = new Intent(_gameActivity, GameMap.class);
                _gameActivity.startActivity(intent);
                _gameActivity.finish(); 
            }
            
            // Opens settings on top of this activity without stopping the loop.
            if (ScoreBar.setting.contains(x, y)) {
                Intent intent = new Intent(_gameActivity, GameSetting.class);
                _gameActivity.startActivity(intent);
            }
            
            if (ScoreBar.btnLastLBack.contains(x, y) && ScoreBar._allowLastLevelShow) {
                run = false;
               
                Intent intent = new Intent(_gameActivity, GameMap.class);
                _gameActivity.startActivity(intent);
                _gameActivity.finish(); 
            }
            
            if (ScoreBar.btnLastLSubmit.contains(x, y) && ScoreBar._allowLastLevelShow) {
                GameboxUtil gu = new GameboxUtil(_gameActivity);
                gu.submit(_gameActivity, Score.globalScore);
            }
            
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture calls the main fish's eat().
            _mainFish.eat();
            break;
        default:
            break;
        }
        return true;

    }

}
