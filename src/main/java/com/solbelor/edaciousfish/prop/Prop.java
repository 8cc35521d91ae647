/*
 * Base class for floating pickups. It keeps a world position (_gx, _gy), a velocity applied once
 * per frame, and the screen and world sizes. Subclasses supply the start position, the movement,
 * the contact effect (magic) and the delete flag. canDelete combines that flag with an off-world
 * test. Both constructors call initPosition, which runs before any subclass field initializers, so
 * overrides may rely only on Prop's fields.
 */
package com.solbelor.edaciousfish.prop;

import android.content.res.Resources;

import com.solbelor.age.sprite.FrameEntry;
import com.solbelor.age.sprite.FrameEntryFactory;
import com.solbelor.age.sprite.Sprite;

public abstract class Prop extends Sprite
{
	protected int _dx = 0;
	protected int _dy = 0;
	
	protected int _gx = 0;
	protected int _gy = 0;
	
	protected boolean _canDelete = false;
	
	protected int _screenWidth;
	protected int _screenHeight;
	
	protected int _globalWidth;
	protected int _globalHeight;
	
	public Prop(int screenWidth, int screenHeight, 
		     	int globalWidth, int globalHeight,
				Resources resources, int resId, int frameWidth, 
				int startIndex, int nFrames, int framesRepeat[])
	{
		_screenWidth  = screenWidth;
		_screenHeight = screenHeight;
		
		_globalWidth = globalWidth;
		_globalHeight = globalHeight;
		
		FrameEntry[] frameEntrys = FrameEntryFactory.
		    getFrameEntry(resources, resId, frameWidth, 
		    		      startIndex, nFrames, framesRepeat);
		addArrayFrameEntry(frameEntrys);
		
		// The position is picked last, so the world sizes it uses are already set.
		initPosition();
	}
	
	public Prop(Prop prop)
	{
		super(prop);
		
		_screenWidth  = prop._screenWidth;
		_screenHeight = prop._screenHeight;
		
		_globalWidth  = prop._globalWidth;
		_globalHeight = prop._globalHeight;
		
		// Each copy of a base prop gets a fresh start position, so every spawn appears somewhere
		// new.
		initPosition();
	}
	
	protected abstract void initPosition();
	
	public abstract boolean isIgnoreDirectionWhenCollide();
	
	public void setVelocity(int dx, int dy) 
	{
		_dx = dx;
		_dy = dy;
	}
	
	public int getGx()
	{
		return _gx;
	}
	
	public int getGy()
	{
		return _gy;
	}
	
	abstract void magic();
	
	public abstract void setDelete();
	
	public boolean canDelete()
	{
		// A prop is removed once it is flagged, or once it is fully past an edge and still moving
		// outward. The right and bottom margins are twice its size. Example: width 64 in an
		// 800-wide world means a prop moving right goes at _gx > 928, and a prop moving left goes
		// at _gx < -64.
		boolean canDelete = false;
		
		if (_canDelete)
			return true;
		
		int width  = getWidth();
		int height = getHeight();
		
		if (_gx < -width && _dx < 0)
		{
			canDelete = true;
		}
		else 
		    if (_gx > _globalWidth + width * 2 && _dx > 0)
		    {
		    	canDelete = true;
		    }
		    else 
		    	if (_gy < -height && _dy < 0)
		    	{
		    		canDelete = true;
		    	}
		    	else 
		    		if (_gy > _globalHeight + height * 2 && _dy > 0)
		    		{
		    			canDelete = true;
		    		}
		return canDelete;
	}
}
