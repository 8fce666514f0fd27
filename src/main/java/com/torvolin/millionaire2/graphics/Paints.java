/*
 * Holds shared Paint and Matrix objects in static fields, builds them in generate from the screen
 * size, the orientation and the already generated bitmaps and sizes, and hands them out through
 * getters. The Paint and Matrix fields are null until generate runs, and generate must follow
 * Size.generate and Bitmaps.generate. It also offers helpers that centre text vertically and that
 * draw one stand-alone centred word.
 */
package com.torvolin.millionaire2.graphics;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.objects.Bitmaps;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.objects.Size;
import com.torvolin.millionaire2.scenes.GameScene;

public class Paints {
	
	private static int color;
	private static Paint bitmaps;
	private static Matrix rot90;
	private static Paint menu_buttons_font;
	private static Paint highscore_font;
	private static Paint x;
	private static Matrix level_line;
	
	// COLORS
	public static final int yellow=Color.parseColor("#ffbc03");
	public static final int gray=Color.rgb(198, 198, 198);
	
	public static void generate(){
		color=Color.parseColor("#3b92b9");
		
		bitmaps=new Paint();
		bitmaps.setAntiAlias(true);
		
		rot90=new Matrix();
		rot90.reset();
		rot90.setRotate(90f, 0f, 0f);
		// Rotating 90 degrees about the origin puts the image left of x=0, so shifting by its
		// height brings it back and the extra (w-height)/2 centres it; e.g. width 480 and bitmap
		// height 400 give a shift of 440.
		rot90.postTranslate(Bitmaps.getBackground().getHeight()+(Graphics.getW()-Bitmaps.getBackground().getHeight())/2, 0);
		
		level_line = new Matrix();
		level_line.reset();
		// Only the rotation is stored; getLevelLine adds the position to a copy on each call.
		level_line.setRotate(-90f, 0f, 0f);
		
		menu_buttons_font=new Paint();
		menu_buttons_font.setAntiAlias(true);
		menu_buttons_font.setColor(gray);
		menu_buttons_font.setTextAlign(Paint.Align.CENTER);
		// Text size is the menu button height divided by 2.25, e.g. a height of 90 gives 40.
		menu_buttons_font.setTextSize((float)(Size.getSize(Size.Type.menu).getHeight()/2.25));
		
		x=new Paint();
		x.setAntiAlias(true);
		x.setColor(Color.RED);
		// The stroke scales with the width: 240 wide gives 1.2.
		x.setStrokeWidth(Graphics.getW()/200f);
		x.setAlpha(170);
		
		highscore_font=new Paint();
		highscore_font.setAntiAlias(true);
		highscore_font.setColor(gray);
		if(Engine.getOrientation()==Configuration.ORIENTATION_PORTRAIT){
			// Portrait uses rateH*0.035 and landscape uses rateH*0.05; e.g. a rate of 283 gives
			// about 9.9 in portrait.
			highscore_font.setTextSize(Graphics.getRateH()*0.1f*0.5f*0.7f);
			
		}else{
			highscore_font.setTextSize(Graphics.getRateH()*0.1f*0.5f);
		}
		
	}

	public static int getColor() {
		return color;
	}

	public static Paint getBitmaps() {
		return bitmaps;
	}

	public static Matrix getRot90() {
		return rot90;
	}
	
	public static Paint getMenu_buttons_font(){
		return menu_buttons_font;
	}
	
	/**
	 * The mini type reuses the menu font, and any type not listed returns null, so callers must
	 * pass one of these three.
	 */
	public static Paint getButtonFont(Size.Type size){
		switch(size){
		case menu:
			return menu_buttons_font;
		case highscore_line:
			return highscore_font;
		case mini:
			return menu_buttons_font;
		}
		return null;
	}
	
	
	public static float getFontCenter(Paint p){
		// Ascent is negative and descent positive, so minus their half-sum is the offset that puts
		// the text's visual middle on a given y; e.g. ascent -30 and descent 8 give 11.
		return -(p.descent()+p.ascent())/2;
	}
	
	public static float getButtonFontCenter(Size.Type size){
		return -(getButtonFont(size).descent()+getButtonFont(size).ascent())/2;
	}
	
	public static Paint getHighscoreFont(){
		return highscore_font;
	}
	
	// a word in the middle of a picture that is a button by itself, saying what it does
	public static void drawWord(Canvas cv, String word, float x, float y, float size) {
		// A fresh Paint is built on each call, so the size and colour here leave the shared paints
		// untouched.
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(size);
		cv.drawText(word, x, y + getFontCenter(p), p);
	}

	public static Paint getX(){
		return x;
	}
	
	public static Matrix getLevelLine(){
		// The stored rotation is copied so the translation never builds up on it; x is the level
		// line minus half the main-line bitmap height, and y is the screen bottom plus the game
		// page's shift.
		Matrix temp = new Matrix(level_line);
		temp.postTranslate(GameScene.getXLevelLine()-Bitmaps.getButtonMainLine().getHeight()/2,Graphics.getH()+Shift.GAME_PAGE.getY());
		return temp;
	}
}
