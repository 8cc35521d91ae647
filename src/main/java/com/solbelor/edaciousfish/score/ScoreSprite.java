/*
 * A floating text sprite anchored at a world position. It drifts up one pixel per frame and
 * reports itself deletable once its lifetime has elapsed.
 */
package com.solbelor.edaciousfish.score;

import android.content.Context;

import com.solbelor.age.sprite.TextSprite;
import com.solbelor.edaciousfish.bg.Background;

public class ScoreSprite extends TextSprite
{
    private long _expiredTime;
    private long _startTime;
    private int  _gx;
    private int  _gy;

    public ScoreSprite(Context context, String fontPath, String str, int fontColor, int fontSize, int strokeWidth, long expiredTime,
            int gx, int gy)
    {
        super(context, fontPath, str, fontColor, fontSize, strokeWidth);

        _expiredTime = expiredTime;
        _startTime = System.currentTimeMillis();

        _gx = gx;
        _gy = gy;
    }

    @Override
    public boolean canDelete()
    {
        // The lifetime is measured from construction and uses a strict comparison.
        if ((System.currentTimeMillis() - _startTime) > _expiredTime)
        {
            return true;
        }

        return false;
    }

    @Override
    protected void nextPosition()
    {
        // Subtracts the background's visible-area origin, which turns the world position into
        // screen coordinates as the view scrolls.
        _gy--;
        _x = _gx - Background.bgSrcRect.left;
        _y = _gy - Background.bgSrcRect.top;
    }
}
