/*
 * An explosion animation tied to a point in the game world. A template built from resources holds
 * the frames. Each copy queues those frames once and, every frame, converts its world point to
 * screen coordinates. A copy counts as deletable once its queued frames are used up.
 */
package com.solbelor.edaciousfish.prop.explode;

import android.content.res.Resources;

import com.solbelor.age.sprite.FrameEntry;
import com.solbelor.age.sprite.FrameEntryFactory;
import com.solbelor.age.sprite.Sprite;
import com.solbelor.edaciousfish.R;
import com.solbelor.edaciousfish.bg.Background;

public class ExplodeSprite extends Sprite
{
	private int _gx, _gy;

	public ExplodeSprite(Resources res)
	{
		FrameEntry[] frameEntrys = FrameEntryFactory
				.getFrameEntry(res, R.drawable.explode, 40, 0, 5, 10);
		addArrayFrameEntry(frameEntrys);
	}

	public ExplodeSprite(ExplodeSprite es, int gx, int gy)
	{
		super(es);
		_gx = gx;
		_gy = gy;
		// Queuing the template's frames is what lets canDelete detect the end of the animation.
		insertFrames(_frames.toArray(new FrameEntry[0]));
	}

	@Override
	public boolean canDelete()
	{
		return getInsertFrameSize() == 0;
	}

	@Override
	protected void nextPosition()
	{
		// Subtracting the background source rect's origin maps world coordinates to the screen, so
		// the explosion scrolls with the background.
		_x = _gx - Background.bgSrcRect.left;
		_y = _gy - Background.bgSrcRect.top;
	}

}
