/*
 * Shows two preview images for choosing the old or the new theme and turns taps on them into a
 * theme change. draw sizes the images for the current orientation and stores the result in width
 * and height, which click reads to place its hit areas, so click relies on an earlier draw.
 * setTheme updates FileTheme and restarts through Engine.startApp2.
 */
package com.torvolin.millionaire2.scenes;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.graphics.Paints;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.objects.Bitmaps;

public class ThemeScene {
	private static int width;
	private static int height;

	public static void draw(Canvas cv) {
		try {
			if (Engine.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
				width = Graphics.getW() / 2;
				// Keeps the 540 by 393 aspect ratio: each image takes half the width, side by side
				// and vertically centred.
				height = (int) ((width / 540F) * 393F);
				Bitmap old = Bitmap.createScaledBitmap(
						Bitmaps.decode(Engine.getMainActivity().getAssets(), "old.png"), width, height,
						true);
				Bitmap newer = Bitmap.createScaledBitmap(
						Bitmaps.decode(Engine.getMainActivity().getAssets(), "new.png"), width, height,
						true);
				cv.drawBitmap(old, 0, Graphics.getH() / 2 - height / 2, null);
				cv.drawBitmap(newer, width, Graphics.getH() / 2 - height / 2, null);
				Paints.drawWord(cv, "old", width / 2, Graphics.getH() / 2 + height * 3 / 8, height / 8f);
				Paints.drawWord(cv, "new", width * 1.5f, Graphics.getH() / 2 + height * 3 / 8, height / 8f);
			} else {
				width = Graphics.getW();
				height = (int) ((width / 540F) * 393F);
				// If two stacked images would exceed the height, height is capped at H/2 and width
				// is recomputed; with W 1080 and H 1500, 786 becomes 750 and the width becomes
				// 1030.
				if (height * 2 > Graphics.getH()) {
					height = Graphics.getH() / 2;
					width = (int) (((float) height / 393) * 540F);
				}
				Bitmap old = Bitmap.createScaledBitmap(
						Bitmaps.decode(Engine.getMainActivity().getAssets(), "old.png"), width, height,
						true);
				Bitmap newer = Bitmap.createScaledBitmap(
						Bitmaps.decode(Engine.getMainActivity().getAssets(), "new.png"), width, height,
						true);
				cv.drawBitmap(old, (Graphics.getW() - width) / 2, Graphics.getH() / 4 - height / 2, null);
				cv.drawBitmap(newer, (Graphics.getW() - width) / 2, (Graphics.getH() / 4) * 3 - height / 2, null);
				Paints.drawWord(cv, "old", Graphics.getW() / 2, Graphics.getH() / 4 + height * 3 / 8, height / 8f);
				Paints.drawWord(cv, "new", Graphics.getW() / 2, (Graphics.getH() / 4) * 3 + height * 3 / 8, height / 8f);
			}
		} catch (Exception e) {
		}
	}

	public static void click(MotionEvent me) {
		int x = (int) me.getX();
		int y = (int) me.getY();

		if (Engine.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			// Only the band from h/4 to h/2 below each image's centre counts, where the caption is
			// drawn, and only across the middle third of that image's width.
			if (y < Graphics.getH() / 2 + height / 2 && y > Graphics.getH() / 2 + height / 4) {
				if (x > width / 3 && x < (width * 2) / 3) {
					setTheme(true);
				}
				if (x > width / 3 + width && x < (width * 2) / 3 + width) {
					setTheme(false);
				}
			}

		} else {
			// In portrait the x band is the middle third of the screen, not of the image.
			if (x > Graphics.getW() / 3 && x < (Graphics.getW() * 2) / 3) {
				if (y < (Graphics.getH() / 4) * 3 + height / 2 && y > (Graphics.getH() / 4) * 3 + height / 4) {
					setTheme(false);
				}
				if (y < Graphics.getH() / 4 + height / 2 && y > Graphics.getH() / 4 + height / 4) {
					setTheme(true);
				}
			}
		}
	}

	public static void setTheme(boolean isOld) {
		try {
			// sw is called twice when FileTheme already reports the requested value and once
			// otherwise. Any exception is ignored, and the app restarts regardless.
			if (FileTheme.INSTANCE.isOld() == isOld) {
				FileTheme.INSTANCE.sw();
				FileTheme.INSTANCE.sw();
			} else {
				FileTheme.INSTANCE.sw();
			}
		} catch (Exception e) {
		}
		Engine.startApp2();
	}
}
