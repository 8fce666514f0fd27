/*
 * Draws an image button whose bitmap is loaded from assets and scaled once at construction, writes
 * its source name as centred text on top, and hit-tests touches. Position is the fixed x and y
 * plus the shared Shift's current offset, read on every draw and test, so moving the Shift moves
 * the button without rebuilding it.
 */
package com.torvolin.millionaire2.graphics;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.view.MotionEvent;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.objects.Bitmaps;
import com.torvolin.millionaire2.objects.Shift;

import java.io.IOException;

public class ButtonBitmap {
	private Bitmap bitmap;
	private int x, y, width, height;
	private Shift shift;
	private String word;

	public ButtonBitmap(int x, int y, int width_land, int height_land, int width_port,
	        int height_port, String bitmap_source, Shift shift) {
		this.x = x;
		this.y = y;
		// Orientation is read only here, so a later rotation does not resize an existing button.
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			width = width_port;
			height = height_port;
		} else {
			width = width_land;
			height = height_land;
		}
		this.shift = shift;
		this.word = bitmap_source;
		// generate bitmap
		if (bitmap_source != null) {
			AssetManager am = Engine.getMainActivity().getAssets();

			// The old theme loads from img, otherwise from img2, e.g. source play gives
			// img2/play.png; on IOException only the trace is printed.
			try {
				// load bitmap
				bitmap =
				        Bitmaps.decode(am, "img"
				                + (FileTheme.INSTANCE.isOld() ? "" : "2") + "/"
				                + bitmap_source + ".png");
				// resize bitmap
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void draw(Canvas cv) {
		cv.drawBitmap(bitmap, x + shift.getX(), y + shift.getY(), Paints.getBitmaps());
		// Text size is a fifth of the button height.
		Paints.drawWord(cv, word, getX() + width / 2, getY() + height / 2, height / 5f);
	}

	private int getX() {
		return (int) (x + shift.getX());
	}

	private int getY() {
		return (int) (y + shift.getY());
	}

	public boolean isClicked(MotionEvent me) {
		float x = me.getX();
		float y = me.getY();
		// Strict comparisons, so a touch exactly on an edge misses.
		return x > getX() && x < getX() + width && y > getY() && y < getY() + height;
	}

	public void drawUpArrow(Canvas cv) {
		// Fills a triangle with its apex at top centre and its base on the bottom edge, in the new
		// Paint's default colour, then outlines it in Paints.getColor with a stroke of a twentieth
		// of the height.
		Paint p = new Paint();
		p.setStyle(Style.FILL);
		p.setStrokeWidth((float) height / 20);
		p.setAntiAlias(true);

		Path path = new Path();
		path.moveTo(x + shift.getX() + width / 2, y + shift.getY());
		path.lineTo(x + shift.getX() + width, y + height + shift.getY());
		path.lineTo(x + shift.getX(), y + height + shift.getY());
		path.close();
		
		cv.drawPath(path, p);
		p.setColor(Paints.getColor());
		p.setStyle(Style.STROKE);
		cv.drawPath(path, p);
	}

	/**
	 * Mirror of drawUpArrow: apex at bottom centre, base on the top edge.
	 */
	public void drawDownArrow(Canvas cv) {
		Paint p = new Paint();
		p.setStyle(Style.FILL);
		p.setStrokeWidth((float) height / 20);
		p.setAntiAlias(true);

		Path path = new Path();
		path.moveTo(x + shift.getX() + width / 2, y + height + shift.getY());
		path.lineTo(x + shift.getX() + width, y + shift.getY());
		path.lineTo(x + shift.getX(), y + shift.getY());
		path.close();
		
		cv.drawPath(path, p);
		p.setColor(Paints.getColor());
		p.setStyle(Style.STROKE);
		cv.drawPath(path, p);
	}
}
