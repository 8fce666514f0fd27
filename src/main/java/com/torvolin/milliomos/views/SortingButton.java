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

public class SortingButton extends Button {

    public enum SortingButtonStatus {
        NONE, UP, DOWN, NO_ARROW
    }

    protected Paint trilangePaint;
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
                Integer noArrow = a.getInteger(0, 0);
                if (noArrow == 1) status = SortingButtonStatus.NO_ARROW;
            } finally {
                a.recycle();
            }
        }

        setAllCaps(false);
        trilangePaint = new Paint();
        trilangePaint.setStyle(Paint.Style.FILL);
        trilangePaint.setAntiAlias(true);
        trilangePaint.setColor(Color.WHITE);
    }

    public void rotateStatus() {
        if (status == SortingButtonStatus.NONE) {
            status = SortingButtonStatus.DOWN;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ArrayList<Point> points;

        points = new ArrayList<Point>();
        int triangleLenght = getHeight() / 4 * 3;
        if (status == SortingButtonStatus.UP) {
            points.add(new Point(getWidth() - triangleLenght, triangleLenght));
            points.add(new Point(getWidth() - triangleLenght/2, getHeight()/4));
            points.add(new Point(getWidth(), triangleLenght));
            trilangePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            drawTrilange(points, canvas);
        } else if (status == SortingButtonStatus.DOWN) {
            points.add(new Point(getWidth() - triangleLenght, getHeight() / 4));
            points.add(new Point(getWidth() - triangleLenght/2, triangleLenght));
            points.add(new Point(getWidth(), getHeight() / 4));
            trilangePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            drawTrilange(points, canvas);
        } else if (status == SortingButtonStatus.NONE) {

        }
    }

    protected void drawTrilange(ArrayList<Point> points, Canvas canvas) {
        Point firstPoint = points.get(0);
        Path trilange = new Path();
        trilange.moveTo(firstPoint.x, firstPoint.y);

        Point pActual;
        for(int i=1; i<points.size(); i++) {
            pActual = points.get(i);
            trilange.lineTo(pActual.x, pActual.y);
        }

        trilange.lineTo(firstPoint.x, firstPoint.y);
        canvas.drawPath(trilange, trilangePaint);
    }
}
