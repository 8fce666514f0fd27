/*
 * Plots an array of floats as bars or as a connected line, with grid lines for the vertical
 * labels, horizontal labels along the bottom and a centered title. loadData stores the data,
 * builds the paints and requests a redraw. Until it has run, onDraw returns at once, since values
 * and the paints are still null. Each draw finds the minimum and maximum with getMin and getMax
 * and scales values between them, so the smallest value sits at the bottom of the plot area and
 * the largest at the top.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torvolin.milliomos.util.Style;

public class GraphView extends View {
	/**
	 * Compared against the type flag in onDraw: true draws bars, and any other value draws the
	 * line chart.
	 */
	public static boolean BAR = true;
	public static boolean LINE = false;

	private Float[] values;
	private String[] horlabels;
	private String[] verlabels;
	private String title;
	private boolean type;
	private Paint paint;
	private Paint titlePaint;

	public GraphView(Context context) {
		super(context);
	}

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void loadData(Float[] values) {
		// Defaults to no title, no labels and bar mode.
		loadData(values, "", new String[] {}, new String[] {}, true);
	}

	public void loadData(Float[] values, String title, String[] horlabels, String[] verlabels,
			boolean type) {
		this.values = values;
		this.title = title;
		this.horlabels = horlabels;
		this.verlabels = verlabels;
		this.type = type;
		// The paints are created here and nowhere else, so onDraw depends on loadData having run
		// first.
		this.paint = new Paint();
		this.paint.setTextSize(Style.scaleUp(10));

		this.titlePaint = new Paint();
		this.titlePaint.setColor(Color.WHITE);
		this.titlePaint.setTextAlign(Paint.Align.CENTER);
		this.titlePaint.setTextSize(Style.scaleUp(14));

		this.bringToFront();
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (values == null) {
			return;
		}

		float padding = Style.scaleUp(20);
		float height = getHeight();
		float width = getWidth() - 1;

		float max = getMax();
		float min = getMin();

		float diff = max - min;
		// The plot area is the view height minus the padding above and below it.
		float colHeight = (height - 2 * padding);

		float h = 0;
		float border = padding;

		paint.setTextAlign(Paint.Align.LEFT);
		int vers = verlabels.length - 1;
		// The vertical labels are spread over length minus one gaps, so the first grid line sits
		// at the top padding and the last one at the bottom; with 5 labels and colHeight 200, the
		// lines fall at padding plus 0, 50, 100, 150 and 200.
		h = colHeight / vers;
		for (int i = 0; i < verlabels.length; i++) {
			paint.setColor(Color.DKGRAY);
			float y = h * i + padding;
			canvas.drawLine(padding, y, width, y, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(verlabels[i], 0, y, paint);

		}
		for (int i = 0; i < horlabels.length; i++) {
			paint.setColor(Color.WHITE);
			// The step is based on values.length rather than horlabels.length, so label i is
			// centered under column i.
			float stepw = (width - 2 * border) / values.length;
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.WHITE);
			canvas.drawText(horlabels[i], i * stepw + border + stepw / 2,
					height - 4, paint);
		}
		canvas.drawText(title, width / 2 + border, border - 4, titlePaint);
		paint.setTextAlign(Paint.Align.CENTER);
		// When every value is equal, diff is zero and the bars or line are skipped, but the grid,
		// labels and title are still drawn.
		if (max != min) {
			paint.setColor(Style.ORANGE_COLOR);

			if (this.type == BAR) {
				float colW = (width - 2 * border) / values.length;

				for (int i = 0; i < values.length; i++) {
					float val = values[i] - min;
					paint.setColor(Style.ORANGE_COLOR);
					float rx = i * colW + border;
					// A value at min maps to colHeight + border, the bottom, and one at max maps
					// to border, the top; with colHeight 200, border 20 and val/diff 0.25, ry =
					// -50 + 200 + 20 = 170.
					float ry = (-1 * val / diff) * colHeight + colHeight + border;
					float rw = colW - 1;
					// The bottom edge reaches height - border + 1, so bars run down into the
					// bottom padding.
					float rh = height - (border - 1);
					canvas.drawRect(rx, ry, rx + rw, rh, paint);
					paint.setColor(Color.WHITE);
					// Values of exactly zero get no number above their bar.
					if (values[i] != 0) {
						float cx = rx + colW / 2;
						float cy = ry - 4;
						canvas.drawText(Style.formatFloat(values[i]), cx, cy, paint);
					}
				}
			} else {
				float colW = (width - 2 * border) / values.length;
				// Half a column, so each point sits at the center of its column.
				float colW100 = colW / 2;
				float oldval = 0.0f;
				for (int i = 0; i < values.length; i++) {
					float val = (values[i] - min);
					float divval = val / diff;
					float newval = divval * colHeight;
					if (i > 0) {
						float x1 = (i - 1) * colW + border + 1 + colW100;
						// Uses the same mapping as the bars: a scaled value of 0 gives colHeight +
						// border, and a value of colHeight gives border.
						float y1 = colHeight - (oldval - border);
						float x2 = i * colW + border + 1 + colW100;
						float y2 = colHeight - (newval - border);
						canvas.drawLine(x1, y1, x2, y2, paint);
					}
					// The first point only records its height; segments start from the second
					// point.
					oldval = newval;
				}
			}
		}
	}

	/**
	 * With an empty array the loop never runs and the starting value is returned.
	 */
	private float getMax() {
		float max = Integer.MIN_VALUE;
		for (int i = 0; i < values.length; i++) {
			if (values[i] > max)
				max = values[i];
		}
		return max;
	}

	private float getMin() {
		float min = Integer.MAX_VALUE;
		for (int i = 0; i < values.length; i++) {
			if (values[i] < min) {
				min = values[i];
			}
		}
		return min;
	}
}
