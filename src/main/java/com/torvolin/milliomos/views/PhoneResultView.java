/*
 * Shows one line of text centered in a black box with a blue stroked border. It paints the text
 * itself with textPaint rather than through TextView's layout. init builds both paints from every
 * constructor, and setText(String) brings the view forward and redraws it.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvolin.milliomos.util.Style;

public class PhoneResultView extends TextView {
	protected Paint textPaint;
	protected Paint borderPaint;

	public PhoneResultView(Context context) {
		super(context);
		init();
	}

	public PhoneResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhoneResultView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		this.setBackgroundColor(Color.BLACK);

		textPaint = new Paint();
		textPaint.setTextSize(Style.scaleUp(20));
		textPaint.setColor(Style.WHITE_COLOR);
		textPaint.setTextAlign(Paint.Align.CENTER);

		borderPaint = new Paint();
		borderPaint.setColor(Style.BLUE_COLOR);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(Style.BORDER_WIDTH);
	}

	/**
	 * Brings the view above its siblings and invalidates it, so the new text appears at once.
	 */
	public void setText(String text) {
		super.setText(text);
		this.bringToFront();
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so TextView's own text size, color and gravity have no
		// effect; only textPaint applies.
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), borderPaint);
		// Subtracting the average of descent and ascent centers the glyphs vertically; with ascent
		// -15 and descent 5, y = height/2 + 5.
		float y = canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2);
		canvas.drawText(this.getText().toString(), canvas.getWidth() / 2, y, textPaint);
	}
}
