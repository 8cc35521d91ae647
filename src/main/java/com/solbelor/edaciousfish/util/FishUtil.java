/*
 * Tests whether two Android Rects overlap, as a plain box test or, when direction matters, only at
 * rect1's leading horizontal edge.
 */
package com.solbelor.edaciousfish.util;

import android.graphics.Rect;

public class FishUtil
{
	// rect2 and rect1 collide
	public static boolean isCollide(Rect rect1, Rect rect2, boolean bToLeft,
			boolean isIgnoreDirection)
	{
		// Edges that merely touch count as overlap, e.g. rect1.right 10 and rect2.left 10.
		if (isIgnoreDirection)
		{
			if (rect1.right < rect2.left || rect2.right < rect1.left
					|| rect1.bottom < rect2.top || rect2.bottom < rect1.top)
			{
				return false;
			}
			else
			{
				return true;
			}
		}

		// With bToLeft, rect1.left must lie strictly between rect2's sides; otherwise rect1.right
		// must.
		if (bToLeft)
		{
			if (rect1.left < rect2.right && rect1.left > rect2.left)
			{
				// Needs rect1's top or bottom strictly inside rect2, or rect1 strictly spanning
				// it; equal edges match none.
				if (rect1.top > rect2.top && rect1.top < rect2.bottom
						|| rect1.bottom > rect2.top
						&& rect1.bottom < rect2.bottom
						|| rect1.top < rect2.top && rect1.bottom > rect2.bottom)
				{
					return true;
				}
				else
				{
					return false;
				}

			}
			else
			{
				return false;
			}
		}
		else
		{
			if (rect1.right > rect2.left && rect1.right < rect2.right)
			{

				if (rect1.top > rect2.top && rect1.top < rect2.bottom
						|| rect1.bottom > rect2.top
						&& rect1.bottom < rect2.bottom
						|| rect1.top < rect2.top && rect1.bottom > rect2.bottom)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
	}
}
