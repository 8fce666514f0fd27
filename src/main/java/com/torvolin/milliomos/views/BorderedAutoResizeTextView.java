/*
 * Draws an auto-sizing text label inside a flat hexagon with pointed left and right ends. A blue
 * hexagon is filled first, then a slightly smaller one is filled over it in glowColor so that only
 * a thin blue rim shows, and the text is drawn last, on top. Each point reaches inward by half the
 * view height, and the side padding keeps the text clear of the points.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.torvolin.milliomos.util.Style;

public class BorderedAutoResizeTextView extends AutoResizeTextView
{
	private Paint borderPaint;
	private Integer glowColor;
	
	public BorderedAutoResizeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
		init();
	}
	
	public BorderedAutoResizeTextView(Context context, AttributeSet attrs)
	{
		super( context, attrs );
		init();
	}
	
	public BorderedAutoResizeTextView(Context context)
	{
		super( context );
		init();
	}
	
	private void init()
	{
		// The padding is scaled by the Style density, so Style.initWithContext must already have
		// run; otherwise the padding is 0.
		setPadding( Style.scaleUp(30), Style.scaleUp(0), Style.scaleUp(30), Style.scaleUp(0) );
		glowColor = Style.BLACK_COLOR;
		setBackgroundColor( Color.TRANSPARENT );
		setTextColor( Style.WHITE_COLOR );
		
		borderPaint = new Paint();
		borderPaint.setColor( Style.BLUE_COLOR );
		borderPaint.setStyle( Paint.Style.FILL );
		borderPaint.setFilterBitmap( true );
		borderPaint.setAntiAlias( true );
	}
	
	public float getMarginDistance()
	{
		// Gives the same value that onDraw uses as the horizontal depth of each pointed end, e.g.
		// a height of 61 gives 31.
		return (float)Math.ceil(getHeight() / 2.f);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = this.getWidth();
		float h = this.getHeight();
		
		float marginArea = (float)Math.ceil(h / 2.f);
		
		Paint glowPaint = new Paint();
		glowPaint.setColor( glowColor );
		glowPaint.setStyle( Paint.Style.FILL );
		
		Path myPath = new Path();
		myPath.reset();
		
		myPath.moveTo( 0, marginArea );
		myPath.lineTo( marginArea, 0 );
		myPath.lineTo( w - marginArea, 0 );
		myPath.lineTo( w, marginArea );
		myPath.lineTo( w - marginArea, h );
		myPath.lineTo( marginArea, h );
		myPath.lineTo( 0, marginArea );
		
		Path newPath = new Path();
		newPath.reset();
		
		// The inner hexagon's top and bottom edges sit rootOfTwoCeil (BORDER_WIDTH × √2 / 2)
		// inside the outer ones, and its tips sit BORDER_WIDTH inside. With BORDER_WIDTH 3 these
		// are about 2.12 and 3, and borderRemoved moves the corners about 0.88 further in.
		float rootOfTwoCeil = (float)(Math.sqrt( 2 ) * Style.BORDER_WIDTH / 2.0);
		
		float borderRemoved = Style.BORDER_WIDTH - rootOfTwoCeil;
		
		newPath.moveTo( Style.BORDER_WIDTH, marginArea );
		newPath.lineTo( marginArea + borderRemoved, rootOfTwoCeil );
		newPath.lineTo( w - marginArea - borderRemoved, rootOfTwoCeil );
		newPath.lineTo( w - Style.BORDER_WIDTH, marginArea );
		newPath.lineTo( w - marginArea - borderRemoved, h - rootOfTwoCeil );
		newPath.lineTo( marginArea + borderRemoved, h - rootOfTwoCeil );
		newPath.lineTo( Style.BORDER_WIDTH, marginArea );
		
		canvas.drawPath( myPath, borderPaint );
		canvas.drawPath( newPath, glowPaint );
		// Called after both fills so that the text is painted over the hexagon.
		super.onDraw( canvas );
	}
}
