/*
 * Static registry of live props. initProps builds one template per kind once, and every later prop
 * is a copy of its template. createNewProp spawns copies on per-kind timers. collide tests each
 * prop against the main fish; a hit calls the prop's magic, which only sets a bit in _propSet.
 * magic(MainFish) later applies every collected effect and clears the set, so effects take hold
 * only when it runs after collide. clearAllProps always leaves one clam in the list.
 */
package com.solbelor.edaciousfish.prop;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.R;
import com.solbelor.edaciousfish.effect.SoundManager;
import com.solbelor.edaciousfish.fish.FishManager;
import com.solbelor.edaciousfish.fish.MainFish;
import com.solbelor.edaciousfish.level.Level;
import com.solbelor.edaciousfish.prop.effect.DizzyEffectSprite;
import com.solbelor.edaciousfish.prop.effect.ExpandEffectSprite;
import com.solbelor.edaciousfish.prop.explode.ExplodeSpriteManager;
import com.solbelor.edaciousfish.score.Score;
import com.solbelor.edaciousfish.score.ScoreSpriteManager;
import com.solbelor.edaciousfish.util.FishUtil;

import java.util.Iterator;
import java.util.LinkedList;

public class PropManager 
{
	/**
	 * Each value is a distinct bit, so several effects from one frame can be OR'd together and
	 * applied in one pass.
	 */
	private static final int PROP_STARTFISH = 1;
	private static final int PROP_JELLYFISH = 2;
	private static final int PROP_LIGHTNING = 4;
	private static final int PROP_SPONGE    = 8;
	private static final int PROP_CLAMS_BITE = 16;
	private static final int PROP_CLAMS_POINT  = 32;

	/**
	 * Bit set of the PROP_* flags collected since the last magic() call.
	 */
	private static int _propSet = 0;
	
	/**
	 * Time of the last spawn for each kind, in milliseconds. These are reset in initProps, so the
	 * first spawn of each kind waits a full interval.
	 */
	private static long _lastSfCreationTime;
	private static long _lastJfCreationTime;
	private static long _lastLtCreationTime;
	private static long _lastSpCreationTime;
	private static LinkedList<Prop> _props = new LinkedList<Prop>();

	/**
	 * Templates are built only while null, so later initProps calls reuse them.
	 */
	private static Starfish   _baseStarfish 	    = null;
	private static Jellyfish  _baseJellyfish        = null;
	private static Lightning  _baseLightning 		= null;
	private static Sponge     _baseSponge 			= null;
	private static Clams      _baseClams    			= null;
	
	private static DizzyEffectSprite _dizzyEffectSprite = null;
	public static ExpandEffectSprite expandEffectSprite = null;
	
