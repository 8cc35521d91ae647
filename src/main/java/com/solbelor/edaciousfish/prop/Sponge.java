/*
 * A sponge prop rises from a random x at the bottom of the world at two units per frame, twice the
 * speed of the other rising props, and is drawn unscaled. Contact raises the sponge flag in
 * PropManager and marks the sponge for removal.
 */
package com.solbelor.edaciousfish.prop;

import android.content.res.Resources;

import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.bg.Background;

public class Sponge extends Prop 
{
	public Sponge(int screenWidth, int screenHeight, 
			      int globalWidth, int globalHeight,
				  Resources resources, int resId, int frameWidth, 
				  int startIndex, int nFrames, int[] framesRepeat) 
	{
		super(screenWidth, screenHeight, 
			  globalWidth, globalHeight,
			  resources, resId, frameWidth, 
			  startIndex, nFrames, framesRepeat);
	}
	
	public Sponge(Sponge sprite)
	{
		super(sprite);
	}

	@Override
	void magic() 
	{
		PropManager.setPropSponge();
	}

	@Override
	protected void initPosition() 
	{
		_gx = Constant.RAND.nextInt(_globalWidth);
		_gy = _globalHeight;
		// Negative dy moves it upward. canDelete removes it once _gy passes minus its height.
		setVelocity(0, -2);
	}

	@Override
	public void nextPosition() 
	{
		_gy += _dy;
		// Screen position is the world position minus the offset of the visible background area.
		_x = _gx - Background.bgSrcRect.left;
		_y = _gy - Background.bgSrcRect.top;
	}

	@Override
	public void setDelete() 
	{
		_canDelete = true;
	}

	public boolean isIgnoreDirectionWhenCollide()
	{
		return false;
	}
}
