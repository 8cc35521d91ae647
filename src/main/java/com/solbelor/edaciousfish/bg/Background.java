/*
 * Static background and foreground layers, both scaled to the full world size, drawn through one
 * shared source window the size of the screen. init must run first to set the sizes and bitmaps.
 * setSrcRect moves that window to follow a point, and drawBg and drawFg both copy the same window
 * onto the whole screen.
 */
package com.solbelor.edaciousfish.bg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Background {
	public static int screenWidth, screenHeight;
	public static int globalWidth, globalHeight;
	public static Rect bgSrcRect = new Rect();
	private static Rect bgDstRect = new Rect();
	public static Bitmap bgBitmap = null;
	public static Bitmap fgBitmap = null;

	public static void init(int sw, int sh, int gw, int gh, Resources res,
			int bg, int fg) {
		screenWidth = sw;
		screenHeight = sh;
		globalWidth = gw;
		globalHeight = gh;
		bgBitmap = BitmapFactory.decodeResource(res, bg);
		// Each bitmap is stretched to the world size gw by gh so that world coordinates map
		// straight to bitmap pixels.
		bgBitmap = Bitmap.createScaledBitmap(bgBitmap, gw, gh, true);
		fgBitmap = BitmapFactory.decodeResource(res, fg);
		fgBitmap = Bitmap.createScaledBitmap(fgBitmap, gw, gh, true);
		bgDstRect.top = 0;
		bgDstRect.left = 0;
		bgDstRect.right = sw;
		bgDstRect.bottom = sh;
		bgSrcRect.left = 0;
		bgSrcRect.top = 0;
		bgSrcRect.right = sw;
		bgSrcRect.bottom = sh;

	}

	public static void drawBg(Canvas canvas) {
		canvas.drawBitmap(bgBitmap, bgSrcRect, bgDstRect, null);
	}

	public static void drawFg(Canvas canvas) {
		canvas.drawBitmap(fgBitmap, bgSrcRect, bgDstRect, null);
	}

	/**
	 * Positions the window so the point sits at its centre, with the left or top edge fixed at
	 * zero near the origin. Example with screenWidth 480 and globalWidth 960: x of 100 gives left
	 * 0, x of 300 gives left 60, and x of 600 gives left 480. The y axis follows the same rules
	 * using the heights.
	 */
	public static void setSrcRect(int x, int y) {
		if (x < screenWidth / 2) {
			bgSrcRect.left = 0;
		} else if (x > screenWidth) {
			bgSrcRect.left = globalWidth - screenWidth;
		} else {
			bgSrcRect.left = x - screenWidth / 2;
		}
		if (y < screenHeight / 2) {
			bgSrcRect.top = 0;
		} else if (y > screenHeight) {
			bgSrcRect.top = globalHeight - screenHeight;
		} else {
			bgSrcRect.top = y - screenHeight / 2;
		}
		// The window always keeps the screen size, so the destination rectangle needs no scaling.
		bgSrcRect.right = bgSrcRect.left + screenWidth;
		bgSrcRect.bottom = bgSrcRect.top + screenHeight;
	}
}
