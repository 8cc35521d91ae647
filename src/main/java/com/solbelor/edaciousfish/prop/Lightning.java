/*
 * A lightning prop rises from a random x at the bottom of the world at one unit per frame, drawn
 * at half scale. Contact raises the lightning flag in PropManager, and setDelete marks it for
 * removal, so it vanishes on its first touch.
 */
package com.solbelor.edaciousfish.prop;

import android.content.res.Resources;

import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.bg.Background;

public class Lightning extends Prop 
{
	public Lightning(int screenWidth, int screenHeight, 
			         int globalWidth, int globalHeight,
					 Resources resources, int resId, int frameWidth, 
					 int startIndex, int nFrames, int framesRepeat[]) 
    {
		super(screenWidth, screenHeight, 
			  globalWidth, globalHeight,
			  resources, resId, frameWidth, 
			  startIndex, nFrames, framesRepeat);
	}

	public Lightning(Lightning lightning)
	{
		super(lightning);
	}
	
	protected void initPosition() 
	{
		_gx = Constant.RAND.nextInt(_globalWidth);
		_gy = _globalHeight;
		setVelocity(0, -1);
		scale(0.5f, 0.5f);
	}

	void magic() 
	{
		PropManager.setPropLightning();
	}

	public void setDelete() 
	{
		// This flag makes canDelete return true, so collide removes the prop in the same pass.
		_canDelete = true;
	}

	public void nextPosition() 
	{
		_gy += _dy;
		_x = _gx - Background.bgSrcRect.left;
		_y = _gy - Background.bgSrcRect.top;
	}
	
	public boolean isIgnoreDirectionWhenCollide()
	{
		// The fish's facing direction counts when testing a collision with lightning.
		return false;
	}
}