	public static void initProps(int screenWidth, int screenHeight,
			                     int globalWidth, int globalHeight,
			                     Resources resources)
	{
		//create base props
		if (_baseStarfish == null)
		{
			// A single 64-wide frame shown once.
			_baseStarfish = new Starfish(screenWidth, screenHeight, 
				                         globalWidth, globalHeight,
				                         resources, R.drawable.starfish, 64, 
				                         0, 1, new int[]{1});
		}
		
		if (_baseJellyfish == null)
	    {
			_baseJellyfish = new Jellyfish(screenWidth, screenHeight, 
				                           globalWidth, globalHeight,
				                           resources, R.drawable.jellyfish, 64, 
				                           0, 6, new int[]{5, 5, 5, 5, 5, 5});
	    }
	    
	    if (_baseLightning == null)
	    {
	    	_baseLightning = new Lightning( screenWidth, screenHeight, 
	    			                        globalWidth, globalHeight,
	    			                        resources, R.drawable.lightning, 64, 
	    			                        0, 2, new int[]{5, 5});
	    }
	    
	    if (_baseSponge == null)
	    {
	    	_baseSponge = new Sponge(screenWidth, screenHeight, 
		    	                     globalWidth, globalHeight,
		    	                     resources, R.drawable.sponge, 32, 
		    	                     0, 1, new int[]{1});
	    }
	    
	    if (expandEffectSprite == null)
	    {
	    	// The expand effect is built from the sponge template.
	    	expandEffectSprite = new ExpandEffectSprite(_baseSponge, screenWidth);
	    }
	    
	    if (_baseClams == null)
	    {
	    	// Frames 0 to 1, each repeated 10 times, show open with pearl; frame 2 shows without
	    	// pearl and frame 3 shows closed.
	    	_baseClams = new Clams(screenWidth, screenHeight, 
                                   globalWidth, globalHeight,
                                   resources, R.drawable.clams, 64, 
                                   0, 2, new int[]{10, 10}, 
                                   2, 1, 1,
                                   3, 1, 1);
	    }
	    
	    // Empties the list and adds a fresh clam.
	    clearAllProps();

		long tmCurrent = System.currentTimeMillis();
		
		_lastSfCreationTime = tmCurrent;
		_lastJfCreationTime = tmCurrent;
		_lastLtCreationTime = tmCurrent;
		_lastSpCreationTime = tmCurrent;
		
		// The dizzy effect is rebuilt on every call, unlike the templates.
		_dizzyEffectSprite = new DizzyEffectSprite(resources);
	}
	
	public static void drawProps(Canvas canvas, MainFish mainActor)
	{
		for (Prop prop : _props)
		{
			prop.draw(canvas);
		}
		
		if (mainActor.isDizzy())
		{
			_dizzyEffectSprite.draw(canvas);
		}
		
		if (mainActor.isExpand())
		{
			if (expandEffectSprite != null)
				expandEffectSprite.draw(canvas);
		}
	}
	
	public static void collide(MainFish mainActor)
	{
		/**
		 * collide of main actor and props
		 */
		Iterator<Prop> it = _props.iterator();
    	while (it.hasNext())
    	{
    		Prop prop = it.next();
    		// The fish's facing direction and the prop's ignore-direction flag both go to the
    		// collision test.
    		if (FishUtil.isCollide(mainActor.getDestRect(), prop.getDestRect(), 
    				               mainActor.swimToLeft(), prop.isIgnoreDirectionWhenCollide()))
    		{
    			prop.magic();
				// Starfish, lightning and sponge flag themselves for removal here. Jellyfish
				// clears the flag and clams leave it unset, so the eat sound plays only for props
				// that will be removed.
				prop.setDelete();
				
				if (prop.canDelete())
				{
					SoundManager.playEat();
				}
    		}
    		
    		// This also drops props that have drifted off the world. It uses the iterator so the
    		// list can shrink during the loop.
    		if (prop.canDelete())
    		{
    			it.remove();
    		}
    	}
	}
	
	public static void setPropStartfish()
	{
		_propSet |= PROP_STARTFISH;
	}
	
	public static void setPropJellyfish()
	{
		_propSet |= PROP_JELLYFISH;
	}
	
	public static void setPropLightning()
	{
		_propSet |= PROP_LIGHTNING;
	}
	
	public static void setPropSponge()
	{
		_propSet |= PROP_SPONGE;
	}
	
	public static void setPropClamsBite()
	{
		_propSet |= PROP_CLAMS_BITE;
	}
	
	public static void setPropClamsPoint()
	{
		_propSet |= PROP_CLAMS_POINT;
	}
	
