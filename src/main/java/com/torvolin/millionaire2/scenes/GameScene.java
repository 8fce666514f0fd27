/*
 * Lays out, draws and handles touches for the in-game screen: the question, four answers, stop,
 * the three helps, the pause "next" button, the level marker or ladder, the clock and the audience
 * and phone result panels. createObjects registers every button once, giving each two positions:
 * one laid out around the level line and one spread over the full width. draw runs each frame and
 * reads the visibility flags from Engine.getGame().getVisible() to choose which parts appear, and
 * click maps taps on those same buttons to Game actions. The static xLevelLine must be set through
 * setXLevelLine before createObjects, and draw and click look buttons up by label, so
 * createObjects must run before either. FileTheme.INSTANCE.isOld() decides between shapes drawn in
 * code and bitmaps loaded from the img2 assets.
 */
package com.torvolin.millionaire2.scenes;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.Listener;
import com.torvolin.millionaire2.game.Game;
import com.torvolin.millionaire2.graphics.Buttons;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.graphics.Paints;
import com.torvolin.millionaire2.graphics.Position;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.objects.Bitmaps;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.objects.Size;

import java.io.IOException;

public class GameScene {
	/**
	 * X coordinate that splits the screen into the play area on the left and the level ladder on
	 * the right; it stays 0 until setXLevelLine is called, and createObjects reads it when it
	 * computes every first position.
	 */
	private static int xLevelLine;
	
	/**
	 * Registers all game buttons with Button.create, working from the bottom upward. The first
	 * position of each answer or question uses land_y and the left area before the level line, and
	 * the second uses fractions of getRateH pushed down by port_shift_y.
	 */
	public static void createObjects(){
		int height = Size.getSize(Size.Type.answer).getHeight();
		// minus is a negative gap of 1.25% of the height; subtracting it later adds space between
		// rows, and adding it lifts the bottom row off the edge.
		int minus = (int)(-Graphics.getH() * 0.0125f);
		int land_y = Graphics.getH() - height / 2 + minus;
		// The extra height beyond getRateH, so the fractional y values below are measured from a
		// band that ends at the bottom of the screen.
		int port_shift_y = Graphics.getH() - Graphics.getRateH();
		
		// C and D sit at one quarter and three quarters of the area left of the level line, which
		// centres each in its half; with H=800 and an answer height of 80, land_y is
		// 800-40-10=750.
		Button.create(new Position(GameScene.getXLevelLine() / 4, land_y), new Position(Graphics.getW() / 2, (int)(Graphics.getRateH() * 0.82f + port_shift_y)),
				Size.Type.answer, Labels.labels.Game_answerC, Shift.GAME_PAGE);
		Button.create(new Position(GameScene.getXLevelLine() * 3 /4, land_y), new Position(Graphics.getW() / 2, (int)(Graphics.getRateH() * 0.94f + port_shift_y)),
				Size.Type.answer, Labels.labels.Game_answerD, Shift.GAME_PAGE);
		
		// Moves up one answer height plus the gap: 750-(80+10)=660 for the A/B row.
		land_y -= height - minus;
		Button.create(new Position(GameScene.getXLevelLine() / 4, land_y), new Position(Graphics.getW() / 2, (int)(Graphics.getRateH() * 0.58f + port_shift_y)),
				Size.Type.answer, Labels.labels.Game_answerA, Shift.GAME_PAGE);
		Button.create(new Position(GameScene.getXLevelLine() * 3 /4, land_y), new Position(Graphics.getW() / 2, (int)(Graphics.getRateH() * 0.70f + port_shift_y)),
				Size.Type.answer, Labels.labels.Game_answerB, Shift.GAME_PAGE);
		
		// Moves from the answer row's centre to the question's centre: with a question height of
		// 120, 660-(60+40+10)=550.
		land_y -= Size.getSize(Size.Type.question).getHeight() / 2 + (height ) / 2 - minus;
		Button.create(new Position(GameScene.getXLevelLine() / 2, land_y), new Position(Graphics.getW() / 2, (int)(Graphics.getRateH() * 0.435f + port_shift_y)), 
				Size.Type.question, Labels.labels.Game_question, Shift.GAME_PAGE);
		
		
		// The help row sits one help-height below the top, and stop sits the same distance above
		// the bottom, centred in the panel right of the level line.
		int y_help = Size.getSize(Size.Type.help).getHeight();
		Button.create(new Position(GameScene.getXLevelLine() + (Graphics.getW() - GameScene.getXLevelLine()) / 2, Graphics.getH() - y_help), new Position((int)(Graphics.getW() * 0.8f), (int)(Graphics.getRateH() * 0.29f + port_shift_y)),
				Size.Type.mini, Labels.labels.Game_stop, Shift.GAME_PAGE);
		
		// Three help buttons are placed side by side at 0.5, 1.5 and 2.5 help widths from the
		// level line; the second positions use the same steps from the left edge plus a margin of
		// 1.25% of the width.
		float multi = Graphics.getW() * 0.0125f;
		Button.create(new Position(GameScene.getXLevelLine() + Size.getSize(Size.Type.help).getWidth() / 2, y_help), 
				new Position((int)(Size.getSize(Size.Type.help).getWidth() / 2 + multi), (int)(Graphics.getRateH() * 0.29f + port_shift_y)), Size.Type.help, Labels.labels.Game_halfer, Shift.GAME_PAGE);
		Button.create(new Position((int)(GameScene.getXLevelLine() + Size.getSize(Size.Type.help).getWidth() * 1.5f), y_help), 
				new Position((int)(Size.getSize(Size.Type.help).getWidth() * 1.5f + multi), (int)(Graphics.getRateH() * 0.29f + port_shift_y)), Size.Type.help, Labels.labels.Game_audience, Shift.GAME_PAGE);
		Button.create(new Position((int)(GameScene.getXLevelLine() + Size.getSize(Size.Type.help).getWidth() * 2.5f), y_help), 
				new Position((int)(Size.getSize(Size.Type.help).getWidth() / 2 * 5 + multi), (int)(Graphics.getRateH() * 0.29f + port_shift_y)), Size.Type.help, Labels.labels.Game_phone, Shift.GAME_PAGE);
		// The level marker is centred vertically in the right panel; its second position is
		// centred horizontally with its top at y=0.
		Button.create(new Position(Graphics.getW() - (Graphics.getW() - GameScene.getXLevelLine()) / 2, Graphics.getH() / 2), new Position(Graphics.getW() / 2, Size.getSize(Size.Type.level).getHeight() / 2),
				Size.Type.level, Labels.labels.Game_levelmarker, Shift.GAME_PAGE);
	
			// Both positions are the same, so the pause button lands at 66% width and 80% height
			// either way.
			Button.create(new Position((int)(Graphics.getW() * 0.66), (int)(Graphics.getH() * 0.8f)),new Position((int)(Graphics.getW() * 0.66), (int)(Graphics.getH() * 0.8f)), Size.Type.mini, Labels.labels.Pause_next, Shift.GAME_PAGE);
	}
	
