/*
 * Draws the in-game overlay: a top score bar with level, score and life numbers and a layered
 * progress bar, a bonus slot near the bottom-left, a timed speech bubble beside the main fish, and
 * the win, fail and last-level popups. initScoreBar must run before draw, because it decodes and
 * scales every bitmap to the screen and computes the text positions and the public button
 * rectangles used for touch hit-testing. draw is called per frame and reads live state from the
 * static fields of Level and Score. The allow methods toggle the popups, and allowDialogShow
 * restarts the bubble timer. All state is static, so every caller shares one overlay.
 */
package com.solbelor.edaciousfish.score;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.R;
import com.solbelor.edaciousfish.fish.MainFish;
import com.solbelor.edaciousfish.level.Level;

public class ScoreBar
{	
	/**
	 * Used for the level, score, life and timer text; _scorePaint is larger and is used only for
	 * the final score in the fail and last-level popups. Both are configured in initScoreBar.
	 */
	private static Paint _textPaint = new Paint();
	private static Paint _scorePaint = new Paint();

	private static Bitmap _socrebarBg;
	private static float _levelX,_levelY;
	private static float _scoreX,_scoreY;
	private static float _lifeX,_lifeY;
	
	/**
	 * Decoded once and kept across later initScoreBar calls; the reversed copy is drawn when the
	 * fish swims left.
	 */
	private static Bitmap _dbPic = null;
	private static Bitmap _reversalDbPic = null;
	/**
	 * Three quarters of the bubble height, used to vertically centre the enemy fish inside the
	 * bubble.
	 */
	private static float _dbH;
	/**
	 * Milliseconds since _timerBegin. It stops being updated once it reaches
	 * Constant.DIALOGBOX_SHOWTIME, which is what hides the bubble.
	 */
	private static long _timer;
	private static long  _timerBegin;

	private static Bitmap _enemyFish1 = null;
	private static Bitmap _enemyFish2 = null;
	private static Bitmap _enemyFish3 = null;

	private static int _screenWidth, _screenHeight;
	/**
	 * Each flag independently adds its popup on top of the bar in draw, so more than one popup can
	 * show at once.
	 */
	public static boolean _allowWinWindowShow    = false;
	public static boolean _allowFailWindowShow   = false;
	public static boolean _allowLastLevelShow    = false;

	private static Bitmap _winWindowPic = null;
	private static Bitmap _winWindowPic02 = null;
	private static int _winWindowX, _winWindowY;
	
	private static Bitmap _failWindowPic = null;
	private static Bitmap _lastlevelPic = null;
	
	/**
	 * Index 0 holds the lightning icon and index 1 the sponge icon, selected by Level.bonusProp.
	 */
	private static Bitmap[] _bonusProps = new Bitmap[2];
	private static Bitmap _bonusbarPic = null;
	public  static Rect   btnUseBonus = null;

	/**
	 * Screen-pixel hit areas derived from the popup size; they are rebuilt on every initScoreBar
	 * call.
	 */
	public static Rect btnNext         = null;
	public static Rect btnGameOReplay  = null;
	public static Rect btnLastLSubmit  = null;
	public static Rect btnGameOSubmit  = null;
	public static Rect btnLastLBack    = null;
	public static Rect btnGameOBack    = null;
    public static Rect setting         = null;
	

	private static float _barX,_barY;
	private static Bitmap _barBg  = null;
	private static Bitmap _barBg01 = null;
	private static Bitmap _barBg02 = null;
	private static Bitmap _barBg03 = null;
	private static int   _barBgWidth;
	/**
	 * Shared by all three progress layers: left, top and bottom are fixed in initScoreBar, and
	 * drawFishBar only moves the right edge.
	 */
	private static Rect _srcRect;
	private static Rect _dstRect;
	
