/*
 * Animates a sequence of equal-size frames at a position, drawing one step onto a Canvas on each
 * draw call. Subclasses add frames with addFrameEntry, supply movement through nextPosition and
 * decide removal through canDelete. Each draw first moves the sprite and then may skip drawing for
 * a flash effect. It then draws either the head of a one-off insert queue or the looping frame
 * picked through _framesMapping. Finally it advances the frame counter that both paths share.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.LinkedList;

// make sure every picture in a sprite is the same size
public abstract class Sprite
{
    public Sprite()
    {
    }

    public Sprite(int factor)
    {
        _factor = factor;
    }

    /**
     * Shares the source's frame lists rather than copying them, so frames added or recycled
     * through either sprite affect both; _factor stays at 1.
     */
    public Sprite(Sprite src)
    {
        _frames = src._frames;
        _reversedFrames = src._reversedFrames;
        this._framesMapping = src._framesMapping;
    }

    public Rect getDestRect()
    {
        return destRect;
    }

    public abstract boolean canDelete();

    protected abstract void nextPosition();

    private int _flashIntelvalFrameSize;
    private long _flashTotalTime;
    private long _flashStartTime;
    private int _flashStartFrameIndex = 0;
    private boolean _isFlash = false;

    /**
     * intelvalFrameSize must not be zero, because draw takes the counter modulo it.
     */
    public void setFlash(long totalTime, int intelvalFrameSize)
    {
        _flashTotalTime = totalTime;
        _flashIntelvalFrameSize = intelvalFrameSize;

        _flashStartTime = System.currentTimeMillis();
        _flashStartFrameIndex = _currentFrameIndex;

        _isFlash = true;

        _doNotDraw = false;
    }

    protected void setReversedFrames()
    {
        _reversedFrames = FrameEntryFactory.getReversedFrameEntry(_frames);
    }

    protected void reversedDirection()
    {
        _direction = !_direction;
    }

    private LinkedList<FrameEntry> _insertFrames = new LinkedList<FrameEntry>();

    /**
     * Replaces any pending insert queue and resets each entry's countdown to its frameSize.
     */
    protected void insertFrames(FrameEntry[] entrys)
    {
        _insertFrames.clear();

        for (FrameEntry entry : entrys)
        {
            entry.remainFrameSize = entry.frameSize;
            _insertFrames.add(entry);
        }
    }

    protected int getInsertFrameSize()
    {
        return _insertFrames.size();
    }

    public void draw(Canvas canvas)
    {
        if (_frames.size() == 0 && _insertFrames.size() == 0)
        {
            return;
        }

        // Movement runs before the flash check, so the sprite keeps moving while it is hidden.
        nextPosition();

        if (_isFlash)
        {
            long now = System.currentTimeMillis();

            // check if effect is finished
            if (now - _flashStartTime > _flashTotalTime)
            {
                _isFlash = false;
            }
            else
            {

                // do not draw mode
                if (((_currentFrameIndex - _flashStartFrameIndex) % _flashIntelvalFrameSize) == 0)
                {
                    // Visibility flips every intelvalFrameSize frames, counted from the start
                    // index: with interval 3 and start 10, frames 10 to 12 are hidden, 13 to 15
                    // shown and 16 to 18 hidden, and hidden frames still advance the counter.
                    _doNotDraw = !_doNotDraw;
                }

                if (_doNotDraw)
                {
                    _currentFrameIndex++;
                    return;
                }
            }
        }

        int width = getWidth();
        int height = getHeight();

        destRect.left = _x;
        destRect.top = _y;
        destRect.right = _x + width;
        destRect.bottom = _y + height;

        if (_insertFrames.size() == 0)
        {
            // Loops over the expanded mapping: for example, mapping [0,0,0,0,1,1] at counter 5
            // picks slot 5, frame 1. The mapping has to be non-empty, so at least one frame needs
            // a positive frameSize times _factor.
            int index = _currentFrameIndex % _framesMapping.size();

            int imageIndex = _framesMapping.get(index);

            if (_direction)
            {
                canvas.drawBitmap(_frames.get(imageIndex).imageBitmap, null,
                        destRect, null);
            }
            else
            {
                // Mirrored frames share their indexes with _frames, so setReversedFrames must have
                // run after the last frame was added.
                canvas.drawBitmap(_reversedFrames.get(imageIndex).imageBitmap,
                        null, destRect, null);
            }
        }
        else
        {
            FrameEntry insertFrame = _insertFrames.removeFirst();
            canvas.drawBitmap(insertFrame.imageBitmap, null, destRect, null);
            // The entry stays at the head until its countdown reaches zero; an entry with
            // frameSize 0 is still drawn once.
            insertFrame.remainFrameSize--;

            if (insertFrame.remainFrameSize > 0)
            {
                _insertFrames.addFirst(insertFrame);
            }
        }

        _currentFrameIndex++;
    }

    protected void addFrameEntry(FrameEntry entry)
    {
        _frames.add(entry);

        // Each frame is repeated frameSize times _factor in the mapping; frameSize 2 with factor 2
        // appends its index four times, so it shows for four draws.
        int size = entry.frameSize * _factor;

        for (int i = 0; i < size; i++)
        {
            _framesMapping.add(_frames.size() - 1);
        }
    }

    protected void addArrayFrameEntry(FrameEntry[] entrys)
    {
        for (FrameEntry entry : entrys)
        {
            addFrameEntry(entry);
        }
    }

    protected void recycle()
    {
        for (FrameEntry entry : _frames)
        {
            entry.recycle();
        }
    }

    public void setX(int x)
    {
        _x = x;
    }

    public void setY(int y)
    {
        _y = y;
    }

    public int getX()
    {
        return _x;
    }

    public int getY()
    {
        return _y;
    }

    protected void scale(float widthZoomRate, float heightZoomRate)
    {
        _widthScale = widthZoomRate;
        _heightScale = heightZoomRate;

        // Clears the cached size, so the next getWidth or getHeight recomputes it from the first
        // frame.
        _width = -1;
        _height = -1;
    }

    public int getWidth()
    {
        // Computes width and height together from the first frame and caches both; they stay -1
        // while there are no frames.
        if (_width == -1)
        {
            if (_frames.size() > 0)
            {
                Bitmap bitmap = _frames.get(0).imageBitmap;

                _width = (int) (bitmap.getWidth() * _widthScale);
                _height = (int) (bitmap.getHeight() * _heightScale);
            }
        }

        return _width;
    }

    public int getHeight()
    {
        if (_height == -1)
        {
            if (_frames.size() > 0)
            {
                Bitmap bitmap = _frames.get(0).imageBitmap;

                _width = (int) (bitmap.getWidth() * _widthScale);
                _height = (int) (bitmap.getHeight() * _heightScale);
            }
        }

        return _height;
    }

    protected int _x = 0, _y = 0;
    protected int _factor = 1;
    protected ArrayList<FrameEntry> _frames = new ArrayList<FrameEntry>();
    protected ArrayList<FrameEntry> _reversedFrames = new ArrayList<FrameEntry>();

    protected ArrayList<Integer> _framesMapping = new ArrayList<Integer>();

    protected int _width = -1;
    protected int _height = -1;

    private float _widthScale = 1.0f, _heightScale = 1.0f;

    protected boolean _direction = true; // LTR=true,RTL=false
    private int _currentFrameIndex = 0; // to mark the frame to play

    protected Rect destRect = new Rect();

    private boolean _doNotDraw = false;
}
