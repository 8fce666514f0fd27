/*
 * Static helpers that draw buttons on a Canvas, each looking up a Button by its label for its
 * centre, size and dimensions. FileTheme switches between two looks: the old theme draws a filled,
 * outlined hexagon path, and the new one composes left, centre and right bitmaps, recoloured by a
 * per-pixel hue shift. drawButtonAnswers picks the background colour from the Engine state, the
 * marked answer and the correct answer. Answer and question text come from the current game's
 * question.
 */
package com.torvolin.millionaire2.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.State;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.objects.Bitmaps;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.objects.Labels.labels;
import com.torvolin.millionaire2.objects.Size;

public class Buttons {
	public enum BGColor {
		yellow, red, green, none, fb
	}

	public static Bitmap fb = null;

	public static void drawButtonLine(Canvas cv, labels label) {
		drawButtonLine(cv, 0, label);
	}

	/**
	 * New theme only: draws the line bitmap starting at x, vertically centred on the button's y.
	 */
	public static void drawButtonLine(Canvas cv, int x, labels label) {
		if (!FileTheme.INSTANCE.isOld()) {
			Button button = Button.getTree().get(label);
			int y = button.getY();
			Size.Type size = button.getSize();
			Bitmap bm = Bitmaps.getButtonLine(size);
			cv.drawBitmap(bm, x, y - button.getHeight() / 2, Paints.getBitmaps());
		}
	}

	/**
	 * The paint from getButtonFont is set to white for this label and to Paints.gray after
	 * drawing.
	 */
	public static void drawButtonFB(Canvas cv, labels label) {
		Button button = Button.getTree().get(label);
		int x = button.getX();
		int y = button.getY();
		Size.Type size = button.getSize();
		drawButtonBG(cv, x, y, size, BGColor.fb);
		Paint p = Paints.getButtonFont(size);
		p.setColor(Color.WHITE);
		cv.drawText(Labels.getText(label), x, y + Paints.getButtonFontCenter(size),
		        Paints.getButtonFont(size));
		p.setColor(Paints.gray);
	}

	public static void drawButton(Canvas cv, labels label) {
		Button button = Button.getTree().get(label);
		int x = button.getX();
		int y = button.getY();
		Size.Type size = button.getSize();
		drawButtonBG(cv, x, y, size);
		cv.drawText(Labels.getText(label), x, y + Paints.getButtonFontCenter(size),
		        Paints.getButtonFont(size));
	}

	public static void drawButtonBG(Canvas cv, int x, int y, Size.Type size) {
		drawButtonBG(cv, x, y, size, BGColor.none);
	}

	public static void drawButtonBG(Canvas cv, Labels.labels label) {
		Button button = Button.getTree().get(label);
		drawButtonBG(cv, button.getX(), button.getY(), button.getSize());
	}

	public static void drawButtonBG(Canvas cv, int x, int y, Size.Type size, BGColor color) {
		if (FileTheme.INSTANCE.isOld()) {
			// Half-width and half-height of the size; the hexagon spans x±width and y±height with
			// 45-degree ends. E.g. a 200 by 40 size gives a left tip at x-100 and a flat top from
			// x-80 to x+80, outlined with a stroke of 2 (height/10).
			int width = Size.getSize(size).getWidth() / 2;
			int height = Size.getSize(size).getHeight() / 2;
			Paint p = new Paint();
			switch (color) {
				case none:
					p.setColor(Color.BLACK);
					break;
				case green:
					p.setColor(Color.parseColor("#00a94c"));
					break;
				case yellow:
					p.setColor(Paints.yellow);
					break;
				case red:
					p.setColor(Color.parseColor("#e70000"));
					break;
				case fb:
					p.setColor(Color.parseColor("#2e65a3"));
					break;
				default:
					break;
			}
			p.setStyle(Style.FILL);
			p.setStrokeWidth((float) height / 10);
			p.setAntiAlias(true);

			Path path = new Path();
			path.moveTo(x - width, y);
			path.lineTo(x - width + height, y - height);
			path.lineTo(x + width - height, y - height);
			path.lineTo(x + width, y);
			path.lineTo(x + width - height, y + height);
			path.lineTo(x - width + height, y + height);
			path.close();
			
			cv.drawPath(path, p);
			p.setColor(Paints.getColor());
			p.setStyle(Style.STROKE);
			cv.drawPath(path, p);
		} else {
			// The centre bitmap is centred on (x, y), the left and right caps sit flush against
			// its sides, and all three are top-aligned.
			Paint paint = Paints.getBitmaps();
			Bitmap left = Bitmaps.getButtonLeft(size);
			Bitmap right = Bitmaps.getButtonRight(size);
			Bitmap center = Bitmaps.getButtonCenter(size);
			cv.drawBitmap(getColouredBitmap(center, color), x - center.getWidth() / 2, y
			        - center.getHeight() / 2, paint);
			cv.drawBitmap(getColouredBitmap(left, color), x - center.getWidth() / 2
			        - left.getWidth(), y - center.getHeight() / 2, paint);
			cv.drawBitmap(getColouredBitmap(right, color), center.getWidth() / 2 + x, y
			        - center.getHeight() / 2, paint);
		}
	}