	/**
	 * Bitmaps guarded by a null check keep the size from the first call, while the enemy fish,
	 * score bar and progress bars are re-decoded and rescaled on each call.
	 */
	public static void initScoreBar(Resources res, int sW, int sH)
	{
		_screenWidth = sW;
		_screenHeight = sH;
		
		int w = 0;
		int h = 0;
		if( _dbPic == null ){
		    _dbPic = BitmapFactory.decodeResource( res, R.drawable.talk );
		    
			w = (int)( 0.4f*_dbPic.getWidth() );
			h = (int)( 0.4f*_dbPic.getHeight() );
			
			_dbPic = Bitmap.createScaledBitmap( _dbPic, w, h, true );
			// negative width gives the mirrored bubble
			_reversalDbPic = Bitmap.createScaledBitmap( _dbPic, -_dbPic.getWidth(), _dbPic.getHeight(), true );
		}else{
			w = _dbPic.getWidth();
			h = _dbPic.getHeight();
		}
		
		// When the bubble is already cached, w and h come from its scaled size, so the enemy fish
		// are sized the same way either way.
		_dbH = ( 3/4f )*h;
		
		_enemyFish1 = BitmapFactory.decodeResource(res, Level.enemyFishPciture[0]);  
		// Crops the first frame of a five-frame horizontal strip and scales it to just under the
		// bubble width. The height follows that frame's aspect ratio, because the right-hand
		// expression still reads the unscaled strip.
		Bitmap fishFrame1 = Bitmap.createBitmap( _enemyFish1, 0, 0, _enemyFish1.getWidth()/5, _enemyFish1.getHeight());
		_enemyFish1 = Bitmap.createScaledBitmap(fishFrame1, w-10, (int)((w-8)*1.0f/( _enemyFish1.getWidth()/5.0f )*_enemyFish1.getHeight()), true);

		_enemyFish2 = BitmapFactory.decodeResource(res, Level.enemyFishPciture[1]);  
		Bitmap fishFrame2 = Bitmap.createBitmap( _enemyFish2, 0, 0, _enemyFish2.getWidth()/5, _enemyFish2.getHeight());
		_enemyFish2 = Bitmap.createScaledBitmap(fishFrame2, w-10, (int)((w-8)*1.0f/( _enemyFish2.getWidth()/5.0f )*_enemyFish2.getHeight()), true);

		_enemyFish3 = BitmapFactory.decodeResource(res, Level.enemyFishPciture[2]);
		Bitmap fishFrame3 = Bitmap.createBitmap( _enemyFish3, 0, 0, _enemyFish3.getWidth()/5, _enemyFish3.getHeight());
		_enemyFish3 = Bitmap.createScaledBitmap(fishFrame3, w-10, (int)((w-8)*1.0f/( _enemyFish3.getWidth()/5.0f )*_enemyFish3.getHeight()), true);


		// Every init hides all popups.
		_allowWinWindowShow    = false;
		_allowFailWindowShow   = false;
		_allowLastLevelShow    = false;
				
		
		// For an 800x480 screen this gives a 320x384 popup, and the bonus icons come out at
		// 106x96.
		int winW = (int)( sW*0.4 );
		int winH = (int)( sH*0.8 );
        if( _failWindowPic == null)
        {
        	_failWindowPic = Bitmap.createScaledBitmap
        	( BitmapFactory.decodeResource( res, R.drawable.gameover), winW, winH, true );
        }
        if( _winWindowPic == null)
        {
        	_winWindowPic = Bitmap.createScaledBitmap
        	( BitmapFactory.decodeResource( res, R.drawable.win), winW, winH, true );

        }
        if( _winWindowPic02 == null)
        {
        	_winWindowPic02 = Bitmap.createScaledBitmap
        	( BitmapFactory.decodeResource( res, R.drawable.win02), winW, winH, true );

        }
        if( _lastlevelPic == null)
        {
        	_lastlevelPic = Bitmap.createScaledBitmap
        	( BitmapFactory.decodeResource( res, R.drawable.lastlevel), winW, winH, true );

        }

        if( _bonusProps[0] == null )
        {
        	_lightningStrip = BitmapFactory.decodeResource( res, R.drawable.lightning );
        	// The lightning image is a two-frame strip; only its left half is used.
        	Bitmap lightningFrame = Bitmap.createBitmap( _lightningStrip, 0, 0, _lightningStrip.getWidth()/2, _lightningStrip.getHeight() );
        	_bonusProps[0] = Bitmap.createScaledBitmap( lightningFrame, winW/3, winH/4, true ) ;
        }
        if( _bonusProps[1] == null )
        {
        	_bonusProps[1] = Bitmap.createScaledBitmap( BitmapFactory.decodeResource(res, R.drawable.sponge), winW/3, winH/4, true );
        }
        
        if( _bonusbarPic == null )
        {
        	_bonusbarPic = BitmapFactory.decodeResource(res, R.drawable.bonusbar);
        }

		// Centres the popup horizontally. With sW 800 and winW 320, _winWindowX is 240.
		_winWindowX = ( sW - _winWindowPic.getWidth() )/2;
		_winWindowY = 10;
		
		// The bottom-right sixth of the popup. With the numbers above this is (453, 330) to (560,
		// 394).
		btnNext        = new Rect( (int)(_winWindowX + (2f/3f)*winW) ,
                (int)(_winWindowY + (5f/6f)*winH),
                _winWindowX + winW,
                _winWindowY + winH );
		btnLastLBack   = new Rect( (int)(_winWindowX + (2f/3f)*winW)-10  ,
				   (int)(_winWindowY + (5f/6f)*winH),
				   _winWindowX + winW,
				   _winWindowY + winH );

		btnLastLSubmit = new Rect( _winWindowX ,
				   (int)(_winWindowY + (5f/6f)*winH),
				   (int)(_winWindowX + (1f/3f)*winW)+10,
				   _winWindowY + winH );
		
		
		// Replay sits mid-popup; its left, top, width and height are fixed fractions of the popup
		// size.
		btnGameOReplay = new Rect( (int)(_winWindowX + 0.370229f*winW),
				   (int)(_winWindowY + 0.6295181f*winH),
				   (int)(_winWindowX + 0.370229f*winW + 0.259542f*winW),
				   (int)(_winWindowY + 0.6295181f*winH + 0.20481928f*winH) );

		
		btnGameOSubmit = new Rect( (int)(_winWindowX + 0.6984733f*winW),
                				   (int)(_winWindowY + 0.77710843f*winH),
                                   _winWindowX + winW,
                                   _winWindowY + winH );

		
		btnGameOBack = new Rect( _winWindowX,
                                    (int)(_winWindowY + 0.77710843f*winH),
                                    (int)(winW*0.23282443f + _winWindowX),
                                    _winWindowY + winH );
		
		_socrebarBg = BitmapFactory.decodeResource( res, R.drawable.scorebar );
		// The score bar is stretched to full screen width, and fRatio keeps its aspect ratio. It
		// also scales the fixed pixel sizes used below for the settings button and the progress
		// bar height.
		float fRatio = sW/(_socrebarBg.getWidth()*1f);
		_socrebarBg = Bitmap.createScaledBitmap( _socrebarBg, sW, (int)( _socrebarBg.getHeight()*fRatio ), true );

		// Text anchors are fractions of screen width and bar height, so they track the scaled
		// background.
		_levelX = 0.11084906f*sW;
 		_levelY = 0.35833332f*_socrebarBg.getHeight();

		_scoreX = 0.25353774f*sW;
 		_scoreY = (12f/20f)*_socrebarBg.getHeight();
 		
 		_lifeX = 0.11084906f*sW;
 		_lifeY = (33f/40f)*_socrebarBg.getHeight();


 		
		_barX = 0.3596698f*sW;
 		_barY = (7f/24f)*_socrebarBg.getHeight();
 		
        // Hit area in the top-right corner of the score bar, 127 by 74 source pixels scaled by
        // fRatio.
        setting = new Rect( (int)(sW - 127.0f*fRatio),  0, sW, (int)(74.0f*fRatio) );
		
 		_textPaint.setAntiAlias( true );
 		_textPaint.setTextSize( 18f );
 		_textPaint.setColor(Color.BLUE);
 		
 		_scorePaint.setAntiAlias( true );
 		_scorePaint.setTextSize( 25f );
 		_scorePaint.setColor(Color.BLUE);

 		// All four bar images share this width, so the partial fill in drawFishBar can crop source
 		// and destination by the same pixel count.
 		_barBgWidth = (int)( sW*0.4716981f );
 		_barBg = BitmapFactory.decodeResource( res, R.drawable.bar );
 		_barBg = Bitmap.createScaledBitmap( _barBg, _barBgWidth, (int)(40*fRatio), true );

 		_barBg01 = BitmapFactory.decodeResource( res, R.drawable.bar01 );
 		_barBg01 = Bitmap.createScaledBitmap( _barBg01, _barBgWidth, (int)(40*fRatio), true );

 		_barBg02 = BitmapFactory.decodeResource( res, R.drawable.bar02 );
 		_barBg02 = Bitmap.createScaledBitmap( _barBg02, _barBgWidth, (int)(40*fRatio), true );

 		_barBg03 = BitmapFactory.decodeResource( res, R.drawable.bar03 );
 		_barBg03 = Bitmap.createScaledBitmap( _barBg03, _barBgWidth, (int)(40*fRatio), true );
 		

 		_srcRect = new Rect();
 		_srcRect.left = _srcRect.top = 0;

 		// The source spans the full bar image height, while the destination is one third of the
 		// score bar height, so the fill may be scaled vertically.
 		_srcRect.bottom = _barBg01.getHeight();
 		_dstRect = new Rect();
 		_dstRect.left = (int)_barX;
 		_dstRect.top = (int)_barY;
 		_dstRect.bottom = (int)(_barY + (1f/3f)*_socrebarBg.getHeight());

 		// This must match where drawBonusbar draws the bar (x 30, y _screenHeight - 50) so touches
 		// land on the drawn image.
 		btnUseBonus = new Rect( 30, _screenHeight - 50, _bonusbarPic.getWidth() + 30, _screenHeight - 50 + _bonusbarPic.getHeight() );
	}

