/*
 * A clam prop sits at a fixed spot near the bottom of the world and cycles through four states on
 * random timers: open with pearl, open without pearl, closing, and closed. nextPosition advances
 * the cycle on each frame and swaps in the frame set for the state. magic runs on contact and
 * raises the pearl flag or the bite flag in PropManager, depending on the state. The copy
 * constructor shares the base clam's frame sets but starts its own timer.
 */
package com.solbelor.edaciousfish.prop;

import android.content.res.Resources;

import com.solbelor.age.sprite.FrameEntry;
import com.solbelor.age.sprite.FrameEntryFactory;
import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.bg.Background;

import java.util.Random;

public class Clams extends Prop 
{
	private static final int STATUS_OPEN_WITH_PEARL    = 0;
	private static final int STATUS_OPEN_WITHOUT_PEARL = 1;
	private static final int STATUS_CLOSEING           = 2;
	private static final int STATUS_CLOSE              = 3;
	
	private static final Random RAND = new Random();
	
	/**
	 * New clams start open with a pearl until their first timer runs out.
	 */
	private int _status = STATUS_OPEN_WITH_PEARL;
	
	private long _currentStatusStartTime;
	/**
	 * Milliseconds the current state lasts before nextPosition moves it on.
	 */
	private long _currentStatusTotalTime;
	
	private FrameEntry[] _withoutPearlFrameEntry = null;
	private FrameEntry[] _closeFrameEntry = null;
	
	/**
	 * The first frame range goes to the base Prop as the open-with-pearl frames. The second and
	 * third ranges are cut from the same bitmap as the without-pearl and closed frame sets.
	 */
	public Clams(int screenWidth, int screenHeight, 
			     int globalWidth, int globalHeight,
				 Resources resources, int resId, int frameWidth, 
				 int startIndex1, int nFrames1, int[] framesRepeat1,
				 int startIndex2, int nFrames2, int frameRepeat2, 
				 int startIndex3, int nFrames3, int frameRepeat3)
	{
		super(screenWidth, screenHeight, 
			  globalWidth, globalHeight,
			  resources, resId, frameWidth, 
			  startIndex1, nFrames1, framesRepeat1);
		
		_withoutPearlFrameEntry = 
			FrameEntryFactory.getFrameEntry(resources, resId, 
					frameWidth, startIndex2, nFrames2, frameRepeat2);
		_closeFrameEntry        =
			FrameEntryFactory.getFrameEntry(resources, resId, 
					frameWidth, startIndex3, nFrames3, frameRepeat3);
		
		initClams();
	}
	
	public Clams(Clams clams)
	{
		super(clams);
		
		_withoutPearlFrameEntry = clams._withoutPearlFrameEntry;
		_closeFrameEntry        = clams._closeFrameEntry;
		
		initClams();
	}
	
	private void initClams()
	{
		makeStatusTotalTime();
		
		_currentStatusStartTime = System.currentTimeMillis();
	}
	
	private void makeStatusTotalTime()
	{
		// nextInt(4500) yields 0 to 4499, so each state lasts 500 to 4999 ms.
		_currentStatusTotalTime = RAND.nextInt(4500) + 500;
	}
	
	protected void initPosition() 
	{
		// This position does not move: half the screen width across, and 45 units above the bottom
		// of the world.
		_gx = _screenWidth / 2;
		_gy = _globalHeight - 45;
	}

	void magic() 
	{
		// Taking the pearl empties the clam, so further touches while open do nothing. A touch
		// during the closing state bites, and a closed clam ignores contact.
		if (_status == STATUS_OPEN_WITH_PEARL)
		{
			PropManager.setPropClamsPoint();
			
			_status = STATUS_OPEN_WITHOUT_PEARL;
		}
		else 
			if (_status == STATUS_CLOSEING)
			{
				PropManager.setPropClamsBite();
				
				_status = STATUS_CLOSE;
			}
	}

	public void setDelete() {}
	
	public void nextPosition() 
	{
		_x = _gx - Background.bgSrcRect.left;
		_y = _gy - Background.bgSrcRect.top;

		long tmCurrent = System.currentTimeMillis();
		
		if (tmCurrent - _currentStatusStartTime > _currentStatusTotalTime)
		{
			switch (_status)
			{
			case STATUS_OPEN_WITH_PEARL:
			case STATUS_OPEN_WITHOUT_PEARL:
				// Closing gets a zero duration and keeps the old start time. The next call is
				// therefore already past the limit and moves to closed, so the bite window lasts a
				// single nextPosition call.
				_status = STATUS_CLOSEING;
				_currentStatusTotalTime = 0;
				break;
			case STATUS_CLOSEING:
				_status = STATUS_CLOSE;
				
				makeStatusTotalTime();
				_currentStatusStartTime = tmCurrent;
				break;
			case STATUS_CLOSE:
				// One chance in five of reopening with a new pearl.
				if (Constant.RAND.nextInt(5) == 0)
				{
					_status = STATUS_OPEN_WITH_PEARL;
				}
				else
				{
					_status = STATUS_OPEN_WITHOUT_PEARL;
				}
				
				makeStatusTotalTime();
				_currentStatusStartTime = tmCurrent;
				break;
			}
		}
		
		// Open-with-pearl has no case here, so no frames are inserted for it.
		switch (_status)
		{
		case STATUS_OPEN_WITHOUT_PEARL:
			insertFrames(_withoutPearlFrameEntry);
			break;
		case STATUS_CLOSEING:
		case STATUS_CLOSE:
			insertFrames(_closeFrameEntry);
			break;
		}
	}

	public boolean isIgnoreDirectionWhenCollide()
	{
		// Only a closing clam ignores which way the fish faces when a collision is tested.
		return _status == STATUS_CLOSEING;
	}
}
