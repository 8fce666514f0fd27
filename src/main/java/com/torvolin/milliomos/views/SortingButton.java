package com.torvolin.milliomos.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.Button;

import com.torvolin.milliomos.R;

import java.util.ArrayList;

/**
 * Button that draws a white triangle at its right edge to show the sort direction. Only UP and
 * DOWN draw anything, so NONE and NO_ARROW look the same.
 */
public class SortingButton extends Button {

    public enum SortingButtonStatus {
        NONE, UP, DOWN, NO_ARROW
    }

    protected Paint trianglePaint;
    protected SortingButtonStatus status = SortingButtonStatus.NONE;

    public SortingButton(Context context) {
        super(context);
        init(null);
    }

    public SortingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SortingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public SortingButtonStatus getStatus() {
        return status;
    }

    public void setStatus(SortingButtonStatus status) {
        this.status = status;
        invalidate();
    }

    protected void init(AttributeSet attrs) {
        setBackgroundColor(Color.TRANSPARENT);
        if (attrs!=null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.SortingButton,
                    0, 0);

            try {
                int noArrow = a.getInteger(R.styleable.SortingButton_noArrow, 0);
                // Only the value 1 selects NO_ARROW. Any other value, or no attribute, leaves the
                // status at NONE.
                if (noArrow == 1) status = SortingButtonStatus.NO_ARROW;
            } finally {
                a.recycle();
            }
        }

        setAllCaps(false);
        trianglePaint = new Paint();
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(Color.WHITE);
    }

    /**
     * Only NONE moves to DOWN. UP, DOWN and NO_ARROW are left as they are, so repeated calls never
     * toggle the direction.
     */
    public void rotateStatus() {
        if (status == SortingButtonStatus.NONE) {
            status = SortingButtonStatus.DOWN;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The label is drawn first so the triangle paints over it.
        super.onDraw(canvas);
        ArrayList<Point> points;

        points = new ArrayList<Point>();
        // Integer division runs before the multiply. For a height of 50 this gives 12 * 3 = 36, so
        // the triangle spans y 12..36 and x width-36..width.
        int triangleLength = getHeight() / 4 * 3;
        if (status == SortingButtonStatus.UP) {
            points.add(new Point(getWidth() - triangleLength, triangleLength));
            points.add(new Point(getWidth() - triangleLength/2, getHeight()/4));
            points.add(new Point(getWidth(), triangleLength));
            trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            drawTriangle(points, canvas);
        } else if (status == SortingButtonStatus.DOWN) {
            points.add(new Point(getWidth() - triangleLength, getHeight() / 4));
            points.add(new Point(getWidth() - triangleLength/2, triangleLength));
            points.add(new Point(getWidth(), getHeight() / 4));
            trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            drawTriangle(points, canvas);
        } else if (status == SortingButtonStatus.NONE) {

        }
    }

    /**
     * Needs at least one point, because get(0) throws on an empty list.
     */
    protected void drawTriangle(ArrayList<Point> points, Canvas canvas) {
        Point firstPoint = points.get(0);
        Path triangle = new Path();
        triangle.moveTo(firstPoint.x, firstPoint.y);

        Point pActual;
        for(int i=1; i<points.size(); i++) {
            pActual = points.get(i);
            triangle.lineTo(pActual.x, pActual.y);
        }

        triangle.lineTo(firstPoint.x, firstPoint.y);
        canvas.drawPath(triangle, trianglePaint);
    }
}
