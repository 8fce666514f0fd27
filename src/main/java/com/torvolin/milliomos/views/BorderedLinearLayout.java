/*
 * A linear layout whose own drawing fills a pointed hexagon in black and outlines it in blue,
 * BORDER_WIDTH thick, behind its children.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torvolin.milliomos.util.Style;

public class BorderedLinearLayout extends LinearLayout
{
	public BorderedLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
		init();
	}
	
	public BorderedLinearLayout(Context context, AttributeSet attrs)
	{
		super( context, attrs );
		init();
	}
	
	public BorderedLinearLayout(Context context)
	{
		super( context );
		init();
	}
	
	public void init()
	{
		setBackgroundColor( Color.TRANSPARENT );
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = this.getWidth();
		int h = this.getHeight();
		Paint p = new Paint();
		
		float marginArea = (float)Math.ceil( h / 2.f );
		
		p.setColor( Style.BLACK_COLOR );
		p.setStyle( Paint.Style.FILL );
		
		Path myPath = new Path();
		myPath.reset();
		// The vertices are inset by half the border width because a stroke is centred on its path,
		// which keeps the whole outline inside the view. The tips use integer h / 2, e.g. 30 for a
		// height of 61, where marginArea is 31.
		myPath.moveTo( Style.BORDER_WIDTH / 2.f, h / 2 );
		myPath.lineTo( marginArea, Style.BORDER_WIDTH / 2.f );
		myPath.lineTo( w - marginArea, Style.BORDER_WIDTH / 2.f );
		
		myPath.lineTo( w - Style.BORDER_WIDTH / 2.f, h / 2 );
		myPath.lineTo( w - marginArea, h - Style.BORDER_WIDTH / 2.f );
		myPath.lineTo( marginArea, h - Style.BORDER_WIDTH / 2.f );
		myPath.lineTo( Style.BORDER_WIDTH / 2.f, h / 2 );
		
		canvas.drawPath( myPath, p );
		// The fill above works without a closed path, but closing it before the stroke makes the
		// last corner a proper join.
		myPath.close();
		
		p.setColor( Style.BLUE_COLOR );
		p.setStrokeWidth( Style.BORDER_WIDTH );
		
		p.setStyle( Paint.Style.STROKE );
		
		canvas.drawPath( myPath, p );
		super.onDraw( canvas );
		
	}
}
