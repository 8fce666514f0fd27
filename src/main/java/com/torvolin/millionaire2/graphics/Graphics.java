/*
 * A custom Android view that keeps the current screen size in static fields, rebuilds every
 * size-dependent resource when that size changes, and draws the scene picked by the engine's state
 * over a background. onSizeChanged saves the previous size, updates the orientation and calls
 * generate, which builds sizes, bitmaps, paints and buttons in that order. It then computes shifts
 * from the old size and requests a redraw. onDraw paints the background first and then dispatches
 * on Engine.getState(), and several game states share one scene.
 */
package com.torvolin.millionaire2.graphics;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.view.View;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.objects.Bitmaps;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.objects.Size;
import com.torvolin.millionaire2.scenes.AfterScene;
import com.torvolin.millionaire2.scenes.DifficultScene;
import com.torvolin.millionaire2.scenes.GameScene;
import com.torvolin.millionaire2.scenes.HighscoreScene;
import com.torvolin.millionaire2.scenes.KeyboardScene;
import com.torvolin.millionaire2.scenes.LanguagesScene;
import com.torvolin.millionaire2.scenes.MainScene;
import com.torvolin.millionaire2.scenes.MoveingScene;
import com.torvolin.millionaire2.scenes.ThemeScene;

import java.io.IOException;

public class Graphics extends View {
	/**
	 * Static so other classes can read the size without a view reference; these values hold until
	 * the first onSizeChanged.
	 */
	private static int w = 240;
	private static int h = 320;
	private static int oldw = 240;
	private static int oldh = 320;
	
	public Graphics(Context context) {
		super(context);
	}
    
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w,h,oldw,oldh);
		// The previous size is kept before being overwritten because Shift.calculate needs it
		// after generate.
		Graphics.oldw=Graphics.w;
		Graphics.oldh=Graphics.h;
		Graphics.w=w;
		Graphics.h=h;
		// Orientation is updated before generate because Paints.generate and getRateH branch on
		// it.
		Engine.setOrientation(this.getResources().getConfiguration().orientation);
		this.generate();
		Shift.calculate(Graphics.oldw,Graphics.oldh);
		invalidate();
	}
	
	public void generate(){
		try {
			// The level line sits at 77.5% of the width, e.g. 240 wide gives 186.
			GameScene.setXLevelLine((int)(0.775f*this.getW()));
			// Paints.generate reads the background bitmap and the menu size, so Size and Bitmaps
			// must be generated before it.
			Size.generate();
			Bitmaps.generate();
			Paints.generate();
			Button.generate();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDraw(Canvas cv) {
		super.onDraw(cv);
		drawBackground(cv);
		switch (Engine.getState()) {
		case Moveing:
			MoveingScene.draw(cv);
			break;
		case Language:
			LanguagesScene.draw(cv);
			break;
		case Main:
			MainScene.draw(cv);
			break;
		case HighScore:
			HighscoreScene.draw(cv);
			break;
		case Difficult:
			DifficultScene.draw(cv);
			break;
		case Game:
			GameScene.draw(cv);
			break;
		case Game_Marked:
			GameScene.draw(cv);
			break;
		case Game_Result:
			GameScene.draw(cv);
			break;
		case Game_Stop:
			GameScene.draw(cv);
			break;
		case After:
			AfterScene.draw(cv);
			break;
		case DifficultAfter:
			DifficultScene.draw(cv);
			break;
		case Keyboard:
			KeyboardScene.draw(cv);
			break;
		case Theme:
			ThemeScene.draw(cv);
			break;
		}
	}
	
	private void drawBackground(Canvas cv){
		if(Engine.getOrientation()==Configuration.ORIENTATION_PORTRAIT){
			// In portrait the background is centred vertically: with a screen 320 high and a
			// bitmap 280 high, its top lands at (320-280)/2=20.
			cv.drawBitmap(Bitmaps.getBackground(), 0, (Graphics.h-Bitmaps.getBackground().getHeight())/2, Paints.getBitmaps());	
		}else{
			// In landscape the bitmap is drawn through the rotation matrix built in
			// Paints.generate.
			cv.drawBitmap(Bitmaps.getBackground(), Paints.getRot90(), Paints.getBitmaps());
		}
	}

	public static int getW() {
		return w;
	}
	
	public static int getH() {
		return h;
	}
	
	// scales the height by a fixed aspect ratio compared with the screen's
	public static int getRateH() {
		if(Engine.getOrientation()==Configuration.ORIENTATION_PORTRAIT){
			return (int)(getH()*(  1.1791666666666667/( (getH()*1.0)/getW()  ) ) 	);
		}else{
			return (int)(getH()*(  0.484375/( (getH()*1.0)/getW()  ) ) 	);
		}
	}

	public static void setW(int w) {
		Graphics.w = w;
	}

	public static void setH(int h) {
		Graphics.h = h;
	}
	
	
}
