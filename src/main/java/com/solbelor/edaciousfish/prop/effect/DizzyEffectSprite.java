/*
 * A looping dizzy animation sprite built from the dizzy drawable. It never moves itself and never
 * reports itself as deletable, so its owner must place it with setPosition.
 */
package com.solbelor.edaciousfish.prop.effect;

import android.content.res.Resources;

import com.solbelor.age.sprite.FrameEntry;
import com.solbelor.age.sprite.FrameEntryFactory;
import com.solbelor.age.sprite.Sprite;
import com.solbelor.edaciousfish.R;

public class DizzyEffectSprite extends Sprite
{
	public DizzyEffectSprite(Resources res)
	{
		FrameEntry[] dizzyFrameEntries = FrameEntryFactory
				.getFrameEntry(res, R.drawable.dizzy, 50, 0, 4, 5);
		addArrayFrameEntry(dizzyFrameEntries);
	}
	
	public void setPosition(int x, int y)
	{
		_x = x;
		_y = y;
	}
	
	@Override
	public boolean canDelete()
	{
		return false;
	}
	
	@Override
	protected void nextPosition()
	{
	}
}
