/*
 * A jellyfish prop rises from a random x at the bottom of the world at one unit per frame, drawn
 * at 0.8 scale. Touching it raises the jellyfish flag in PropManager. setDelete keeps it alive, so
 * it is removed only once it drifts off the top.
 */
package com.solbelor.edaciousfish.prop;

import android.content.res.Resources;

import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.bg.Background;

public class Jellyfish extends Prop 
{
	public Jellyfish(int screenWidth, int screenHeight, 
			         int globalWidth, int globalHeight,
					 Resources resources, int resId, int frameWidth, 
					 int startIndex, int nFrames, int framesRepeat[]) 
    {
		super(screenWidth, screenHeight, 
			  globalWidth, globalHeight,
			  resources, resId, frameWidth, 
			  startIndex, nFrames, framesRepeat);
	}

	public Jellyfish(Jellyfish jellyfish)
	{
		super(jellyfish);
	}
	
	protected void initPosition() 
	{
		_gx = Constant.RAND.nextInt(_globalWidth);
		_gy = _globalHeight;
		setVelocity(0, -1);
		scale(0.8f, 0.8f);
	}

	void magic() 
	{
		PropManager.setPropJellyfish();
	}

	public void setDelete() 
	{
		// Touching a jellyfish never removes it, so one jellyfish can stun the fish again on each
		// frame of contact.
		_canDelete = false;
	}

	public void nextPosition() 
	{
		_gy += _dy;
		// Screen position is the world position minus the offset of the visible background area.
		_x = _gx - Background.bgSrcRect.left;
		_y = _gy - Background.bgSrcRect.top;
	}

	public boolean isIgnoreDirectionWhenCollide()
	{
		return true;
	}
}
