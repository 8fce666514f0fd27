/*
 * A button drawn as a pointed hexagon: a blue outer shape, an inner shape filled in glowColor, and
 * the text on top. Changing glowColor through setGlowColor or blinkWithColor repaints the inner
 * area. The two text setters colour a two-part label with separate spans.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.torvolin.milliomos.util.Style;

public class BorderedButton extends Button
{
	protected Paint borderPaint;
	protected Integer glowColor;
	protected Handler animator;
	
	
	/**
	 * Receives a single call once the delay started by blinkWithColor has passed.
	 */
	public static abstract class BorderedButtonBlinkingCallback
	{
		public abstract void blinkingFinished();
	}
	
	public BorderedButton(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
		init();
	}
	
	public BorderedButton(Context context, AttributeSet attrs)
	{
		super( context, attrs );
		init();
	}
	
	public BorderedButton(Context context)
	{
		super( context );
		init();
	}
	
	public void init()
	{
		// Keeps the current vertical padding and sets 25 scaled units on each side, which keeps
		// the text off the pointed ends.
		setPadding( Style.scaleUp( 25 ), getPaddingTop(), Style.scaleUp( 25 ), getPaddingBottom() );
		setAllCaps( false );
		
		glowColor = Style.BLACK_COLOR;
		setBackgroundColor( Color.TRANSPARENT );
		setTextColor( Style.WHITE_COLOR );
		
		borderPaint = new Paint();
		borderPaint.setColor( Style.BLUE_COLOR );
		borderPaint.setStyle( Paint.Style.FILL );
		borderPaint.setFilterBitmap( true );
		borderPaint.setAntiAlias( true );
		
		// Both the TextView and the View minimum heights are zeroed, so a theme minimum cannot
		// keep the shape taller than its content.
		setMinHeight( 0 );
		setMinimumHeight( 0 );
	}
	
	public Integer getGlowColor()
	{
		return glowColor;
	}
	
	public void setGlowColor(int glowColor)
	{
		this.glowColor = glowColor;
		// invalidate queues a redraw, so onDraw fills the inner shape with the new colour.
		invalidate();
	}
	
	public void setQuestionText(String text1, String text2)
	{
		// The left padding drops to 10 scaled units and stays that way when the text is changed
		// later.
		setPadding( Style.scaleUp( 10 ), getPaddingTop(), Style.scaleUp( 25 ), getPaddingBottom() );
		SpannableString buttonText = new SpannableString(text1 + " " + text2);
		// The spans cover text1 and text2 but not the space between them. For example, "A:" and
		// "Paris" make "A: Paris", with characters 0–2 in orange and 3–8 in white.
		buttonText.setSpan( new ForegroundColorSpan( Style.ORANGE_COLOR ), 0, text1.length(), 0 );
		buttonText.setSpan( new ForegroundColorSpan( Style.WHITE_COLOR ), text1.length() + 1, text1.length() + 1 + text2.length(), 0 );
		
		setText( buttonText, TextView.BufferType.SPANNABLE );
	}
	
	public void blinkWithColor(Integer color, final BorderedButtonBlinkingCallback callback)
	{
		// The colour stays after the delay, because this method never restores the previous one.
		setGlowColor( color );
		
		if(null != callback)
		{
			// A new Handler binds to the calling thread's Looper, so this must be called from a
			// thread that has one, such as the UI thread.
			animator = new Handler();
			
			animator.postDelayed( new Runnable()
			{
				protected Integer times = 0;
				
				@Override
				public void run()
				{
					// The callback runs once, about 1000 ms after the colour change.
					animator.removeCallbacks( this );
					callback.blinkingFinished();
				}
			}, 1000 );
		}
	}
	public void setColoredText(String text1, String text2)
	{
		setColoredText(text1,text2,Style.ORANGE_COLOR,Style.WHITE_COLOR);
	}
	
	/**
	 * Uses the same split colouring as setQuestionText, but with colours chosen by the caller and
	 * without changing the padding.
	 */
	public void setColoredText(String text1, String text2, Integer color1, Integer color2)
	{
		SpannableString buttonText = new SpannableString(text1 + " " + text2);
		buttonText.setSpan( new ForegroundColorSpan( color1 ), 0, text1.length(), 0 );
		buttonText.setSpan( new ForegroundColorSpan( color2 ), text1.length() + 1, text1.length() + 1 + text2.length(), 0 );
		
		setText( buttonText, TextView.BufferType.SPANNABLE );
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = this.getWidth();
		float h = this.getHeight();
		
		float marginArea = (float)Math.ceil( h / 2.f );
		
		Paint glowPaint = new Paint();
		glowPaint.setColor( glowColor );
		glowPaint.setStyle( Paint.Style.FILL );
		glowPaint.setFilterBitmap( true );
		glowPaint.setAntiAlias( true );
		
		Path myPath = new Path();
		myPath.reset();
		
		myPath.moveTo( 0, marginArea );
		myPath.lineTo( marginArea, 0 );
		myPath.lineTo( w - marginArea, 0 );
		myPath.lineTo( w, marginArea );
		myPath.lineTo( w - marginArea, h );
		myPath.lineTo( marginArea, h );
		myPath.close();
		
		Path newPath = new Path();
		newPath.reset();
		
		float rootOfTwoCeil = (float)(Math.sqrt( 2 ) * Style.BORDER_WIDTH / 2.0);
		
		float borderRemoved = Style.BORDER_WIDTH - rootOfTwoCeil;
		
		newPath.moveTo( Style.BORDER_WIDTH, marginArea );
		newPath.lineTo( marginArea + borderRemoved, rootOfTwoCeil );
		newPath.lineTo( w - marginArea - borderRemoved, rootOfTwoCeil );
		newPath.lineTo( w - Style.BORDER_WIDTH, marginArea );
		newPath.lineTo( w - marginArea - borderRemoved, h - rootOfTwoCeil );
		newPath.lineTo( marginArea + borderRemoved, h - rootOfTwoCeil );
		newPath.close();
		
		canvas.drawPath( myPath, borderPaint );
		canvas.drawPath( newPath, glowPaint );
		super.onDraw( canvas );
	}
}
