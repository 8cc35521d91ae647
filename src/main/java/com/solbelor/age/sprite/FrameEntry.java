/*
 * Holds one animation frame: its bitmap, how many draws it stays on screen (frameSize), and
 * remainFrameSize, a countdown that Sprite resets and decrements while the frame plays from its
 * insert queue.
 */
package com.solbelor.age.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One frame
 * 
 */
public class FrameEntry
{
    public Bitmap imageBitmap = null;
    public int frameSize;
    public int remainFrameSize;

    public FrameEntry()
    {
        super();
        imageBitmap = null;
        frameSize = 0;
    }

    public FrameEntry(int imageRes, int frameSize, Resources res)
    {
        super();

        this.frameSize = frameSize;
        imageBitmap = BitmapFactory.decodeResource(res, imageRes);
    }

    public FrameEntry(Bitmap imageBitmap, int frameSize)
    {
        super();

        this.imageBitmap = imageBitmap;
        this.frameSize = frameSize;
    }

    /**
     * Only the bitmap is recycled, and the entry must not be drawn after that.
     */
    public void recycle()
    {
        if (imageBitmap != null)
        {
            imageBitmap.recycle();
        }
    }
}