	/**
	 * Paints one frame. The pause branch and the normal branch exclude each other, and within the
	 * normal branch the order of calls sets which items cover which.
	 */
	public static void draw(Canvas cv){
		if (Engine.getOrientation() != Configuration.ORIENTATION_PORTRAIT){
			// Offsets the background by half its overflow so its centre matches the centre of the
			// left area: a 1000-wide image with xLevelLine 600 starts at x=-200 and spans to 800,
			// centred on 300.
			cv.drawBitmap(Bitmaps.getGameBackground(), (Bitmaps.getGameBackground().getWidth() - GameScene.getXLevelLine()) / -2, Shift.GAME_PAGE.getY(), Paints.getBitmaps());
		}
		drawLevelMarker(cv);
		
		// While paused only the next button and the separator line are drawn over the level
		// marker; the clock, helps, question and answers are skipped.
		if (Engine.getGame().getVisible().isPauseElems()){
			if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT)
				Buttons.drawButtonLine(cv, Labels.labels.Pause_next);
			else
				Buttons.drawButtonLine(cv, -(Graphics.getW() - GameScene.getXLevelLine()), Labels.labels.Pause_next);
			Buttons.drawButton(cv, Labels.labels.Pause_next);
			drawMakerLine(cv);
		}else{
			
		// In landscape the stop button's line is given xLevelLine, while the pause button's line
		// is given a negative value equal to the right panel's width.
		if (Engine.getGame().getVisible().isMarkers()){
			if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT)
				Buttons.drawButtonLine(cv, Labels.labels.Game_stop);
			else
				Buttons.drawButtonLine(cv, GameScene.getXLevelLine(), Labels.labels.Game_stop);
			Buttons.drawButton(cv, Labels.labels.Game_stop);
		}
		
		drawHelpButtons(cv);
		