    private static void drawBonusbar(Canvas canvas)
    {
        canvas.drawBitmap( _bonusbarPic, 30, _screenHeight - 50, null );
    }

    /**
     * Stretches the selected icon into an inset of the bonus bar drawn at (30, _screenHeight -
     * 50), so Level.bonusProp must be 0 or 1 here.
     */
    private static void drawBonus(Canvas canvas)
    {
    	Rect srcBonus = new Rect( 0, 0, _bonusProps[Level.bonusProp].getWidth(),  _bonusProps[Level.bonusProp].getHeight() );
    	Rect dstBonus = new Rect( 59, _screenHeight - 45, 30 + _bonusbarPic.getWidth() -29,  _screenHeight - 50 + _bonusbarPic.getHeight( ) - 5 );
        canvas.drawBitmap( _bonusProps[Level.bonusProp], srcBonus, dstBonus, null );
    }
    
	private static void drawScoreBarBg(Canvas canvas)
	{
		canvas.drawBitmap( _socrebarBg, 0, 0, null );
		canvas.drawBitmap( _barBg, _barX, _barY, null );

		
	}
	
	private static void drawLevelText(Canvas canvas)
	{
		canvas.drawText("" + Level.currentLevel, _levelX, _levelY, _textPaint);
	}

	private static void drawScoreText(Canvas canvas)
	{
		canvas.drawText("" + Score.levelScore, _scoreX, _scoreY, _textPaint);
	}

