/*
 * Moves a computer-controlled fish in global coordinates and converts that to screen coordinates
 * for drawing. Each call to calculateNextPosition integrates velocity over the time since
 * _lastUpdateTime, which updatePosition stamps each time the fish is drawn. It re-rolls a random
 * action at most once per second. A fish larger than the main fish steers toward it; otherwise it
 * swims straight, drifts diagonally or turns round, chosen by the largest of three random rolls.
 */
package com.solbelor.edaciousfish.fish;

import android.content.res.Resources;

import com.solbelor.edaciousfish.Constant;

public class EnemyFish extends Fish {

	/**
	 * Per-frame acceleration, zeroed at the start of every calculateNextPosition and added to
	 * _dx/_dy at its end.
	 */
	private int _ddx = 0;
	private int _ddy = 0;

	private long _lastUpdateTime;
	private long _updateTimer;
	
	private int _xSpeed;
	private int _ySpeed;
	
	/**
	 * Rolls for the random action: whichever of _line, _ud and _turn is largest wins, and _up
	 * against _down picks the drift direction.
	 */
	private int _line = Constant.RAND.nextInt(90);
	private int _ud = Constant.RAND.nextInt(60);
	private int _turn = Constant.RAND.nextInt(20);
	private int _up = Constant.RAND.nextInt(50);
	private int _down = Constant.RAND.nextInt(50);
	private int _action = max(_line, _ud, _turn);

	public EnemyFish(int sw, int sh, int gw, int gh, Resources res, int imageRes, int mWidth,
			int startRepeatWidth, int repeatCot, int startEatWidth,
			int eatCot, int startTurnRoundWidth, int turnRoundCot) {
		super(sw, sh, gw, gh, res, imageRes, mWidth, startRepeatWidth, repeatCot,
				startEatWidth, eatCot, startTurnRoundWidth, turnRoundCot);

	}

	public EnemyFish(EnemyFish f) {
		super(f);
	}

	public EnemyFish(Resources res, int imageRes, int mWidth,
			int startRepeatWidth, int repeatCot, int startEatWidth,
			int eatCot, int startTurnRoundWidth, int turnRoundCot) {
		super(res, imageRes, mWidth, startRepeatWidth, repeatCot, startEatWidth,
				eatCot, startTurnRoundWidth, turnRoundCot);
	}

	public void initFish(int xSpeed, int ySpeed) {
		level = 1;
		
		// The spawn row is drawn from the screen height, not the global height; the fish starts
		// just outside the left edge or at the global right edge.
		_gy = Constant.RAND.nextInt(_screenHeight);
		boolean bMovingRight = Constant.RAND.nextBoolean();
		if (bMovingRight) {
			_gx = -this.getWidth(); 
		} else {
			_gx = _globalWidth;
			_direction = false;
		}
		
		setPosition(_gx, _gy, 0, 0);
		
		_xSpeed = xSpeed;
		_ySpeed = ySpeed;
		// The sign follows facing: xSpeed 80 gives _dx 80 when facing right and -80 when facing
		// left.
		_dx = _xSpeed * (_direction ? 1:-1);
		_dy = 0;
	}

	/*
	 * the fish can be removed once it has swum far out of the area
	 */
	@Override
	public boolean canDelete() {
		int width = this.getWidth();
		int height = this.getHeight();
		
		// && binds tighter than ||, so each of the four tests pairs one edge with the facing that
		// swims toward it; a fish only counts as gone once it is two of its own sizes past that
		// edge.
		if ((_x < width * -2) && !_direction
				|| (_x > _globalWidth + width * 2) && _direction || _y < height * -2
				&& !_direction || (_y > _globalHeight + height * 2) && _direction) {

			return true;
		}
		
		return false;
		
	}
	
	@Override
	protected void nextPosition() {

	}
	
