/*
 * A RelativeLayout that draws a vertical blue line of BORDER_WIDTH down its left edge, on top of
 * its own drawing.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torvolin.milliomos.util.Style;

public class RelativeLayoutWithLeftBorder extends RelativeLayout {

	public RelativeLayoutWithLeftBorder(Context context) {
		super(context);
	}

	public RelativeLayoutWithLeftBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutWithLeftBorder(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing the layout first puts the line over its background.
		super.onDraw(canvas);
		// ViewGroups start with willNotDraw set, so this method runs only once drawing is enabled,
		// for example by a background.
		Paint paint = new Paint();
		paint.setColor(Style.BLUE_COLOR);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(Style.BORDER_WIDTH);
		// The stroke is centered on x = 0, so only half of its width falls inside the view.
		canvas.drawLine(0, 0, 0, this.getHeight(), paint);
	}

}
