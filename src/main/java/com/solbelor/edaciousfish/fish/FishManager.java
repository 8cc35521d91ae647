/*
 * Keeps one static list of enemy fish and runs their per-frame life cycle: timed spawning from
 * three preloaded templates, movement, removal once off the area, drawing, fleeing, and eating in
 * both directions. initFishManager must run before createNewFish, since spawning copies the
 * templates and uses the stored surface sizes. getMovements advances each fish and drops those
 * past the edge. drawFishes converts to screen space using the background offset and paints. eat
 * resolves contact with the main fish through Score and sound.
 */
package com.solbelor.edaciousfish.fish;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.edaciousfish.Constant;
import com.solbelor.edaciousfish.effect.SoundManager;
import com.solbelor.edaciousfish.level.Level;
import com.solbelor.edaciousfish.score.Score;
import com.solbelor.edaciousfish.score.ScoreSpriteManager;
import com.solbelor.edaciousfish.util.FishUtil;

import java.util.Iterator;
import java.util.LinkedList;

public class FishManager {
	private static Resources _res;
	private static int _sw;
	private static int _sh;
	private static int _gw;
	private static int _gh;
	/**
	 * Shared by every caller; getAllFish hands out this same list, not a copy.
	 */
	private static LinkedList<EnemyFish> _fish = new LinkedList<EnemyFish>();
	private static long _lastL1FishCreationTime;
	private static long _lastL3FishCreationTime;
	private static long _lastL5FishCreationTime;

	/**
	 * Loaded once per game; each spawn copies one, so frames are not loaded again.
	 */
	private static EnemyFish templateFish1 = null;
	private static EnemyFish templateFish2 = null;
	private static EnemyFish templateFish3 = null;

	public static void initFishManager(Resources res, int sw, int sh, int gw,
			int gh) {
		_res = res;
		_sw = sw;
		_sh = sh;
		_gw = gw;
		_gh = gh;
		// A new game starts the creation clocks afresh on its first frame.
		_lastL1FishCreationTime = 0;

		templateFish1 = new EnemyFish(_res, Level.enemyFishPciture[0], 40, 0, 2, 2,1,3,2);
		templateFish2 = new EnemyFish(_res, Level.enemyFishPciture[1], 60, 0, 2, 2,1,3,2);
		templateFish3 = new EnemyFish(_res, Level.enemyFishPciture[2], 80, 0, 2, 2,1,3,2);

		_fish.clear();
	}

	public static LinkedList<EnemyFish> getAllFish() {
		return _fish;
	}

	/*
	 * EnemyFish turn round
	 */
	public static void turnRound(MainFish mFish) {

		for (EnemyFish f : _fish) {
			// Only fish smaller than the main fish flee.
			if (f.level < mFish.level) {
				if (canTurnRound(f.swimToLeft(), f.getDestRect(),
						mFish.getDestRect())) {
					f.turnRound();
					f.tryToTurnRound();
				}
			}
		}
	}

	private static boolean canTurnRound(boolean swimToLeft, Rect fRect,
			Rect mainRect) {
		if (swimToLeft) {
			// For a left-swimming fish the main fish must be in front of it. Its right edge sits
			// at most 10 pixels before the fish's left edge, so fish left 200 accepts right edges
			// 190 to 199. Its top must lie between 138 above the fish top and 10 below the fish
			// bottom.
			if (mainRect.top >= fRect.top - 10 - 128
					&& mainRect.top <= fRect.bottom + 10
					&& mainRect.right >= fRect.left - 10
					&& mainRect.right < fRect.left) {
				return true;
			}
		} else {
			if (mainRect.top >= fRect.top - 10 - 128
					&& mainRect.top <= fRect.bottom + 10
					&& mainRect.left <= fRect.right + 10
					&& mainRect.left > fRect.right) {
				return true;
			}
		}

		return false;
	}

