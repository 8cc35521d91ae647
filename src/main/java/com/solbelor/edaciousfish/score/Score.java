/*
 * Static per-level scoring state. initScore loads the level's fish scores, life and the saved
 * global score, and it starts the timer. The level's tables drive the eat and level-up lookups.
 * isClear and isFailed test the limits and pause the clock. The first clear after initScore adds a
 * time-weighted amount to the persisted global score.
 */
package com.solbelor.edaciousfish.score;

import android.content.Context;

import com.solbelor.edaciousfish.Constant;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class Score
{
	public static int levelScore, life, globalScore;
	public static long time;

	private static Context _ctx;

	private static int _level, _fishScore[];
	private static long _timer, _pausedTime;
	private static boolean _isPaused, _isGScoreSaved;

	public static String _textEatPearl, _textEatStarfish, _textFishScore[];

	public static void initScore(Context ctx, int level)
	{
		// Levels arrive 1-based, while the Constant tables are indexed from 0.
		_level = level - 1;
		_ctx = ctx;
		_isPaused = false;
		_isGScoreSaved = false;
		_fishScore = Constant.FISH_SOCRE[_level];
		_textFishScore = new String[_fishScore.length];
		for (int i = 0; i < _fishScore.length; i++)
		{
			_textFishScore[i] = "+" + _fishScore[i];
		}
		_textEatStarfish = "+5";
		_textEatPearl = "+25";
		levelScore = 0;
		life = Constant.LIMIT_LIFE;
		time = 0;
		globalScore = DefaultPreferenceUtil.getInt(_ctx, "globalScore", 0);
		// Both timestamps start at now, so an immediate doResume adds no paused time.
		_pausedTime = _timer = System.currentTimeMillis();
	}

	public static void reduceSocre(int s)
	{
		levelScore -= s;
	}

	public static void addScore(int s)
	{
		levelScore += s;
	}

	public static int eatFish(int level)
	{
		int score;
		switch (level)
		{
		case 1:
			score = _fishScore[0];
			break;
		case 3:
			score = _fishScore[1];
			break;
		case 5:
			score = _fishScore[2];
			break;
		default:
			score = 0;
			break;
		}
		return score;
	}

	public static String getTextScoreByLevel(int level)
	{
		String text;
		switch (level)
		{
		case 1:
			text = _textFishScore[0];
			break;
		case 3:
			text = _textFishScore[1];
			break;
		case 5:
			text = _textFishScore[2];
			break;
		default:
			text = "";
			break;
		}
		return text;
	}

	public static int tryLevelUp(int level)
	{
		// The first threshold is tested first, so a level below 4 that passes it becomes 4 even if
		// the second is also met; reaching 6 takes another call.
		if (level < 4
				&& levelScore >= Constant.LIMIT_LEVELUP_SCORE[_level][0])
		{
			level = 4;
		}
		else if (level < 6
				&& levelScore >= Constant.LIMIT_LEVELUP_SCORE[_level][1])
		{
			level = 6;
		}
		return level;
	}

	public static boolean needBonus()
	{
		return isClear() && time < Constant.BONUS_TIME[_level];
	}

	public static boolean isClear()
	{
		boolean cleared;
		if (!isFailed() && levelScore >= Constant.LIMIT_SCORE[_level])
		{
			updateGlobalScore();
			_isPaused = true;
			cleared = true;
		}
		else
		{
			cleared = false;
		}
		return cleared;
	}

	public static boolean isFailed()
	{
		boolean failed;
		// Hitting either limit pauses the clock, which freezes time for later reads.
		if (getElapsedTime() >= Constant.LIMIT_TIME[_level] || life < 1)
		{
			_isPaused = true;
			failed = true;
		}
		else
		{
			failed = false;
		}
		return failed;
	}

	public static void doPause()
	{
		_isPaused = true;
		_pausedTime = System.currentTimeMillis();
	}

	public static void doResume()
	{
		_isPaused = false;
		// Moving the start forward by the paused span keeps paused time out of the elapsed time.
		_timer += System.currentTimeMillis() - _pausedTime;
	}

	private static long getElapsedTime()
	{
		long elapsed;
		if (!_isPaused)
		{
			elapsed = System.currentTimeMillis() - _timer;
			time = elapsed;
		}
		else
		{
			elapsed = time;
		}
		return elapsed;
	}

	private static int convsTimeToScore()
	{
		// Uses long integer division: time/limit is 0 below the limit, so the factor is 2. Since a
		// clear requires not failing, levelScore 100 becomes 200.
		int tempScore = (int) ((levelScore) * (2L - time
				/ Constant.LIMIT_TIME[_level]));
		if (tempScore < 0)
		{
			tempScore = 0;
		}
		return tempScore;
	}

	private static void updateGlobalScore()
	{
		// The flag ensures that repeated isClear calls add and save the amount only once per
		// initScore.
		if (!_isGScoreSaved)
		{
			globalScore += convsTimeToScore();
			DefaultPreferenceUtil.setInt(_ctx, "globalScore", globalScore);
			_isGScoreSaved = true;
		}
	}

}