	public static void drawButtonAnswers(Canvas cv, labels label) {
		BGColor color = BGColor.none;
		String txt = "";
		int i = 0;
		switch (label) {
			case Game_answerA:
				txt = "\u2022 A:";
				i = 0;
				break;
			case Game_answerB:
				txt = "\u2022 B:";
				i = 1;
				break;
			case Game_answerC:
				txt = "\u2022 C:";
				i = 2;
				break;
			case Game_answerD:
				txt = "\u2022 D:";
				i = 3;
				break;
			// For any other label, i stays 0 and the prefix is empty.
			default:
				break;
		}
		// getCorrect and getMarked are 1-based, hence the minus one when comparing with slot i.
		if (Engine.getState() == State.Game_Stop
		        && Engine.getGame().getQuestion().getCorrect() - 1 == i)
			color = BGColor.green;
		if (Engine.getState() == State.Game_Marked
		        && Engine.getGame().getMarked() - 1 == i)
			color = BGColor.yellow;
		// Result state: a right pick shows green; a wrong pick shows red, with the correct answer
		// green alongside.
		if (Engine.getState() == State.Game_Result) {
			if (Engine.getGame().getMarked() == Engine.getGame().getQuestion().getCorrect()) {
				if (Engine.getGame().getMarked() - 1 == i)
					color = BGColor.green;
			} else {
				if (Engine.getGame().getMarked() - 1 == i)
					color = BGColor.red;
				if (Engine.getGame().getQuestion().getCorrect() - 1 == i)
					color = BGColor.green;
			}
		}
		Button button = Button.getTree().get(label);
		int x = button.getX();
		int y = button.getY();
		int height = button.getHeight();
		int width = button.getWidth();
		drawButtonBG(cv, x, y, button.getSize(), color);
		// print
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextAlign(Paint.Align.LEFT);
		p.setTextSize(height / 3.0f);
		p.setColor(Paints.yellow);
		// Subtracting the mean of ascent and descent centres the text vertically on y. width/2 is
		// integer-divided first, so a width of 300 puts the letter 135 and the answer text 111
		// left of centre.
		cv.drawText(txt, x - width / 2 * 0.9f, y - (p.descent() + p.ascent()) / 2, p);
		p.setColor(Paints.gray);
		cv.drawText(Engine.getGame().getQuestion().getAnswer()[i], x - width / 2 * 0.74f, y
		        - (p.descent() + p.ascent()) / 2, p);
	}

	private static Bitmap getColouredBitmap(Bitmap bitmap, BGColor color) {
		// The hue shift is a fraction of the colour wheel: 0.5 is 180 degrees, 0.7 is 252 and 0.4
		// is 144; none and fb return the source bitmap unchanged.
		switch (color) {
			case yellow:
				bitmap = changeHue(bitmap, 0.5);
				break;
			case green:
				bitmap = changeHue(bitmap, 0.7f);
				break;
			case red:
				bitmap = changeHue(bitmap, 0.4f);
				break;
			default:
				break;
		}
		return bitmap;
	}

	/**
	 * Builds a new bitmap of the same size and config, rotating each pixel's hue by hue*360 modulo
	 * 360, e.g. 200 degrees shifted by 0.5 gives 20. It reads every pixel one at a time,
	 * width×height reads on each coloured draw.
	 */
	private static Bitmap changeHue(Bitmap source, double hue) {
		Bitmap result =
		        Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());

		float[] hsv = new float[3];
		for (int x = 0; x < source.getWidth(); x++) {
			for (int y = 0; y < source.getHeight(); y++) {

				int c = source.getPixel(x, y);
				Color.colorToHSV(c, hsv);

				hsv[0] = (float) ((hsv[0] + 360 * hue) % 360);
				// keep the original alpha, take the shifted colour
				c = ((~0xffffff) & c) | ((Color.HSVToColor(hsv)) & 0xffffff);
				result.setPixel(x, y, c);
			}
		}
		return result;

	}
	
	public static void drawButtonQuestion(Canvas cv, labels label) {
		drawButtonBG(cv, label);
		Button button = Button.getTree().get(label);
		int x = button.getX();
		int y = button.getY();
		int height = button.getHeight();
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Paints.gray);
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(height / 4.5f);
		String question = Engine.getGame().getQuestion().getQuestion();
        // Text over 37 characters splits into two lines at the first space at or after the
        // midpoint; the second half keeps that space.
        if (question.length() > 37) {
        	String firstHalf;
        	String secondHalf;
        	try {
            // When no space follows the midpoint, indexOf returns -1 and substring throws, so the
            // catch splits at the exact middle with a hyphen on both sides.
            int middle = question.indexOf(' ', question.length() / 2);
            firstHalf = question.substring(0, middle);
            secondHalf = question.substring(middle);
        	} catch(StringIndexOutOfBoundsException e) {
        		// if string does not contain an ' '
                int middle = question.length() / 2;
                firstHalf = question.substring(0, middle);
                firstHalf = firstHalf + "-";
                secondHalf = "-" + question.substring(middle);
        	}
            // The two lines sit 0.8 text sizes above and below the vertically centred baseline.
            cv.drawText(firstHalf, x, y - (p.descent() + p.ascent()) / 2 - p.getTextSize() * 0.8f, p);
            cv.drawText(secondHalf, x, y - (p.descent() + p.ascent()) / 2 + p.getTextSize() * 0.8f, p);
        } else
            cv.drawText(question, x, y - (p.descent() + p.ascent()) / 2, p);
	}
}