	private static void drawLifeText(Canvas canvas)
	{
		// A negative life count is shown as 0, drawn at a slightly different offset.
		if( Score.life < 0 )
		{
		    canvas.drawText("0", _lifeX + 5 , _lifeY, _textPaint);
		}
		else{
		    canvas.drawText("" + Score.life, _lifeX, _lifeY - 3, _textPaint);
		}
	}

	private static void drawTimerText( Canvas canvas )
	{
		canvas.drawText( "Time: " + Score.time, Constant.SB_TIMER_X, Constant.SB_TIMER_Y, _textPaint );
	}

	/**
	 * Restarts the bubble; drawDialogBox shows it after 100 ms until DIALOGBOX_SHOWTIME has
	 * elapsed.
	 */
	public static void allowDialogShow()
	{
		_timerBegin = System.currentTimeMillis();
		_timer = 0;
	}
	
	private static void drawDialogBox( final MainFish mfish, Canvas canvas )
	{
		int x, y;

		// The check uses the previous frame's _timer, so the bubble is still drawn on the frame
		// that crosses the limit.
		if( _timer < Constant.DIALOGBOX_SHOWTIME )
		{
			_timer = System.currentTimeMillis() - _timerBegin;
			
			if( _timer > 100 )
			{
				// Positions the bubble above the fish on the side it faces: above-left when it
				// swims left, above-right otherwise.
				if( mfish.swimToLeft() == true )
				{
					x = mfish.getDestRect().left - _reversalDbPic.getWidth();
					y = mfish.getDestRect().top - _reversalDbPic.getHeight();
					canvas.drawBitmap( _reversalDbPic, x, y, null);
				}
				else{
					x = mfish.getDestRect().right;
					y = mfish.getDestRect().top - _dbPic.getHeight();
					canvas.drawBitmap( _dbPic, x, y, null);
				}

				drawInnerEnemyFish( canvas, mfish.level, x + 5, y );
			}
		}
	}
	
