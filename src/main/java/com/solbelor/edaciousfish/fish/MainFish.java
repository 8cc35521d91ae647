/*
 * Player fish whose level and size follow the score, with three timed states: an expand power-up
 * worth two extra levels, a dizzy spell that freezes movement, and invincibility after a reset,
 * during which it first sinks. nextPosition does the frame's work in order: scale animation,
 * facing, expand expiry, dizzy freeze, movement, clamping to the play area, then screen position.
 * Status flags are bits in _status, so expand and dizzy can be active together.
 */
package com.solbelor.edaciousfish.fish;

import android.content.res.Resources;

import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.bg.Background;
import com.solbelor.edaciousfish.effect.VibrateManager;
import com.solbelor.edaciousfish.score.Score;
import com.solbelor.edaciousfish.score.ScoreBar;

public class MainFish extends Fish {

	private static final int STATUS_DEFAULT = 0;
	private static final int STATUS_EXPAND = 1;
	private static final int STATUS_DIZZY = 2;

	private int _status = STATUS_DEFAULT;
	/**
	 * Starts true, but _invincibleStartTime is only set by reset; until then it is zero.
	 */
	private boolean _isInvincible = true;
	private long _expandStartTime;
	private long _dizzyStartTime;
	private long _invincibleStartTime;

	/**
	 * Current uniform sprite scale; _dScale is added to it once for each of the _total remaining
	 * steps.
	 */
	private float _currentScale = 0;
	private float _dScale = 0.01f;
	public int _total = 0;

	public MainFish(int sw, int sh, int gw, int gh, Resources res, int dRes,
			int mWidth, int startRepeatWidth, int repeatCot, int startEatWidth,
			int eatCot, int startTurnRoundWidth, int turnRoundCot) {
		super(sw, sh, gw, gh, res, dRes, mWidth, startRepeatWidth, repeatCot,
				startEatWidth, eatCot, startTurnRoundWidth, turnRoundCot);

		firstLevel();
	}

	public MainFish(Resources res, int dRes, int mWidth, int startRepeatWidth,
			int repeatCot, int startEatWidth, int eatCot,
			int startTurnRoundWidth, int turnRoundCot) {
		super(res, dRes, mWidth, startRepeatWidth, repeatCot, startEatWidth,
				eatCot, startTurnRoundWidth, turnRoundCot);

		firstLevel();
	}

	// first scale of mainFish
	public void firstLevel() {
		// Starts at level 2 and half size; setting _total to 0 stops any scale animation in
		// progress.
		level = 2;
		_total = 0;
		_currentScale = 0.5f;
		this.scale(_currentScale, _currentScale);
	}
	
	public boolean isInvincible() {
		return _isInvincible;
	}
	
	public void expand() {
		// Ignored while already expanded or at level 6 and above.
		if ((_status & STATUS_EXPAND) == 0 && level < 6) {
			level = level + 2;
			_status |= STATUS_EXPAND;
			
			gradualExpand(true);
			_expandStartTime = System.currentTimeMillis();
		}
	}
	
	public void dizzy() {
		if ((_status & STATUS_DIZZY) == 0) {
			_status |= STATUS_DIZZY;
			_dizzyStartTime = System.currentTimeMillis();
		}
	}
	
	public boolean isDizzy() {
		return (_status & STATUS_DIZZY) != 0;
	}
	
	public boolean isExpand() {
		return (_status & STATUS_EXPAND) != 0;
	}
	
	public long getExpandStartTime() {
		return _expandStartTime;
	}
	
	/*
	 * check level up
	 */
	public void tryToLevelUp() {
		int l = level;
		// The score decides the level. Only when not expanded does a change grow the fish, show
		// the dialog and vibrate.
		level = Score.tryLevelUp(level);

		if (l != level && (_status & STATUS_EXPAND) == 0) {
			gradualExpand(true);
			ScoreBar.allowDialogShow();
			VibrateManager.vibrate();
		}
	}

