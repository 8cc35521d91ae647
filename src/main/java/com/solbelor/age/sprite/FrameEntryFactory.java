/*
 * Cuts a horizontal sprite strip into FrameEntry objects and builds left-right mirrored copies of
 * frame sets. The overload taking an array does the cutting. The overload taking a single size
 * only expands that one duration into a per-frame array and passes it on. Both
 * getReversedFrameEntry overloads go through reversedFrameEntry, which returns new entries with
 * the same durations and leaves the input entries as they were.
 */
package com.solbelor.age.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Generate bitmap factory
 * 
 */
public class FrameEntryFactory
{
    /**
     * 
     * 
     * @param res
     *            Resources
     * @param pictureId
     *            image id
     * @param spriteWidth
     *            one frame width
     * @param startPos
     *            index of start frame
     * @param sum
     *            number of frames
     * @return
     */
    public static FrameEntry[] getFrameEntry(Resources res, int pictureId,
            int spriteWidth, int startPos, int sum, int[] frameSize)
    {
        Bitmap bitmapOld = BitmapFactory.decodeResource(res, pictureId);

        FrameEntry[] frameEntrys = new FrameEntry[sum];

        // Every frame takes the full height of the strip, so only widths need to be given.
        int spriteHeight = bitmapOld.getHeight();

        for (int i = 0; i < sum; i++)
        {
            Bitmap bitmapNew = Bitmap.createBitmap(spriteWidth, spriteHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmapNew);

            // Frames sit side by side with equal width, so frame startPos+i begins at that
            // multiple of spriteWidth; for example, spriteWidth 50, startPos 2 and i 1 give left
            // 150, cutting x 150 to 200.
            int left = (startPos + i) * spriteWidth;
            Rect fromRect = new Rect(left, 0, left + spriteWidth, spriteHeight);
            Rect toRect = new Rect(0, 0, spriteWidth, spriteHeight);
            canvas.drawBitmap(bitmapOld, fromRect, toRect, null);

            // frameSize must have at least sum items, or this indexing throws.
            frameEntrys[i] = new FrameEntry(bitmapNew, frameSize[i]);
        }
        // The strip is no longer needed once every frame has been drawn into its own bitmap.
        bitmapOld.recycle();

        return frameEntrys;
    }

    public static FrameEntry[] getFrameEntry(Resources res, int pictureId,
            int spriteWidth, int startPos, int sum, int frameSize)
    {
        int[] frameSizes = new int[sum];

        for (int i = 0; i < sum; i++)
        {
            frameSizes[i] = frameSize;
        }

        return getFrameEntry(res, pictureId, spriteWidth, startPos, sum,
                frameSizes);
    }

    private static ArrayList<FrameEntry> reversedFrameEntry(
            FrameEntry[] frameEntrys)
    {
        int size = frameEntrys.length;

        ArrayList<FrameEntry> resultFrameEntrys = new ArrayList<FrameEntry>(size);

        for (int i = 0; i < size; i++)
        {
            // Negating the width while keeping the height gives a horizontal scale of -1, so each
            // copy is the left-right mirror of its frame.
            Bitmap newBitmap = Bitmap.createScaledBitmap(
                    frameEntrys[i].imageBitmap,
                    -frameEntrys[i].imageBitmap.getWidth(),
                    frameEntrys[i].imageBitmap.getHeight(), true);
            resultFrameEntrys
                    .add(new FrameEntry(newBitmap, frameEntrys[i].frameSize));
        }

        return resultFrameEntrys;
    }

    public static FrameEntry[] getReversedFrameEntry(FrameEntry[] frameEntrys)
    {
        ArrayList<FrameEntry> result = reversedFrameEntry(frameEntrys);

        return result.toArray(new FrameEntry[0]);
    }

    public static ArrayList<FrameEntry> getReversedFrameEntry(
            ArrayList<FrameEntry> frameEntrys)
    {
        return reversedFrameEntry(frameEntrys.toArray(new FrameEntry[0]));
    }
}
