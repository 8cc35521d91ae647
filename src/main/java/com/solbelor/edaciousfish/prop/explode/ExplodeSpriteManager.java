/*
 * Static holder for active explosions. init builds one shared template, and add copies it, so init
 * must run first. add places an explosion with a score popup on every enemy fish, and an explosion
 * on every prop after the first. draw renders the live explosions, removes finished ones, and
 * clears drawExplodeSprite once none remain.
 */
package com.solbelor.edaciousfish.prop.explode;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.solbelor.edaciousfish.fish.EnemyFish;
import com.solbelor.edaciousfish.fish.FishManager;
import com.solbelor.edaciousfish.prop.Prop;
import com.solbelor.edaciousfish.prop.PropManager;
import com.solbelor.edaciousfish.score.Score;
import com.solbelor.edaciousfish.score.ScoreSpriteManager;

import java.util.Iterator;
import java.util.LinkedList;

public class ExplodeSpriteManager
{
	private static LinkedList<ExplodeSprite> _listExplodeSprite = new LinkedList<ExplodeSprite>();
	private static ExplodeSprite _baseExplodeSprite = null;

	public static boolean drawExplodeSprite = false;

	public static void init(Resources res)
	{
		// The guard keeps repeated init calls from rebuilding the template.
		if (_baseExplodeSprite == null)
		{
			_baseExplodeSprite = new ExplodeSprite(res);
		}
	}

	public static void add()
	{
		LinkedList<EnemyFish> fishs = FishManager.getAllFish();
		for (EnemyFish fish : fishs)
		{
			_listExplodeSprite.add(new ExplodeSprite(_baseExplodeSprite, fish
					.getGx(), fish.getGy()));
			ScoreSpriteManager.addScore(Score.getTextScoreByLevel(fish.level),
					fish.getGx(), fish.getGy());
		}
		Iterator<Prop> it = PropManager.getAllProps().iterator();
		// the first prop gets no explosion
		it.next();
		while (it.hasNext())
		{
			Prop prop = it.next();
			_listExplodeSprite.add(new ExplodeSprite(_baseExplodeSprite, prop
					.getGx(), prop.getGy()));
		}
		drawExplodeSprite = true;
	}

	public static void draw(Canvas canvas)
	{
		Iterator<ExplodeSprite> it = _listExplodeSprite.iterator();
		ExplodeSprite item;
		while (it.hasNext())
		{
			item = it.next();
			if (item.canDelete())
			{
				// Removing through the iterator drops finished sprites during the loop without a
				// ConcurrentModificationException.
				it.remove();
			}
			else
			{
				item.draw(canvas);
			}
		}
		// drawExplodeSprite stays true until the last explosion finishes, so callers can keep
		// calling draw until then.
		if (_listExplodeSprite.size() == 0)
		{
			drawExplodeSprite = false;
		}
	}
}
