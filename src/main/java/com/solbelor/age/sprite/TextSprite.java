/*
 * Draws one fixed string, with a paint set up once in the constructor and a typeface from a shared
 * cache. Sprites that use the same font path share one Typeface, and that asset is read only on
 * first use.
 */
package com.solbelor.age.sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * A sprite that draws a string instead of frames, in a font from the assets, at (_x, _y) as
 * nextPosition places it.
 */
public abstract class TextSprite extends Sprite
{
    /**
     * Shared by every TextSprite and never cleared, so each distinct font path is loaded at most
     * once per process.
     */
    private static HashMap<String, Typeface> _typefaces = new HashMap<String, Typeface>();

    private String _str;
    private Paint  _paint = new Paint();

    public TextSprite(Context context, String fontPath, String str, int fontColor, int fontSize,
            int strokeWidth)
    {
        _str = str;

        _paint.setAntiAlias(true);
        _paint.setTypeface(getTypeface(context, fontPath));
        _paint.setColor(fontColor);
        _paint.setTextSize(fontSize);
        _paint.setStrokeWidth(strokeWidth);
        _paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Synchronized because the static HashMap is not thread-safe. A miss creates the typeface from
     * the assets and stores it, so later calls with that path return the same object.
     */
    private static synchronized Typeface getTypeface(Context context, String fontPath)
    {
        Typeface typeface = _typefaces.get(fontPath);
        if (typeface == null)
        {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            _typefaces.put(fontPath, typeface);
        }
        return typeface;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The position is advanced before the text is drawn, so each frame shows the string at the
        // coordinates just computed.
        nextPosition();
        canvas.drawText(_str, _x, _y, _paint);
    }
}
