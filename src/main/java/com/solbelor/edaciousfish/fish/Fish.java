/*
 * Abstract base for every fish sprite, holding velocity, global position, size level, and the eat
 * and turn-round animations cut from one sprite sheet. A direction change takes two steps:
 * turnRound negates _dx, then tryToTurnRound flips _direction when it disagrees with the sign of
 * _dx and queues the matching turn frames. Screen and global sizes come from the constructor or
 * from setSurfaceSize.
 */
package com.solbelor.edaciousfish.fish;

import android.content.res.Resources;

import com.solbelor.age.sprite.FrameEntry;
import com.solbelor.age.sprite.FrameEntryFactory;
import com.solbelor.age.sprite.Sprite;

public abstract class Fish extends Sprite {
	/**
	 * Velocity; its sign, not _direction, decides which way the fish is meant to swim.
	 */
	protected int _dx = 0;
	protected int _dy = 0;

	/**
	 * Position in the whole play area, as opposed to the screen position _x/_y kept by the sprite.
	 */
	protected int _gx = 0;
	protected int _gy = 0;

	/**
	 * Size rank compared between fish to decide who can eat whom.
	 */
	public int level = 1;
	protected FrameEntry[] _eatFrameEntry = null;
	protected FrameEntry[] _reversedEatFrameEntry = null;
	protected FrameEntry[] _turnRoundFrameEntry = null;
	protected FrameEntry[] _reversedTurnRoundFrameEntry = null;

	protected int _screenWidth;
	protected int _screenHeight;
	protected int _globalWidth;
	protected int _globalHeight;

	public Fish(int sw, int sh, int gw, int gh, Resources res,
			int dRes, int mWidth, int startRepeatWidth, int repeatCot,
			int startEatWidth, int eatCot, int startTurnRoundWidth, int turnRoundCot) {
		_screenWidth = sw;
		_screenHeight = sh;
		_globalWidth = gw;
		_globalHeight = gh;

		initFrameEntry(res, dRes, mWidth, startRepeatWidth, repeatCot,
				startEatWidth, eatCot, startTurnRoundWidth, turnRoundCot);
	}

	/**
	 * Leaves all four sizes at zero, so setSurfaceSize must follow before the fish is placed.
	 */
	public Fish(Resources res, int dRes, int mWidth, int startRepeatWidth,
			int repeatCot, int startEatWidth, int eatCot, int startTurnRoundWidth,
			int turnRoundCot) {
		initFrameEntry(res, dRes, mWidth, startRepeatWidth, repeatCot, startEatWidth, eatCot, startTurnRoundWidth, turnRoundCot);
	}

	/**
	 * The frame arrays are shared by reference with the source fish, so copies of one template
	 * reuse its loaded frames.
	 */
	public Fish(Fish fish) {
		super(fish);

		_eatFrameEntry = fish._eatFrameEntry;
		_reversedEatFrameEntry = fish._reversedEatFrameEntry;
		_turnRoundFrameEntry = fish._turnRoundFrameEntry;
		_reversedTurnRoundFrameEntry = fish._reversedTurnRoundFrameEntry;

		_screenWidth = fish._screenWidth;
		_screenHeight = fish._screenHeight; 
		_globalWidth = fish._globalWidth; 
		_globalHeight = fish._globalHeight; 
	}

	public void tryToTurnRound() {
		// At most one branch fires: after the first flips _direction to false, the second needs
		// _dx > 0, which the first already ruled out.
		if (_direction && _dx < 0) {
			_direction = !_direction;
			insertFrames(_turnRoundFrameEntry);
		}

		if (!_direction && _dx > 0) {
			_direction = !_direction;
			insertFrames(_reversedTurnRoundFrameEntry);
		}
	}

	/**
	 * Changes only the velocity; the sprite keeps facing the old way until tryToTurnRound runs.
	 */
	public void turnRound() {
		_dx = -_dx;
	}

	public void eat() {
		if (_direction) {
			insertFrames(_eatFrameEntry);
		} else {
			insertFrames(_reversedEatFrameEntry);
		}
	}
	public void setSurfaceSize(int sw, int sh, int gw, int gh) {
		_screenWidth = sw;
		_screenHeight = sh;
		_globalWidth = gw;
		_globalHeight = gh;
	}

	private void initFrameEntry(Resources res, int dRes, int mWidth,
			int startRepeatWidth, int repeatCot, int startEatWidth,
			int eatCot, int startTurnRoundWidth, int turnRoundCot) {

		// Swim frames become the sprite's main loop and are also mirrored for leftward swimming;
		// eat and turn frames are kept aside for insertFrames.
		FrameEntry[] frameEntrys = FrameEntryFactory.getFrameEntry(res, dRes,
				mWidth, startRepeatWidth, repeatCot, new int[] { 10, 10 });

		addArrayFrameEntry(frameEntrys);
		setReversedFrames();

		_eatFrameEntry = FrameEntryFactory.getFrameEntry(res, dRes, mWidth,
				startEatWidth, eatCot, 10);
		_reversedEatFrameEntry = FrameEntryFactory
				.getReversedFrameEntry(_eatFrameEntry);

		_turnRoundFrameEntry = FrameEntryFactory.getFrameEntry(res, dRes,
				mWidth, startTurnRoundWidth, turnRoundCot, 2);
		_reversedTurnRoundFrameEntry = FrameEntryFactory
				.getReversedFrameEntry(_turnRoundFrameEntry);
	}

	public void setVelocity(int dx, int dy) {
		_dx = dx;
		_dy = dy;
	}

	public int getGx() {
		return _gx;
	}

	public int getGy() {
		return _gy;
	}
}