	public boolean swimToLeft() {
		return !_direction;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setPosition(int x, int y, int dX, int dY) {
		_x = x;
		_y = y;
		updateRect(dX, dY);
	}

	private void updateRect(int dx, int dy) {
		destRect.left = _gx - dx;
		destRect.top = _gy - dy;
		destRect.right = destRect.left + _width;
		destRect.bottom = destRect.top + _height;
	}

	public void updatePosition(long time, int bx, int by) {
		// Stamping the draw time here makes the next calculateNextPosition measure elapsed time
		// from this draw.
		_lastUpdateTime = time;
		updateRect(bx, by);

		_x = _gx - bx;
		_y = _gy - by;
	}

	private long getElapsedTime(long time) {
		// A clock that runs backward yields zero elapsed time instead of a negative step.
		if (time < _lastUpdateTime) {
			_lastUpdateTime = time;
		}
		return time - _lastUpdateTime;
	}

	public void setLastUpdateTime(long time) {
		_lastUpdateTime = time;
	}
	
	public void calculateNextPosition(long time, MainFish mfish) {
		_ddx = 0;
		_ddy = 0;
		
		if (time - _updateTimer > 1000) {
			_updateTimer = time;
			getAction();
		}
		
		long elapsedTime = getElapsedTime(time);

		// Clamping happens before this frame's acceleration is added, so speed can exceed the cap
		// by one acceleration step until the next call.
		if (_dx > _xSpeed) {
			_dx = _xSpeed;
		} else if (_dx < -_xSpeed) {
			_dx = -_xSpeed;
		}

		if (_dy > _ySpeed) {
			_dy = _ySpeed;
		} else if (_dy < -_ySpeed) {
			_dy = -_ySpeed;
		}

		// In the chase test the square roots of the two axis gaps are summed: gaps 400 and 900
		// give 20 + 30 = 50, under the 10000 limit. The fish chases only when it is larger than
		// the main fish and more than one width away horizontally.
		if (level > mfish.level && Math.sqrt(Math.abs(mfish.getGx() - _gx)) + Math.sqrt(Math.abs(mfish.getGy() - _gy)) < 10000) {
			if (mfish.getGx() - _gx > getWidth()) {
				if (swimToLeft()) {
					turnRound();
					tryToTurnRound();
				}
				// After facing the main fish, accelerate toward it on both axes.
				_ddx = Constant.DX_ACCEL;
				if (mfish.getGy() < _gy) {
					_ddy = -Constant.DY_ACCEL;
				} else {
					_ddy = Constant.DY_ACCEL;
				}
			} else if (_gx - mfish.getGx() > mfish.getWidth()) {
				if (!swimToLeft()) {
					turnRound();
					tryToTurnRound();
				}
				_ddx = -Constant.DX_ACCEL;
				if (mfish.getGy() < _gy) {
					_ddy = -Constant.DY_ACCEL;
				} else {
					_ddy = Constant.DY_ACCEL;
				}
			} else {
				randomMovement();
			}
		} else {
			randomMovement();
		}
		
		_dx += _ddx;
		_dy += _ddy;

		// Velocity is in pixels per second: _dx 120 over 50 ms moves 120*50/1000 = 6 pixels,
		// truncated to int.
		_gx = (int) (_dx * elapsedTime / 1000 + _gx);
		_gy = (int) (_dy * elapsedTime / 1000 + _gy);
	}
	
	private void getAction() {
		_line = Constant.RAND.nextInt(90);
		_ud = Constant.RAND.nextInt(60);
		_turn = Constant.RAND.nextInt(20);
		_up = Constant.RAND.nextInt(50);
		_down = Constant.RAND.nextInt(50);
		_action = max(_line, _ud, _turn);
	}
	
	private void randomMovement() {
		// Ties resolve in order, _line first and then _ud, so an equal roll never reaches the turn
		// branch.
		if (_action == _line) {
			if (swimToLeft()) {
				_ddx = -Constant.DX_ACCEL;
			} else {
				_ddx = Constant.DX_ACCEL;
			}		
			_ddy = 0;
			_dy = 0;
		} else if (_action == _ud) {
			if (_up > _down) {
				// Diagonal drift uses fixed accelerations rather than the constants.
				_ddy = -30;
			} else {
				_ddy = 30;
			}
			
			if (swimToLeft()) {
				_ddx = -60;
			} else {
				_ddx = 60;
			}
		} else {
			// Turning reverses the velocity and flips facing with its animation. It then re-rolls
			// at once instead of waiting for the one-second timer.
			turnRound();
			tryToTurnRound();
			
			getAction();
		}
	}
	
	private int max(int x, int y, int z) {
		int max = x;
		if (max < y) {
			max = y;
		}
		if (max < z) {
			max = z;
		}
		return max;
	}
	
	@Override
	public void recycle() {
		super.recycle();
	}

}
