/*
 * Draws the word "Statistics" one character at a time in orange, framed by two stroked line paths
 * that leave a gap where the text sits. A layout attribute read at construction chooses the shape.
 * In the horizontal shape the letters run along the top edge between two corner brackets. In the
 * vertical shape the letters stack down the right side between a top and a bottom bracket. Every
 * position is recomputed from the view's width and height on each draw.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.torvolin.milliomos.R;
import com.torvolin.milliomos.util.Style;

public class StatLabelView extends View {

    /**
     * Set only by init. It is true only when the horizontal attribute equals 1.
     */
    private Boolean horizontal = false;

    public StatLabelView(Context context) {
        super(context);
        init(null);
    }

    public StatLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    
    public void init(AttributeSet attrs) {        
        TypedArray a=getContext().getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.StatLabelView,
            0, 0);

        try {
            // A missing attribute reads as 0, which selects the vertical layout.
            int h = a.getInteger(R.styleable.StatLabelView_horizontal, 0);
            horizontal = h == 1;
        } finally {
            // Recycling in finally releases the TypedArray even if reading the attribute throws.
            a.recycle();
        }
        setBackgroundColor(Color.TRANSPARENT);
    }       
    
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        //Statistics
        String orangeString = "Statistics";
        float oTextSize = Style.scaleUp(18.0f);
        Path orangeBorderPath = new Path();
        Path orangeAccentPath = new Path();

        Paint textPaint = new Paint();
        textPaint.setColor(Style.ORANGE_COLOR);
        textPaint.setTextSize(oTextSize);
        textPaint.setStrokeWidth(Style.scaleUp(0.5f));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);

        Paint paint = new Paint();
        paint.setColor(Style.ORANGE_COLOR);
        paint.setStrokeWidth(Style.BORDER_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        orangeBorderPath.reset();
        orangeAccentPath.reset();

        if(horizontal) {
            float oTextDistanceX = 1.0f;
            // The letters share the middle 40% of the width, split into length + 1 slots. With 10
            // characters and w = 500, each slot is 200 / 11 ≈ 18.2, so the first letter starts
            // near x = 169.
            float oCharacterDistanceX = (0.4f*w)/(orangeString.length() + 1);
            // Half the border width is inset because a stroke is centred on its path, and this
            // keeps the whole line inside the view.
            orangeBorderPath.moveTo(Style.BORDER_WIDTH/2, h);
            // y = oTextSize / 2 puts the rule about halfway up text whose baseline sits at
            // oTextSize.
            orangeBorderPath.lineTo(Style.BORDER_WIDTH/2, oTextSize/2);
            orangeBorderPath.lineTo(0.3f*w, oTextSize/2);
            orangeAccentPath.moveTo(0.7f*w, oTextSize/2);
            orangeAccentPath.lineTo(w -Style.BORDER_WIDTH/2, oTextSize/2);
            orangeAccentPath.lineTo(w -Style.BORDER_WIDTH/2, h);

            for(int i = 0; i < orangeString.length(); i++) {
                String c = orangeString.substring(i, i + 1);
                canvas.drawText(c, 0.3f*w + oTextDistanceX + (i+1) * oCharacterDistanceX, oTextSize, textPaint);
            }
        }else{
            // The widest single character sets the width of the text column, so narrower letters
            // can be centred within it.
            float maxWidth = 0.0f;

            for(int i = 0; i < orangeString.length(); i++) {
                String c = orangeString.substring(i, i + 1);
                float length = textPaint.measureText(c);
                if(maxWidth < length) maxWidth = length;
            }

            orangeBorderPath.moveTo(Style.BORDER_WIDTH/2, Style.BORDER_WIDTH/2);
            // The vertical segment runs through the centre of the text column.
            orangeBorderPath.lineTo(w - maxWidth/2 + Style.BORDER_WIDTH/2, Style.BORDER_WIDTH/2);
            orangeBorderPath.lineTo(w - maxWidth/2 + Style.BORDER_WIDTH/2, 0.2f*h);
            orangeAccentPath.moveTo(w - maxWidth/2 + Style.BORDER_WIDTH/2, 0.8f*h);
            orangeAccentPath.lineTo(w- maxWidth/2 + Style.BORDER_WIDTH/2, h-Style.BORDER_WIDTH/2);
            orangeAccentPath.lineTo(Style.BORDER_WIDTH/2, h-Style.BORDER_WIDTH/2);

            // The letters fill the gap between 0.2h and 0.8h. With h = 440, each slot is 264 / 11
            // = 24, so the baselines fall at 112 through 328.
            float oCharacterDistanceY = (0.6f*h)/(orangeString.length() + 1);

            for(int i = 0; i < orangeString.length(); i++) {
                String c = orangeString.substring(i, i + 1);
                float length = textPaint.measureText(c);
                // This offset centres each letter within the column.
                float oTextDistanceX = (maxWidth - length)/2;
                canvas.drawText(c, w - maxWidth + oTextDistanceX, 0.2f*h + (i+1)*oCharacterDistanceY, textPaint);
            }
        }

        canvas.drawPath(orangeBorderPath, paint);
        canvas.drawPath(orangeAccentPath, paint);
    }
}