	public static void eat(MainFish mFish) {
		// The explicit iterator lets eaten fish be removed while looping without a
		// ConcurrentModificationException.
		for (Iterator<EnemyFish> it = _fish.iterator(); it.hasNext();) {
			EnemyFish f = it.next();
			// Equal levels count as edible by the main fish.
			if (f.level <= mFish.level) {
				if (FishUtil.isCollide(mFish.getDestRect(), f.getDestRect(),
						mFish.swimToLeft(), false)) {
					SoundManager.playEat();
					Score.addScore(Score.eatFish(f.level));
					mFish.eat();
					it.remove();

					ScoreSpriteManager.addScore(
							Score.getTextScoreByLevel(f.level), mFish._gx,
							mFish._gy);
				}
			} else {
				if (FishUtil.isCollide(f.getDestRect(), mFish.getDestRect(),
						f.swimToLeft(), false) && !mFish.isInvincible()) {
					SoundManager.playEaten();
					Score.life--;
					f.eat();
					// Once the last life is lost, life drops below zero, the main fish is not
					// reset and the loop goes on with the remaining fish.
					if (Score.life >= 0) {
						mFish.reset();
						break;
					}
				}
			}
		}
	}

	public static void createNewFish(long time, int level) {
		// The cap is checked once per call, so a single call can still add up to three fish.
		if (_fish.size() < Constant.MAXIMUM_FISH) {
			// A zero L1 clock marks a fresh game; all three clocks start at this frame's time so
			// nothing spawns instantly.
			if (_lastL1FishCreationTime == 0) {
				_lastL1FishCreationTime = time;
				_lastL3FishCreationTime = time;
				_lastL5FishCreationTime = time;
			}
			
			if (time > _lastL1FishCreationTime + Constant.LEVE1_FISH_SPAWN_RATE) {
				// The clock advances by the rate rather than jumping to now, so a long gap is
				// caught up one fish per call. With rate 2000, clock 5000 and time 9100, this call
				// moves the clock to 7000 and the next, still past it, to 9000, spawning each
				// time.
				_lastL1FishCreationTime += Constant.LEVE1_FISH_SPAWN_RATE;
				
				EnemyFish f = new EnemyFish(templateFish1);
				f.setSurfaceSize(_sw, _sh, _gw, _gh);
				// Each template takes its speeds from its own row of Level.enemySpeed: 0, 1 or 2.
				f.initFish(Level.enemySpeed[0][0], Level.enemySpeed[0][1]);
				
				f.setLastUpdateTime(time);
				f.setLevel(1);
				_fish.add(f);
			}

			if (time > _lastL3FishCreationTime + Constant.LEVE3_FISH_SPAWN_RATE) {
				_lastL3FishCreationTime += Constant.LEVE3_FISH_SPAWN_RATE;
				
				EnemyFish f = new EnemyFish(templateFish2);
				f.setSurfaceSize(_sw, _sh, _gw, _gh);
				f.initFish(Level.enemySpeed[1][0], Level.enemySpeed[1][1]);
				
				f.setLastUpdateTime(time);
				f.setLevel(3);
				_fish.add(f);
			}

			// The largest fish appear only while Score.tryLevelUp(level) returns 4 or more.
			if (Score.tryLevelUp(level) >= 4
					&& time > _lastL5FishCreationTime + Constant.LEVE5_FISH_SPAWN_RATE) {
				_lastL5FishCreationTime += Constant.LEVE5_FISH_SPAWN_RATE;
				
				EnemyFish f = new EnemyFish(templateFish3);
				f.setSurfaceSize(_sw, _sh, _gw, _gh);
				f.initFish(Level.enemySpeed[2][0], Level.enemySpeed[2][1]);
				
				f.setLastUpdateTime(time);

				f.setLevel(5);
				_fish.add(f);
			}
		}
	}

	/**
	 * Update movement of the enemyFish
	 */
	public static void getMovements(long time, MainFish mfish) {
		for (Iterator<EnemyFish> it = _fish.iterator(); it.hasNext();) {
			EnemyFish f = it.next();
			// Movement runs before the delete test, so a fish is dropped in the same frame it
			// leaves.
			f.calculateNextPosition(time, mfish);
			
			if (f.canDelete()) {
				it.remove();
			}
		}
	}

	public static void drawFishes(long time, Canvas canvas, int bx, int by) {
		for (EnemyFish f : _fish) {
			// updatePosition also stamps the fish's last update time, which the next getMovements
			// measures from.
			f.updatePosition(time, bx, by);
			f.draw(canvas);
		}
	}

	public static void killAllFish() {
		for (EnemyFish f : _fish) {
			// Scores every fish as eaten before emptying the list; clear below empties it without
			// scoring.
			Score.addScore(Score.eatFish(f.level));
		}

		_fish.clear();
	}

	public static void clear() {
		_fish.clear();
	}
}
