/*
 * Draws four white bars inside a blue-bordered black box, with a label and a percentage under
 * each. loadData stores the values and labels, brings the view to the front and requests a redraw.
 * onDraw does nothing until non-empty values arrive, then reads exactly the first four entries of
 * both arrays.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torvolin.milliomos.util.Style;

public class ResultGraphView extends View {
	protected int[] values;
	protected String[] labels;
	protected Paint textPaint;
	protected Paint borderPaint;
	protected Paint drawPaint;

	public ResultGraphView(Context context) {
		super(context);
		init();
	}

	public ResultGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ResultGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		this.setBackgroundColor(Color.BLACK);

		textPaint = new Paint();
		textPaint.setTextSize(Style.scaleUp(20));
		textPaint.setColor(Style.WHITE_COLOR);

		drawPaint = new Paint();
		drawPaint.setStrokeWidth(Style.scaleUp(10.0f));
		drawPaint.setColor(Style.WHITE_COLOR);
		drawPaint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setColor(Style.BLUE_COLOR);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(Style.BORDER_WIDTH);
	}

	public void loadData(int[] values, String[] labels) {
		this.values = values;
		this.labels = labels;
		// Moves this view to the front within its parent and asks the parent to lay out again.
		if (getParent() != null) {
			getParent().bringChildToFront(this);
			getParent().requestLayout();
		}
		this.bringToFront();
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (values == null || values.length <= 0) {
			return;
		}
		// Four bars of 18.75% and five gaps of 5% fill the width exactly: 4 × 0.1875 + 5 × 0.05 =
		// 1.0.
		float xdiff = canvas.getWidth() * 0.05f;
		float xwidth = canvas.getWidth() * 0.1875f;
		// Each unit of value is 0.7% of the height, so a value of 100 gives a bar 70% as tall as
		// the view.
		float ydiff = canvas.getHeight() * 0.007f;
		// The bar baseline leaves room below it for one text line of size + 2, plus a margin equal
		// to the horizontal gap.
		float ylimit = canvas.getHeight() - xdiff - (textPaint.getTextSize() + 2);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), borderPaint);
		// The count is fixed at four, so values and labels must each hold at least four entries.
		for (int i = 0; i < 4; i++) {
			float value = values[i];
			float x = xdiff + (xdiff + xwidth) * i;
			canvas.drawRect(new RectF(x, ylimit - value * ydiff, x + xwidth, ylimit), drawPaint);
			String mess = labels[i] + ":";
			// The color alternates on each pass, so it is reset to white before every label.
			textPaint.setColor(Style.WHITE_COLOR);
			canvas.drawText(mess, x, ylimit + (textPaint.getTextSize() + 2), textPaint);
			textPaint.setColor(Style.ORANGE_COLOR);
			// The orange percentage starts right where the measured label ends.
			canvas.drawText(Style.formatFloat(value) + "%", x + textPaint.measureText(mess), ylimit + (textPaint.getTextSize() + 2), textPaint);
		}
	}
}
