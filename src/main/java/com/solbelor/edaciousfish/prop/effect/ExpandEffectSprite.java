/*
 * A timed effect icon copied from a Sponge sprite and drawn at a fixed spot whose y scales with
 * sw. init starts its clock. It begins flashing for the last PROP_EFFECT_FLASH_TIME of
 * EXPAND_TIME, and it becomes deletable once EXPAND_TIME has passed.
 */
package com.solbelor.edaciousfish.prop.effect;

import com.solbelor.age.sprite.Sprite;
import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.prop.Sponge;

public class ExpandEffectSprite extends Sprite
{
	private long _startTime;
	private boolean _isSetFlash = false;
	
	private static final long START_FLASH_TIME = Constant.EXPAND_TIME
			- Constant.PROP_EFFECT_FLASH_TIME;
	
	public ExpandEffectSprite(Sponge s, int sw)
	{
		super(s);
		_x = 30;
		// Scales 120 from an 848-wide reference; for example, sw 424 gives y 60.
		_y = (int) (sw / 848.f * 120.f);
	}
	
	public void init(long startTime)
	{
		_startTime = startTime;
		_isSetFlash = false;
	}
	
	@Override
	public boolean canDelete()
	{
		return System.currentTimeMillis() - _startTime > Constant.EXPAND_TIME;
	}
	
	@Override
	protected void nextPosition()
	{
		// The flag makes setFlash fire once per init rather than on every frame after the
		// threshold.
		if (!_isSetFlash)
		{
			if (System.currentTimeMillis() - _startTime > START_FLASH_TIME)
			{
				_isSetFlash = true;
				setFlash(Constant.PROP_EFFECT_FLASH_TIME, 3);
			}
		}
	}
	
}
