/*
 * Keeps a list of short-lived score popups. Each popup is drawn as two overlapping text sprites,
 * and draw both renders them and prunes the expired ones. init must be called first, because
 * addScore builds sprites from the stored context.
 */
package com.solbelor.edaciousfish.score;

import android.content.Context;
import android.graphics.Canvas;

import com.solbelor.util.Pair;

import java.util.Iterator;
import java.util.LinkedList;

public class ScoreSpriteManager
{
    private static Context _ctx            = null;
    private static final String FONT_PATH = "fonts/casual.ttf";

    private static LinkedList<Pair<ScoreSprite, ScoreSprite>> _listScoreSprite = new LinkedList<Pair<ScoreSprite, ScoreSprite>>();

    public static void init(Context ctx)
    {
        _ctx = ctx;
    }

    public static void addScore( String text, int gx, int gy )
    {
        // Creates a dark copy at the given spot and a red copy offset one pixel up-left, giving an
        // outlined look. Both expire after 1000 ms.
        ScoreSprite spr01 = new ScoreSprite(_ctx, FONT_PATH, text, 0xF0000000, 15, 2, 1000, gx, gy);
        ScoreSprite spr02 = new ScoreSprite(_ctx, FONT_PATH, text, 0xF0FF0000, 15, 2, 1000, gx - 1, gy - 1);

        _listScoreSprite.add(new Pair<ScoreSprite, ScoreSprite>(spr01, spr02));
    }

    public static void draw(Canvas canvas)
    {
        ScoreSprite spr01;
        ScoreSprite spr02;

        Iterator<Pair<ScoreSprite, ScoreSprite>> it = _listScoreSprite.iterator();

        while (it.hasNext())
        {
            Pair<ScoreSprite, ScoreSprite> pair = it.next();

            spr01 = pair.key;
            spr02 = pair.value;

            // Only the first sprite is checked; both were created together with the same lifetime.
            if (spr01.canDelete() == true)
            {
                it.remove();
            }
            else
            {
                spr01.draw(canvas);
                spr02.draw(canvas);
            }
        }

    }
}
