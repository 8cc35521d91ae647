/*
 * A starfish prop rises from a random x at the bottom of the world at one unit per frame, drawn at
 * half scale. Contact raises the starfish flag through setPropStartfish and marks the starfish for
 * removal.
 */
package com.solbelor.edaciousfish.prop;

import android.content.res.Resources;

import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.bg.Background;

public class Starfish extends Prop 
{
	public Starfish(int screenWidth, int screenHeight, 
			        int globalWidth, int globalHeight,
					Resources resources, int resId, int frameWidth, 
					int startIndex, int nFrames, int framesRepeat[]) 
    {
		super(screenWidth, screenHeight, 
			  globalWidth, globalHeight,
			  resources, resId, frameWidth, 
			  startIndex, nFrames, framesRepeat);
	}

	public Starfish(Starfish starfish)
	{
		super(starfish);
	}
	
	protected void initPosition() 
	{
		_gx = Constant.RAND.nextInt(_globalWidth);
		_gy = _globalHeight;
		setVelocity(0, - 1);
		scale(0.5f, 0.5f);
	}

	void magic() 
	{
		PropManager.setPropStartfish();
	}

	public void setDelete() 
	{
		// This flag lets collide remove the starfish in the same pass that applies it.
		_canDelete = true;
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
		return false;
	}
}