	/**
	 * Only levels 2, 4 and 6 put a fish in the bubble; any other level leaves it empty.
	 */
	private static void drawInnerEnemyFish( Canvas canvas, int level, int x, int y )
	{
		switch(level)
		{
		case 2:
			canvas.drawBitmap( _enemyFish1, x, y + (_dbH - _enemyFish1.getHeight())*1.0f/2f, null );
			break;

		case 4:
			canvas.drawBitmap( _enemyFish2, x, y + (_dbH - _enemyFish2.getHeight())*1.0f/2f, null );
			break;

		case 6:
			canvas.drawBitmap( _enemyFish3, x, y + (_dbH - _enemyFish3.getHeight())*1.0f/2f, null );
			break;
		}
	}
	
	private static void drawWinWindow(Canvas canvas)
	{
		// A bonus icon is drawn only when a bonus is due and Level.bonusProp is not 16. It is
		// placed one icon width right and two icon heights down inside the popup.
		if( Score.needBonus() && Level.bonusProp !=16)
		{
			canvas.drawBitmap( _winWindowPic, _winWindowX, _winWindowY, null );
		
			canvas.drawBitmap( _bonusProps[Level.bonusProp], 
			_winWindowX + _bonusProps[Level.bonusProp].getWidth(), 
			_winWindowY + _bonusProps[Level.bonusProp].getHeight()*2, null  );
		}
		else{
			canvas.drawBitmap( _winWindowPic02, _winWindowX, _winWindowY, null );
		}
	}

	
	private static void drawFailWindow( Canvas canvas )
	{
		int x = ( _screenWidth - _failWindowPic.getWidth() )/2;
		int y = 10;
		canvas.drawBitmap( _failWindowPic, x, y, null);

		// Shifts the score right by less as it grows, judged by globalScore/10: under 1000 gets
		// +30, under 100000 gets +20, larger gets +10. For example, 5000 gives 500, which takes
		// +20.
		if( Score.globalScore/10 < 100 )
		{
			x = x + _failWindowPic.getWidth()/3 + 30;
		}
		else{
			if( Score.globalScore/10 < 10000 )
			{
				x = x + _failWindowPic.getWidth()/3 + 20;
			}
			else{
				x = x + _failWindowPic.getWidth()/3 + 10;
			}
		}
		
		canvas.drawText( "" + Score.globalScore, x, y + _failWindowPic.getHeight()/2, _scorePaint );
	}
	
	private static void drawLastLevelWindow(Canvas canvas)
	{
		int x = _winWindowX;
		int y = _winWindowY;
		
		canvas.drawBitmap( _lastlevelPic, x, y, null );
		// Same banding as the fail popup, with offsets of 20, 10 and 0, and the text drawn 20 px
		// lower.
		if(Score.globalScore/10 <100)
		{
			x = x + _lastlevelPic.getWidth()/3 + 20;
		}
		else{
			if( Score.globalScore/10 < 10000 )
			{
				x = x + _lastlevelPic.getWidth()/3 + 10;
			}
			else{
				x = x + _lastlevelPic.getWidth()/3;
			}
		}
				
		canvas.drawText( "" + Score.globalScore, x, y + _lastlevelPic.getHeight()/2 + 20, _scorePaint );
	}
	