	// fish gradually expanding
	public void gradualExpand(boolean isExpand) {
		if (isExpand) {
			_dScale = 0.01f;
		} else {
			_dScale = -0.01f;
		}

		// Twenty steps of 0.01 change the scale by 0.2 in total, so 0.5 grows to 0.7.
		_total = 20;
	}

	public void reset() {

		// Respawns centred on the visible part of the background, near the top.
		_gx = Background.bgSrcRect.left
				+ _screenWidth / 2;
		_gy = 5;

		// Clearing the expand flag also takes back its two levels and size, as its end does.
		if ((_status & STATUS_EXPAND) != 0) {
			level -= 2;
			gradualExpand(false);
		}
		_status = STATUS_DEFAULT;

		_isInvincible = true;
		_invincibleStartTime = System.currentTimeMillis();
		setFlash(Constant.INVINCIBLE_TIME, 3);

		// Recomputes _x/_y so the rectangle below matches the new spot at once.
		nextPosition();
		int width = this.getWidth();
		int height = this.getHeight();
		
		destRect.left = _x;
		destRect.top = _y;
		destRect.right = _x + width;
		destRect.bottom = _y + height;
		
		ScoreBar.allowDialogShow();
	}

	@Override
	protected void nextPosition() {

		// Post-decrement: with _total at 20, exactly twenty calls change the scale, and afterwards
		// _total keeps counting below zero.
		if (_total-- > 0) {
			_currentScale += _dScale;
			this.scale(_currentScale, _currentScale);
		}

		tryToTurnRound();

		long currentTime = System.currentTimeMillis();
		if ((_status & STATUS_EXPAND) != 0
				&& currentTime - _expandStartTime > Constant.EXPAND_TIME) {
			// Expiry removes the bonus levels and shrinks the fish, then lets the score raise the
			// level again if it has grown meanwhile.
			_status = _status & ~STATUS_EXPAND;
			level -= 2;
			
			gradualExpand(false);
			tryToLevelUp();
		}
		
		if ((_status & STATUS_DIZZY) != 0) {
			// While dizzy, the fish skips movement and keeps its old position.
			if (currentTime - _dizzyStartTime < Constant.DIZZY_TIME) {
				return;
			}
			
			_status = _status & ~STATUS_DIZZY;
		}

		int fishWidth = this.getWidth();
		int fishHeight = this.getHeight();
		if (_isInvincible) {
			// For the first INVINCIBLE_MOVE_TIME after a reset the fish ignores its velocity and
			// sinks 2 pixels per call.
			if (currentTime - _invincibleStartTime > Constant.INVINCIBLE_MOVE_TIME) {
				_gx += _dx;
				_gy += _dy;
			} else {
				_gy += 2;
			}

			if (currentTime - _invincibleStartTime > Constant.INVINCIBLE_TIME) {
				_isInvincible = false;
			}
		} else {
			_gx += _dx;
			_gy += _dy;
		}

		// can not swim out of the global area
		if (_gx < 0) {
			_gx = 0;
		}
		if (_gx + fishWidth > _globalWidth) {
			_gx = _globalWidth - fishWidth;
		}
		if (_gy < 0) {
			_gy = 0;
		}
		if (_gy + fishHeight > _globalHeight) {
			_gy = _globalHeight - fishHeight;
		}

		// set local x,y
		int x, y;
		// With screen width 800, _gx 300 gives x 300, _gx 600 gives 400 (centred) and _gx 1000
		// gives 600.
		if (_gx < _screenWidth / 2) {
			x = _gx;
		} else if (_gx > _screenWidth) {
			x = _gx - _screenWidth / 2;
		} else {
			x = _screenWidth / 2;
		}

		if (_gy < _screenHeight / 2) {
			y = _gy;
		} else if (_gy > _screenHeight) {
			y = _gy - _screenHeight / 2;
		} else {
			y = _screenHeight / 2;
		}
		
		_x = x;
		_y = y;
	}

	@Override
	public boolean canDelete() {
		return false;
	}

	public boolean swimToLeft() {
		return !_direction;
	}
}