			if (Engine.getGame().getVisible().isMarkers())
				drawClock(cv);
			if (Engine.getGame().getVisible().isAudienceHelp()){
				drawAudience(cv);
			}
			if (Engine.getGame().getVisible().isPhoneHelp()){
				drawPhoneMini(cv);
			}
			// In portrait the answer lines are drawn first, so the answer boxes painted afterwards
			// sit on top of them.
			if (Engine.getGame().getVisible().isQuestionBar() && Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
			Buttons.drawButtonLine(cv, Labels.labels.Game_answerA);
			Buttons.drawButtonLine(cv, Labels.labels.Game_answerB);
			Buttons.drawButtonLine(cv, Labels.labels.Game_answerC);
			Buttons.drawButtonLine(cv, Labels.labels.Game_answerD);
			}
			// Each box shows its text when its flag is set; otherwise, while the question bar is
			// visible, an empty background is drawn in its place, so an answer whose text is
			// hidden still keeps its slot.
			if (Engine.getGame().getVisible().isQuestionText()){
				Buttons.drawButtonQuestion(cv, Labels.labels.Game_question);
			}else if (Engine.getGame().getVisible().isQuestionBar()){
				Buttons.drawButtonBG(cv, Labels.labels.Game_question);
			}
			if (Engine.getGame().getVisible().isAnswerAText()){
				Buttons.drawButtonAnswers(cv, Labels.labels.Game_answerA);
			}else if (Engine.getGame().getVisible().isQuestionBar()){
				Buttons.drawButtonBG(cv, Labels.labels.Game_answerA);
			}
			if (Engine.getGame().getVisible().isAnswerBText()){
				Buttons.drawButtonAnswers(cv, Labels.labels.Game_answerB);
			}else if (Engine.getGame().getVisible().isQuestionBar()){
				Buttons.drawButtonBG(cv, Labels.labels.Game_answerB);
			}
			if (Engine.getGame().getVisible().isAnswerCText()){
				Buttons.drawButtonAnswers(cv, Labels.labels.Game_answerC);
			}else if (Engine.getGame().getVisible().isQuestionBar()){
				Buttons.drawButtonBG(cv, Labels.labels.Game_answerC);
			}
			if (Engine.getGame().getVisible().isAnswerDText()){
				Buttons.drawButtonAnswers(cv, Labels.labels.Game_answerD);
			}else if (Engine.getGame().getVisible().isQuestionBar()){
				Buttons.drawButtonBG(cv, Labels.labels.Game_answerD);
			}
			// The separator is drawn last in this branch so it lies over everything painted before
			// it.
			drawMakerLine(cv);
		}
	}
	
	private static void drawMakerLine(Canvas cv){
		if (FileTheme.INSTANCE.isOld()){
		if (Engine.getOrientation() != Configuration.ORIENTATION_PORTRAIT){
			Paint paint = new Paint();
			paint.setColor(Paints.getColor());
			paint.setStrokeWidth(Graphics.getW() / 250f);
			cv.drawLine(getXLevelLine(), 0f + Shift.GAME_PAGE.getY(), getXLevelLine(), Graphics.getH() + Shift.GAME_PAGE.getY(), paint);
		}
		}else{
			if (Engine.getOrientation() != Configuration.ORIENTATION_PORTRAIT){
				// With three arguments and a non-numeric second one, this is
				// Canvas.drawBitmap(Bitmap, Matrix, Paint), so Paints.getLevelLine() supplies the
				// matrix that places the line image.
				cv.drawBitmap(Bitmaps.getGameLine(), Paints.getLevelLine(), Paints.getBitmaps());
			}
		}
	}
	/**
	 * Portrait shows a horizontal strip around the current level through the public overload;
	 * landscape draws the whole ladder in the right panel.
	 */
	private static void drawLevelMarker(Canvas cv){
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
			Buttons.drawButtonLine(cv, Labels.labels.Game_levelmarker);
			Button button =Button.getTree().get(Labels.labels.Game_levelmarker);
			drawLevelMarker(cv, button.getX(), button.getY(), button.getWidth(), button.getHeight());
		}else{
			// full level ladder to the right of the level line, level 8 in the middle
			cv.drawBitmap(Bitmaps.getlevelbackground(), getXLevelLine(), Shift.GAME_PAGE.getY(), Paints.getBitmaps());
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(0xFF888888);
			int width = Graphics.getW() - getXLevelLine();
			// Text size and row spacing both come from the height: with H=700, margin_y is 20 and
			// rows are 30 px apart, so level 15 sits 210 px above centre and level 1 sits 210 px
			// below.
			int margin_y = Graphics.getH() / 35;
			float mult = 0.35f;
			int cent_x = (int)(getXLevelLine() + (width * mult));
			int shift_x = (int)(width * 0.1f);
			int center_y = (int)((Graphics.getH() / 2) + Shift.GAME_PAGE.getY());
			paint.setTextSize(margin_y);
			paint.setColor(Paints.yellow);
			paint.setTextAlign(Paint.Align.RIGHT);

			drawLevelMarkerBG(cv, 8, center_y);
			// Row 8 is paired with getMoney(7), so the money text is indexed by level number minus
			// one throughout the ladder.
			cv.drawText(Integer.toString(8), cent_x, center_y + Paints.getFontCenter(paint), paint);
			paint.setTextAlign(Paint.Align.LEFT);
			cv.drawText(Labels.getMoney(7), cent_x + shift_x, center_y + Paints.getFontCenter(paint), paint);
			// Each pass draws one row above and one row below the centre, so seven passes cover
			// levels 9-15 and 7-1; the highlight is drawn before the text so the text stays
			// visible on it.
			for (int i = 1; i < 8; i++){
				drawLevelMarkerBG(cv, 8 + i, (int)(center_y + -1.5f * margin_y * i));
				drawLevelMarkerBG(cv, 8 - i, (int)(center_y + + 1.5f * margin_y * i));
				// Rows 5, 10 and 15 are drawn gray and all others yellow; the colour is set again
				// before every row because the paint is shared.
				if (8+i == 5 || 8+i == 10 || 8+i == 15)
				{
					paint.setColor(Paints.gray);
				}else{
					paint.setColor(Paints.yellow);
				}
				paint.setTextAlign(Paint.Align.RIGHT);
				cv.drawText(Integer.toString(8 + i), cent_x, center_y + Paints.getFontCenter(paint) + (-1.5F * margin_y * i), paint);
				paint.setTextAlign(Paint.Align.LEFT);
				cv.drawText(Labels.getMoney(7 + i), cent_x + shift_x, center_y + Paints.getFontCenter(paint) + (-1.5F * margin_y * i), paint);
				if (8-i == 5 || 8-i == 10 || 8-i == 15)
				{
					paint.setColor(Paints.gray);
				}else{
					paint.setColor(Paints.yellow);
				}
				paint.setTextAlign(Paint.Align.RIGHT);
				cv.drawText(Integer.toString(8 - i), cent_x,  center_y + Paints.getFontCenter(paint) + (1.5F * margin_y * i), paint);
				paint.setTextAlign(Paint.Align.LEFT);
				cv.drawText(Labels.getMoney(7 - i), cent_x + shift_x,  center_y + Paints.getFontCenter(paint) + (1.5F * margin_y * i), paint);
			}
		}
	}
	/**
	 * Draws the level background behind row i only when i equals getLevel(), at 57.5% across the
	 * right panel, so exactly one ladder row is highlighted when the level is 1 to 15 and none
	 * otherwise.
	 */
	private static void drawLevelMarkerBG(Canvas cv, int i, int y){
		if (i == Engine.getGame().getLevel()){
			Buttons.drawButtonBG(cv, (int)(getXLevelLine() + (Graphics.getW() - getXLevelLine()) * 0.575f) , y,  Size.Type.level);
		}
	}
	
	/**
	 * While paused, only the next button responds. Otherwise each label is tested on its own
	 * rather than with else-if, so one tap is checked against every button.
	 */
	public static void click(MotionEvent me){
		if (Engine.getGame().getVisible().isPauseElems()){
			if (Listener.isClicked(me, Labels.labels.Pause_next)){
				Engine.getGame().nextLevel();
			}
		}else{
		if (Listener.isClicked(me, Labels.labels.Game_stop)){
			Engine.stop();
		}
		
		// An answer can be picked only while its text is shown, and answers are numbered 1 to 4
		// from A to D for markAnswer.
		if (Listener.isClicked(me, Labels.labels.Game_answerA) && Engine.getGame().getVisible().isAnswerAText()){
			Engine.getGame().markAnswer(1);
		}
		if (Listener.isClicked(me, Labels.labels.Game_answerB) && Engine.getGame().getVisible().isAnswerBText()){
			Engine.getGame().markAnswer(2);
		}
		if (Listener.isClicked(me, Labels.labels.Game_answerC) && Engine.getGame().getVisible().isAnswerCText()){
			Engine.getGame().markAnswer(3);
		}
		if (Listener.isClicked(me, Labels.labels.Game_answerD) && Engine.getGame().getVisible().isAnswerDText()){
			Engine.getGame().markAnswer(4);
		}
		// A help responds only while its isHave flag is still true, matching the red cross
		// drawHelpButton draws once the flag is false.
		if (Listener.isClicked(me, Labels.labels.Game_audience) && Engine.getGame().isHaveAudience){
			Engine.getGame().audience();
		}
		if (Listener.isClicked(me, Labels.labels.Game_halfer) && Engine.getGame().isHaveHalfer){
			Engine.getGame().halfer();
		}
		if (Listener.isClicked(me, Labels.labels.Game_phone) && Engine.getGame().isHavePhone){
			Engine.getGame().phone();
		}
		}
	}
	/**
	 * Draws at most two level cells side by side, each one screen width further left per index,
	 * shifted by Shift.GAME_LEVEL; the number drawn is index plus one and the money text uses the
	 * index itself.
	 */
	public static void drawLevelMarker(Canvas cv, int x, int y, int width, int height){
		Paint paint = new Paint();
		paint.setAntiAlias(true);
			int lvl = Engine.getGame().getLevel();
			// The range starts one below getLevel(), clamped at 0, and stops before getLevel()+1,
			// clamped at Game.LEVELS: level 3 draws indices 2 and 3, and level 0 draws only index
			// 0.
			int i = (lvl - 1) < 0 ? 0 : lvl-1;
			for (; i < ((lvl + 1) > Game.LEVELS ? Game.LEVELS : lvl + 1); i++){
				Buttons.drawButtonBG(cv, (int)(x - Shift.GAME_LEVEL.getX()) - (Graphics.getW() * i), y, Size.Type.level);
				paint.setColor(Color.rgb(185, 185, 185));
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(height / 2F);
				paint.setTypeface(Typeface.DEFAULT);
				// Subtracting half of descent plus ascent from y centres the text vertically on
				// the cell; the number is left-aligned 30% of the cell width left of centre and
				// the money text is centred.
				cv.drawText((i+1) + ".", x - (int)Shift.GAME_LEVEL.getX() - (width / 2 * 0.6f) - (Graphics.getW() * i), y - (paint.descent() + paint.ascent()) / 2f, paint);
				paint.setColor(Paints.yellow);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				cv.drawText(Labels.getMoney(i), x -  (int)Shift.GAME_LEVEL.getX()- (Graphics.getW() * i), y - (paint.descent() + paint.ascent()) / 2f , paint);
				
				}
			}
	
	/**
	 * The theme picks the asset folder, and the helps appear only while the markers are visible.
	 */
	private static void drawHelpButtons(Canvas cv){
		String path;
		if (FileTheme.INSTANCE.isOld()){
			path = "img";
		}else{
			path = "img2";
		}
		 Paint p = new Paint();
		 p.setAntiAlias(true);
		// An IOException from any picture stops drawing the remaining help buttons for this frame;
		// the stack trace is printed and the frame goes on.
		try {
			if (Engine.getGame().getVisible().isMarkers()) {
				drawHelpButton(cv, Labels.labels.Game_halfer, path + "/halfer.png", "50:50", Engine.getGame().isHaveHalfer, p);
				drawHelpButton(cv, Labels.labels.Game_audience, path + "/audience.png", "audience", Engine.getGame().isHaveAudience, p);
				drawHelpButton(cv, Labels.labels.Game_phone, path + "/phone.png", "phone", Engine.getGame().isHavePhone, p);
			}
		} catch (IOException e) {e.printStackTrace();}
	}

	// a help's picture with its word, crossed out once the help is used
	private static void drawHelpButton(Canvas cv, Labels.labels label, String picture, String word, boolean have, Paint p) throws IOException {
		// The button's x and y are its centre, so the picture is scaled to the button's size and
		// drawn from centre minus half its width and height.
		Button button = Button.getTree().get(label);
		cv.drawBitmap(Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), picture), button.getWidth(), button.getHeight(), true)
				, button.getX() - button.getWidth() / 2, button.getY() - button.getHeight() / 2, p);
		// The word is centred on the button with a size of one fifth of the button width.
		Paints.drawWord(cv, word, button.getX(), button.getY(), button.getWidth() / 5f);
		if (!have){
			drawX(cv, button);
		}
	}
	
	/**
	 * Crosses the button's rectangle with two translucent red diagonals, corner to corner.
	 */
	public static void drawX(Canvas cv, Button button){
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAlpha(150);
		paint.setAntiAlias(true);
		// The stroke width is a tenth of the button height, using integer division.
		paint.setStrokeWidth(button.getHeight() / 10);
		cv.drawLine(button.getLeft(), button.getTop(), button.getRight(), button.getBottom(), paint);
		cv.drawLine(button.getLeft(), button.getBottom(), button.getRight(), button.getTop(), paint);
	}
	/**
	 * In portrait the compact panel is used when the gap between the level bar and the top of the
	 * phone button is under 90 px; landscape always uses the bar chart.
	 */
	private static void drawAudience(Canvas cv){
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
		// Measured as the phone button's top minus the level button height.
		if (Button.getTree().get(Labels.labels.Game_phone).getTop() - Size.getSize(Size.Type.level).getHeight() < 90 ){
			drawAudienceMini(cv);
		}else{
			drawAudienceLarge(cv);
		}
		}else{
			drawAudienceLarge(cv);
		}
	}
	/**
	 * Bar chart of the four audience percentages, with result indices 0 to 3 as A to D. The panel
	 * is 6.5 column widths wide, ending at last_x, and spans first_y to second_y.
	 */
	public static void drawAudienceLarge(Canvas cv){
		int height_line;
		int shift, first_y, second_y, last_x, width;
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
			height_line = (int)(Button.getTree().get(Labels.labels.Game_phone).getHeight() * 0.7f);
			shift = (int)(Graphics.getW() * 0.015f);
			first_y = Size.getSize(Size.Type.level).getHeight() + shift;
			second_y = Button.getTree().get(Labels.labels.Game_phone).getTop() - shift - height_line;
			last_x = Graphics.getW() - shift;
			width = (int)(Graphics.getW() * 0.12);
		}else{
			// In landscape the text row is one sixth of 90% of half the screen height, and the
			// panel ends just above the question box instead of the phone button.
			height_line = (int)((Graphics.getH() / 2 * 0.9f) / 6);
			shift = (int)(Graphics.getH() * 0.015f);
			first_y = shift;
			second_y = Button.getTree().get(Labels.labels.Game_question).getTop() - shift - height_line;
			last_x = getXLevelLine() - shift;
			width = (int)(Graphics.getH() * 0.12);
		}
		// Columns are one width wide with half-width gaps: D spans last_x-1.5w to -0.5w, C -3w to
		// -2w, B -4.5w to -3.5w and A -6w to -5w.
		int x = (int)(last_x - width * 6.5F);
		int widthG = last_x - x;
		int heightG = second_y - first_y;
		drawCube(cv, x + widthG / 2, first_y + heightG / 2, widthG, heightG);
		Paint paint = new Paint();
		paint.setColor(Color.rgb(185, 185, 185));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(height_line * 0.65f);
		// Percentages are centred under their columns and the letters are right-aligned against
		// each column's left edge, all on the row between second_y-height_line and second_y.
		cv.drawText( Engine.getGame().getHelp_result()[3] + "%",  last_x - width, second_y - height_line / 2 + Paints.getFontCenter(paint), paint);
		cv.drawText( Engine.getGame().getHelp_result()[2] + "%",  (int)(last_x - width * 2.5), second_y - height_line / 2 + Paints.getFontCenter(paint), paint);
		cv.drawText( Engine.getGame().getHelp_result()[1] + "%",  last_x - width * 4, second_y - height_line / 2 + Paints.getFontCenter(paint), paint);
		cv.drawText( Engine.getGame().getHelp_result()[0] + "%",  (int)(last_x - width * 5.5), second_y - height_line / 2 + Paints.getFontCenter(paint), paint);
		paint.setColor(Paints.yellow);
		paint.setTextAlign(Paint.Align.RIGHT);
		cv.drawText( "D:",  (int)(last_x - width * 1.5f), second_y - height_line / 2 + Paints.getFontCenter(paint), paint);
		cv.drawText( "C:",  (int)(last_x - width * 3f), second_y - height_line / 2 + Paints.getFontCenter(paint), paint);
		cv.drawText( "B:",  (int)(last_x - width * 4.5f), second_y - height_line / 2 + Paints.getFontCenter(paint), paint);
		cv.drawText( "A:",  last_x - width * 6, second_y - height_line / 2 + Paints.getFontCenter(paint), paint);
		// Bars grow upward from the top of the text row; with height_column 200 and a result of
		// 45, the bar is 200*0.45=90 px tall.
		int height_column =  (second_y - height_line - first_y);
		paint.setColor(Color.WHITE);
		paint.setAlpha(185);
		cv.drawRect((int)(last_x - width * 1.5f), second_y - height_line - (height_column * (Engine.getGame().getHelp_result()[3] / 100f)),
				(int)(last_x - width * 0.5f), second_y - height_line, paint);
		cv.drawRect((int)(last_x - width * 3f), second_y - height_line - (height_column * (Engine.getGame().getHelp_result()[2] / 100f)),
				(int)(last_x - width * 2f), second_y - height_line, paint);
		cv.drawRect((int)(last_x - width * 4.5f), second_y - height_line - (height_column * (Engine.getGame().getHelp_result()[1] / 100f)),
				(int)(last_x - width * 3.5f), second_y - height_line, paint);
		cv.drawRect((int)(last_x - width * 6f), second_y - height_line - (height_column * (Engine.getGame().getHelp_result()[0] / 100f)),
				(int)(last_x - width * 5f), second_y - height_line, paint);
	}
	/**
	 * A 2x2 panel with A and B on the top row and C and D below, placed against the right edge; in
	 * landscape it is moved left of the level line.
	 */
	public static void drawAudienceMini(Canvas cv){
		int y = 0;
		int height;
		int x_center = 0;
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
			y = Size.getSize(Size.Type.level).getHeight();
			height = Button.getTree().get(Labels.labels.Game_stop).getTop() - Button.getTree().get(Labels.labels.Game_levelmarker).getBottom();
		}else{
			// In landscape x_center starts at minus the right panel's width, so the right-edge
			// placement below ends at the level line, and y stays 0.
			x_center = -(Graphics.getW() - getXLevelLine());
			height = Button.getTree().get(Labels.labels.Game_stop).getTop() - Button.getTree().get(Labels.labels.Main_start).getBottom();
		}
		int y_center = y + height / 2;
		// The panel is 80% of the free height and three times as wide, capped at 90% of half the
		// width in portrait or of half the height in landscape; with W=720 and 200 free, width 480
		// exceeds 360, so it becomes 324×108 and y_center becomes y+64.
		height = (int)(height * 0.8f);
		int width = height * 3;
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
			if (width > Graphics.getW() / 2){
				width = (int)((Graphics.getW() / 2) * 0.9f);
				height = width / 3;
				y_center = (int)(y + (height / 2) * 1.2f);
			}
		}else{
			if (width > Graphics.getH() / 2){
				width = (int)((Graphics.getH() / 2) * 0.9f);
				height = width / 3;
				y_center = (int)(y + (height / 2) * 1.2f);
			}
		}
		// Right-aligns the panel with a margin of 3% of the screen width.
		x_center += (int)(Graphics.getW() - (width / 2) - Graphics.getW() * 0.03f);
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#006bc1"));
		drawCube(cv, x_center, y_center, width, height);
		int text_size = (int)(height * 0.4f);
		paint.setTextSize(text_size);
		paint.setColor(Color.rgb(185, 185, 185));
		int x_text = (int)(x_center + width * 0.45f);
		y = y_center - height / 2;
		// The two text rows are centred at 27.5% and 72.5% of the panel height from its top.
		float y_up_text = (y + (height / 4f * 1.1f) - (paint.descent() + paint.ascent()) / 2),
		y_down_text = (y + (height / 4f * 2.9f) - (paint.descent() + paint.ascent()) / 2);
		  paint.setTextAlign(Paint.Align.RIGHT);
		  paint.setColor(Color.rgb(185, 185, 185));
		// Right column: percentages are right-aligned at 45% of the width right of centre, and
		// letters are left-aligned 5% right of centre; the left column mirrors this around the
		// centre.
		cv.drawText( Engine.getGame().getHelp_result()[1] + "%", x_text, y_up_text, paint);
		cv.drawText(Engine.getGame().getHelp_result()[3] + "%", x_text, y_down_text, paint);
		
		paint.setTextAlign(Paint.Align.LEFT);
		x_text = (int)(x_center + width * 0.05f);
		paint.setColor(Paints.yellow);
		 cv.drawText("B:",x_text, y_up_text, paint);
		 cv.drawText("D:", x_text, y_down_text, paint);
		 
		 paint.setColor(Color.rgb(185, 185, 185));
		 x_text = (int)(x_center - width * 0.05f);
		 paint.setTextAlign(Paint.Align.RIGHT);
		 cv.drawText(Engine.getGame().getHelp_result()[0] + "%", x_text, y_up_text, paint);
		cv.drawText(Engine.getGame().getHelp_result()[2] + "%", x_text, y_down_text, paint);
		  paint.setTextAlign(Paint.Align.LEFT);
		  paint.setColor(Paints.yellow);
		  x_text = (int)(x_center - width / 2 + width * 0.05F);
		cv.drawText("A:", x_text, y_up_text, paint);
		cv.drawText("C:", x_text, y_down_text, paint);
	}
	/**
	 * A small box showing one answer letter and its percentage, half the size of the compact
	 * audience panel.
	 */
	public static void drawPhoneMini(Canvas cv){
		int height;
		int width;
		int x_center, y_center;
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
			// Size follows drawAudienceMini's rules, except that in landscape the capped size is
			// always used.
			height = (int)((Button.getTree().get(Labels.labels.Game_stop).getTop() - Button.getTree().get(Labels.labels.Game_levelmarker).getBottom()) * 0.8f);
			width = height * 3;
			if (width > Graphics.getW() / 2){
				width = (int)((Graphics.getW() / 2) * 0.9f);
				height = width / 3;
			}
		}else{
			width = (int)((Graphics.getH() / 2) * 0.9f);
			height = width / 3;
		}
		// Halving both sides keeps the 3:1 ratio: 324×108 becomes 162×54.
		height /= 2;
		width /= 2;
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
		// The box's left edge is at 20% of the width in portrait or 20% of the height in
		// landscape, and its centre sits 0.7 box heights above the stop button or question box.
		x_center = (int)(Graphics.getW() * 0.2f) + width / 2;
		y_center = (int)(Button.getTree().get(Labels.labels.Game_stop).getTop() - (height / 2 * 1.4f));
		}else{
			x_center = (int)(Graphics.getH() * 0.2f) + width / 2;
			y_center = (int)(Button.getTree().get(Labels.labels.Game_question).getTop() - (height / 2 * 1.4f));
		}
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#006bc1"));
		drawCube(cv, x_center, y_center, width, height);
		int text_size = (int)((height * 2) * 0.4f);
		paint.setTextSize(text_size);
		paint.setColor(Color.rgb(185, 185, 185));
		paint.setTextAlign(Paint.Align.LEFT);
		String letter = "";
		// Phone indices 4 to 7 map to A to D; any other value leaves the letter empty, so only the
		// colon is drawn. The same index reads help_result, so that array needs more than
		// getPhoneIndex() entries.
		switch(Engine.getGame().getPhoneIndex()){
		case 4:
			letter = "A";
			break;
		case 5:
			letter = "B";
			break;
		case 6:
			letter = "C";
			break;
		case 7:
			letter = "D";
			break;
		}
		paint.setColor(Paints.yellow);
		 cv.drawText(letter + ":", 
				 x_center - (width / 2 * 0.9f), y_center - (paint.descent() +paint.ascent()) / 2, paint);
		  paint.setTextAlign(Paint.Align.RIGHT);
		  paint.setColor(Color.rgb(185, 185, 185));
		  // A value above 60 is written back into the shared result array as 100, so every later
		  // frame and any other reader of getHelp_result see 100.
		  if (Engine.getGame().getHelp_result()[Engine.getGame().getPhoneIndex()] > 60){
			  Engine.getGame().getHelp_result()[Engine.getGame().getPhoneIndex()] = 100;
		  }
		 cv.drawText(Engine.getGame().getHelp_result()[Engine.getGame().getPhoneIndex()] + "%", 
				 x_center + (width / 2 * 0.9f), y_center - (paint.descent() +paint.ascent()) / 2, paint);
		
	}
	/**
	 * Countdown dial in the top-left corner, below the level bar in portrait; the number shown is
	 * Game.QUESTION_TIME minus getQuestionTime().
	 */
	public static void drawClock(Canvas cv){
		int y = 0;
		int x_center, y_center;
		int width;
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
			y = Size.getSize(Size.Type.level).getHeight();
			int space = Button.getTree().get(Labels.labels.Game_stop).getTop() - Button.getTree().get(Labels.labels.Game_levelmarker).getBottom();
			width = (int)(Graphics.getW() * 0.2f);
			// In portrait the dial is 20% of the width but no larger than the gap between the
			// level marker and the stop button.
			if (space < width){
				width = space;
			}
		}else{
			width = (int)(Graphics.getH() * 0.20f);
		}
			// The centre comes from the full size and only the drawn size shrinks to 85%, which
			// leaves a margin around the dial.
			x_center = width / 2;
			y_center = y + width / 2;
		width = (int)(width * 0.85f); 
		Paint p = new Paint();
		p.setAntiAlias(true);
		float left = (x_center - width / 2);
		float right = (x_center + width / 2);
		float top = (y_center - width / 2);
		float down = (y_center + width / 2);
		// Old theme: an outer disc, a black disc inset by 0.85 padding, a yellow wedge for the
		// time left, then a black disc inset by 1.7 padding, which leaves the wedge showing as a
		// ring.
		if (FileTheme.INSTANCE.isOld()){
			int padding = width / 20;
			p.setColor(Color.parseColor("#3b92b9"));
			cv.drawArc(new RectF(left, top, right, down), 0f, 360f, true, p);
			p.setColor(Color.BLACK);
			cv.drawArc(new RectF(left + padding * 0.85f, top + padding * 0.85f, right - padding * 0.85f, down - padding * 0.85f), 0f, 360f, true, p);
			p.setColor(Paints.yellow);
			// A negative sweep runs counterclockwise from 3 o'clock: with a limit of 30 and
			// getQuestionTime() at 10, 20 is left and the sweep is -240°.
			cv.drawArc(new RectF(left + padding * 0.85f, top + padding * 0.85f, right - padding * 0.85f, down - padding * 0.85f), 0f, 360f * -((Game.QUESTION_TIME - Engine.getGame().getQuestionTime()) / (float) Game.QUESTION_TIME), true, p);
			p.setColor(Color.BLACK);
			cv.drawArc(new RectF(left + padding * 1.7f, top + padding * 1.7f, right - padding * 1.7f, down - padding * 1.7f), 0f, 360f, true, p);
			p.setTypeface(Typeface.DEFAULT_BOLD);
			p.setColor(Paints.gray);
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(width / 3);
			p.setTypeface(Typeface.DEFAULT_BOLD);
			cv.drawText(Integer.toString((Game.QUESTION_TIME - Engine.getGame().getQuestionTime())), x_center, y_center - (p.descent() + p.ascent()) / 2f, p);
		}else{
			p.setColor(Color.parseColor("#006bc1"));
			// Other theme: a filled wedge with the clock image at 95% of the dial drawn over it,
			// then the number.
			cv.drawArc(new RectF(left, top, right, down), 0f, 360f * -((Game.QUESTION_TIME - Engine.getGame().getQuestionTime()) / (float) Game.QUESTION_TIME), true, p);
			try {
				Bitmap clock = Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), "img2/clock.png"), (int)(width * 0.95f), (int)(width * 0.95f), true);
				cv.drawBitmap(clock, x_center - clock.getWidth() / 2, y_center - clock.getHeight() / 2, p);
				p.setColor(Paints.gray);
				p.setTextAlign(Paint.Align.CENTER);
				p.setTextSize(width / 3);
				p.setTypeface(Typeface.DEFAULT_BOLD);
				cv.drawText(Integer.toString((Game.QUESTION_TIME - Engine.getGame().getQuestionTime())), x_center, y_center - (p.descent() + p.ascent()) / 2f, p);
			} catch (IOException e) { e.printStackTrace(); }
		}
	}
	/**
	 * Framed box centred on (x, y). The old theme draws shapes only; the other theme fills an
	 * inset rectangle and frames it with eight scaled bitmap pieces.
	 */
	public static void drawCube(Canvas cv, int x, int y, int width, int height){
		if (FileTheme.INSTANCE.isOld()){
			Paint p = new Paint();
			p.setStyle(Paint.Style.FILL);
			if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
				p.setStrokeWidth(Graphics.getW() / 140F);
			}else{
				p.setStrokeWidth(Graphics.getH() / 140F);
			}
			p.setAntiAlias(true);
			// The fill uses a fresh Paint's default black, and the outline uses Paints.getColor()
			// with a stroke of 1/140 of the screen's width or height.
			cv.drawRect(x - width / 2, y - height / 2, x  + width / 2, y + height / 2, p);
			p.setColor(Paints.getColor());
			p.setStyle(Paint.Style.STROKE);
			cv.drawRect(x - width / 2, y - height / 2, x + width / 2, y + height / 2, p);
		}else{
			Paint p = new Paint();
			p.setAntiAlias(true);
			int smaller;
			// The frame thickness is 1/32 of the width in portrait or of the height in landscape.
			if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
				smaller = Graphics.getW() / 32;
			}else{
				smaller = Graphics.getH() / 32;
			}
			p.setColor(Color.parseColor("#0069c0"));
			cv.drawRect(x - width / 2 + smaller, y - height / 2 + smaller, x  + width / 2 - smaller, y + height / 2 - smaller, p);
			// frame pieces: edges 2/4/6/8, corners 1/3/5/7
			try {
				// Edges stretch between the corners: 2 top, 4 right, 6 bottom, 8 left; corners 1
				// top-left, 3 top-right, 5 bottom-right, 7 bottom-left. width and height must
				// exceed twice smaller, since a zero or negative scaled size makes
				// createScaledBitmap throw, and only IOException is caught.
				Bitmap piece = Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), "img2/cube_2.png"), width - smaller * 2, smaller, true);
				cv.drawBitmap(piece, x - piece.getWidth() / 2, y - height / 2, p);
				piece = Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), "img2/cube_4.png"), smaller, height - smaller * 2, true);
				cv.drawBitmap(piece, x + width / 2 - piece.getWidth(), y - piece.getHeight() / 2, p);
				piece = Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), "img2/cube_6.png"), width - smaller * 2, smaller, true);
				cv.drawBitmap(piece, x - piece.getWidth() / 2, y + height / 2 - piece.getHeight(), p);
				piece = Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), "img2/cube_8.png"), smaller, height - smaller * 2, true);
				cv.drawBitmap(piece, x - width / 2, y - piece.getHeight() / 2, p);
				piece = Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), "img2/cube_1.png"), smaller, smaller, true);
				cv.drawBitmap(piece, x - width / 2, y - height / 2, p);
				piece = Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), "img2/cube_3.png"), smaller, smaller, true);
				cv.drawBitmap(piece, x + width / 2 - piece.getWidth(), y - height / 2, p);
				piece = Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), "img2/cube_5.png"), smaller, smaller, true);
				cv.drawBitmap(piece, x + width / 2 - piece.getWidth(), y + height / 2 - piece.getHeight(), p);
				piece = Bitmap.createScaledBitmap(Bitmaps.decode(Engine.getMainActivity().getAssets(), "img2/cube_7.png"), smaller, smaller, true);
				cv.drawBitmap(piece, x - width / 2, y + height / 2 - piece.getHeight(), p);
			} catch (IOException e) { e.printStackTrace();	}
		}
	}
	
	/**
	 * Must be called before createObjects; draw and click then read the value again on every call.
	 */
	public static void setXLevelLine(int x){
		xLevelLine = x;
	}
	
	public static int getXLevelLine(){
		return xLevelLine;
	}

}
