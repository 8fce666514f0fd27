/*
 * Draws a TextView on top of a stretched hexagon: a filled outer shape in the blue border color,
 * with a smaller inner hexagon in glowColor painted over it, so only a blue band shows around the
 * edge. init runs from every constructor and sets up the padding, the colors and the border paint
 * once. onDraw rebuilds both paths from the current size on each draw, then lets TextView render
 * the text on top. setColoredText joins two strings with a space and colors each part separately.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvolin.milliomos.util.Style;

public class BorderedTextView extends TextView {

	private Paint borderPaint;
	/**
	 * Fills the inner hexagon; it is set to black in init and not reassigned anywhere else in this
	 * class.
	 */
	private Integer glowColor;

	public BorderedTextView(Context context) {
		super(context);
		init();
	}

	public BorderedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BorderedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// The horizontal padding is wider than the vertical padding because the pointed left and
		// right ends reach inward by half the view height.
		this.setPadding(Style.scaleUp(25), Style.scaleUp(5), Style.scaleUp(25), Style.scaleUp(5));
		this.glowColor = Style.BLACK_COLOR;
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setTextColor(Style.WHITE_COLOR);

		borderPaint = new Paint();
		borderPaint.setColor(Style.BLUE_COLOR);
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setFilterBitmap(true);
		borderPaint.setAntiAlias(true);

		// Both minimums are zero so the view can be as short as its text plus padding.
		this.setMinHeight(0);
		this.setMinimumHeight(0);
	}

	public void setColoredText(String text1, String text2) {
		setColoredText(text1, text2, Style.ORANGE_COLOR, Style.WHITE_COLOR);
	}

	/**
	 * The first span covers [0, text1.length()) and the second starts one past it, skipping the
	 * space; for "A:" and "B" the text is "A: B", with spans [0,2) and [3,4), and the space keeps
	 * the view's own text color.
	 */
	public void setColoredText(String text1, String text2, Integer color1, Integer color2) {
		SpannableString colText = new SpannableString(text1 + " " + text2);
		colText.setSpan(new ForegroundColorSpan(color1), 0, text1.length(), 0);
		colText.setSpan(new ForegroundColorSpan(color2), text1.length() + 1,
				text1.length() + 1 + text2.length(), 0);

		setText(colText, BufferType.SPANNABLE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int canvasWidth = this.getWidth();
		float canvasHeight = this.getHeight();
		// Half the height, rounded up, serves both as the y of the side points and as the x inset
		// of the slanted corners, so the slanted edges run at 45 degrees; a height of 41 gives 21.
		float hexHeight = (float) Math.ceil(canvasHeight / 2.0f);

		Paint colorPaint = new Paint();
		colorPaint.setColor(glowColor);
		colorPaint.setStyle(Paint.Style.FILL);

		Path borderPath = new Path();
		borderPath.reset();

		borderPath.moveTo(0, hexHeight);
		borderPath.lineTo(hexHeight, 0);
		borderPath.lineTo(canvasWidth - hexHeight, 0);
		borderPath.lineTo(canvasWidth, hexHeight);
		borderPath.lineTo(canvasWidth - hexHeight, canvasHeight);
		borderPath.lineTo(hexHeight, canvasHeight);
		borderPath.lineTo(0, hexHeight);

		final float BORDER_WIDTH = Style.BORDER_WIDTH;
		// inset of the slanted edges so the inner hexagon keeps an even border
		float borderInset = (float) (Math.sqrt(2.0) * BORDER_WIDTH / 2.0);
		// With BORDER_WIDTH 10, borderInset is about 7.07 and borderCorrection about 2.93, so the
		// inner top and bottom corners sit 7.07 in vertically and shift 2.93 further inward
		// horizontally, while the side points move in by the full 10.
		float borderCorrection = BORDER_WIDTH - borderInset;

		Path innerPath = new Path();
		innerPath.reset();
		innerPath.moveTo(BORDER_WIDTH, hexHeight);
		innerPath.lineTo(hexHeight + borderCorrection, borderInset);
		innerPath.lineTo(canvasWidth - hexHeight - borderCorrection, borderInset);
		innerPath.lineTo(canvasWidth - BORDER_WIDTH, hexHeight);
		innerPath.lineTo(canvasWidth - hexHeight - borderCorrection, canvasHeight - borderInset);
		innerPath.lineTo(hexHeight + borderCorrection, canvasHeight - borderInset);
		innerPath.lineTo(BORDER_WIDTH, hexHeight);

		// The outer shape must be drawn before the inner one, because the inner fill covers all of
		// it except the border band; super.onDraw comes last so the text lands above both fills.
		canvas.drawPath(borderPath, borderPaint);
		canvas.drawPath(innerPath, colorPaint);
		super.onDraw(canvas);
	}

}