	private static Bitmap _lightningStrip = null;

	/**
	 * Draws up to three fill layers over the bar background. Each later layer starts again at the
	 * left edge and covers the earlier one, unlocked by the fish level (2, 4, 6).
	 * Level.currentLevel must be at least 1, because it indexes the limit tables.
	 */
	private static void drawFishBar(Canvas canvas, int level)
	{
		// Progress toward the first threshold, clamped to 0..1. For example, a threshold of 200
		// and a levelScore of 150 give 0.75, which is 282 px of a 377 px bar.
		float per = Score.levelScore/( Constant.LIMIT_LEVELUP_SCORE[Level.currentLevel -1][0] *1.0f) ;

		if( level >= 2 )
		{
			if( per > 1f )
			{
				per = 1;
			}
			else{
				if( per < 0 )
				{
					per = 0;
				}
			}

			int w = (int)( _barBgWidth*per );
			// A zero width would make an empty rectangle, so nothing is drawn.
			if( w > 0 )
			{
				_srcRect.right = w;
				_dstRect.right = _dstRect.left + w;

				canvas.drawBitmap( _barBg01, _srcRect, _dstRect, null );
			}
		}

		if( level >= 4 )
		{
			// Progress between the first and second thresholds, so this layer starts filling only
			// once the first is passed.
			per = (Score.levelScore - Constant.LIMIT_LEVELUP_SCORE[Level.currentLevel -1][0] )/((Constant.LIMIT_LEVELUP_SCORE[Level.currentLevel -1][1] - Constant.LIMIT_LEVELUP_SCORE[Level.currentLevel -1][0])*1.0f );
			if( per > 1f )
			{
				per = 1;
			}
			else{
				if( per < 0 )
				{
					per = 0;
				}
			}

			int w = (int)( _barBgWidth*per );
			if( w > 0 )
			{
				_srcRect.right = w;
				_dstRect.right = _dstRect.left + w;
				
				canvas.drawBitmap( _barBg02, _srcRect, _dstRect, null );
			}
		}
		
		if( level >= 6 )
		{
			
			// Progress from the second threshold up to LIMIT_SCORE for the current level.
			per = (Score.levelScore - Constant.LIMIT_LEVELUP_SCORE[Level.currentLevel -1][1] )/((Constant.LIMIT_SCORE[Level.currentLevel -1] - Constant.LIMIT_LEVELUP_SCORE[Level.currentLevel -1][1])*1.0f );
			if( per > 1f )
			{
				per = 1;
			}
			else{
				if( per < 0 )
				{
					per = 0;
				}
			}

			int w = (int)( _barBgWidth*per );
			if( w > 0 )
			{
				_srcRect.right = w;
				_dstRect.right = _dstRect.left + w;
				
				canvas.drawBitmap( _barBg03, _srcRect, _dstRect, null );
			}
		}
	}

	public static void allowWinWindowShow(boolean arg)
	{
		_allowWinWindowShow = arg;
	}

	public static void allowFailWindowShow(boolean arg)
	{
		_allowFailWindowShow = arg;
	}

	public static void allowLastLevelShow(boolean arg)
	{
		_allowLastLevelShow = arg;
	}

	/**
	 * The bonus bar and icon are drawn before the score bar. Popups come last so they cover
	 * everything else.
	 */
	public static void draw( Canvas canvas, final MainFish mFish )
	{
		drawBonusbar(canvas);
        
        if( Level.bonusProp != 16 )
        {
		    drawBonus(canvas);
        }
     
		drawScoreBarBg(canvas);
		drawLevelText(canvas);
		drawScoreText(canvas);
		drawLifeText(canvas);
		
		
		drawDialogBox( mFish, canvas );
		drawFishBar( canvas, mFish.level );

		if( _allowWinWindowShow == true )
		{
			drawWinWindow( canvas );
		}
		if( _allowFailWindowShow == true )
		{
		    drawFailWindow( canvas );
		}
		if( _allowLastLevelShow == true )
		{
		    drawLastLevelWindow( canvas );
		}
	}
}