	public static void magic(MainFish mainActor)
	{
		// Each bit is checked on its own, so several effects can apply in the same call.
		if ((_propSet & PROP_STARTFISH) != 0)
		{
			mainActor.eat();
			Score.addScore(Constant.EAT_STARTFISH);
			ScoreSpriteManager.addScore(Score._textEatStarfish, 
					mainActor.getGx(), mainActor.getGy());
		}
		
		if ((_propSet & PROP_JELLYFISH) != 0)
		{
			// An invincible fish is not stunned by a jellyfish.
			if (!mainActor.isInvincible())
			{
				mainActor.dizzy();
				
				// The dizzy effect is placed 10 units above the fish's screen position.
				_dizzyEffectSprite.setPosition(mainActor.getX(), mainActor.getY() - 10);
			}
		}
		
		if ((_propSet & PROP_LIGHTNING) != 0)
		{
			mainActor.eat();
			//explode
			ExplodeSpriteManager.add();
			
			FishManager.killAllFish();
			
			// Removes every prop and adds a new clam.
			clearAllProps();
		}

		if ((_propSet & PROP_SPONGE) != 0)
		{
			mainActor.eat();
			mainActor.expand();
			expandEffectSprite.init(mainActor.getExpandStartTime());
		}
		
		if ((_propSet & PROP_CLAMS_BITE) != 0)
		{
			// At life 0 a bite still lowers life to -1; only a negative life skips the penalty and
			// the reset.
			if (Score.life >= 0)
			{
				Score.life--;
				mainActor.reset();
			}
		}
		
		if ((_propSet & PROP_CLAMS_POINT) != 0)
		{
			mainActor.eat();
			Score.addScore(Constant.EAT_PEARL);
			ScoreSpriteManager.addScore(Score._textEatPearl, 
					mainActor.getGx(), mainActor.getGy());
		}
		
		// Clearing the set makes each collected effect apply only once.
		_propSet = 0;
	}
	
	public static void createClams()
	{
		Prop prop = new Clams(_baseClams);
		_props.add(prop);
	}
	
	public static void clearAllProps()
	{
		_props.clear();
		
		createClams();
	}
	
	/**
	 * The limit of 5 is checked once before all four kinds, and the clam counts toward it.
	 * Intervals are 7.5 s starfish, 9.5 s jellyfish, 25 s lightning and 19 s sponge; a kind spawns
	 * only when its propsEnabled entry is 1.
	 */
	public static void createNewProp(long currentTime)
	{
		// Example: with 4 props present and the starfish and jellyfish timers both due, both are
		// added and the list reaches 6.
		if (_props.size() < Constant.MAXIMUM_PROP)
		{
			if (Level.propsEnabled[0] == 1)
			{
				if (currentTime > _lastSfCreationTime + Constant.STARTFISH_SPAWN_RATE)
				{
					// The timestamp moves only when a prop actually spawns, so an interval missed
					// at full capacity fires as soon as there is room.
					_lastSfCreationTime = currentTime;
					
					Prop prop = new Starfish(_baseStarfish);
					
					_props.add(prop);
				}
			}
			
			if (Level.propsEnabled[1] == 1)
			{
				if (currentTime > _lastJfCreationTime + Constant.JELLYFISH_SPAWN_RATE)
				{
					_lastJfCreationTime = currentTime;
					
					Prop prop = new Jellyfish(_baseJellyfish);
					
					_props.add(prop);
				}
			}
			
			if (Level.propsEnabled[2] == 1)
			{
			    if (currentTime > _lastLtCreationTime + Constant.LIGHTNING_SPAWN_RATE)
				{
					_lastLtCreationTime = currentTime;
					
					Prop prop = new Lightning(_baseLightning);
					
					_props.add(prop);
				}
			}
				
			if (Level.propsEnabled[3] == 1)
			{	
				if (currentTime > _lastSpCreationTime + Constant.SPONGE_SPAWN_RATE)
				{
					_lastSpCreationTime = currentTime;
					
					Prop prop = new Sponge(_baseSponge);
					
					_props.add(prop);
				}
			}
		}
	}
	
	public static LinkedList<Prop> getAllProps()
	{
		// Returns the live list itself, so changes made by callers change the managed props.
		return _props;
	}

	public static void clear() 
	{
		// Unlike clearAllProps, this leaves the list empty with no clam.
		_props.clear();
	}
}
