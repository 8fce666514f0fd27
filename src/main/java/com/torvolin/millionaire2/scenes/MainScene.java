/*
 * Draws the main menu and handles taps on it. createObjects must run before draw or click, because
 * it builds the quit and setting bitmap buttons kept in static fields and registers the five
 * labelled menu buttons through Button.create. draw paints the page offset by Shift.MAIN_PAGE, so
 * SceneSwitcher can slide the whole menu in and out. click tests each hit area in turn against the
 * same MotionEvent and then changes Engine state, toggles a stored setting or leaves the app.
 */
package com.torvolin.millionaire2.scenes;

import static com.torvolin.millionaire2.objects.Bitmaps.getLogo;
import static com.torvolin.millionaire2.objects.Bitmaps.getSoundOff;
import static com.torvolin.millionaire2.objects.Bitmaps.getSoundOn;
import static com.torvolin.millionaire2.objects.Labels.labels;
import static com.torvolin.millionaire2.objects.Size.getSize;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.Listener;
import com.torvolin.millionaire2.State;
import com.torvolin.millionaire2.graphics.ButtonBitmap;
import com.torvolin.millionaire2.graphics.Buttons;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.graphics.Paints;
import com.torvolin.millionaire2.graphics.Position;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.ground.SoundOnOff;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.objects.Size;
import com.torvolin.millionaire2.objects.Size.Type;

import java.io.IOException;

public class MainScene {
	private static ButtonBitmap quit;
	private static ButtonBitmap setting;

	/**
	 * Later calls paint over earlier ones, so the button lines go first and the buttons themselves
	 * go last, above the logo and the icons.
	 */
	public static void draw(Canvas cv) {

		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			Buttons.drawButtonLine(cv, labels.Main_start);
			Buttons.drawButtonLine(cv, labels.Main_highscore_local);
			Buttons.drawButtonLine(cv, labels.Main_highscore_offline);
			Buttons.drawButtonLine(cv, labels.Main_languages);
			Buttons.drawButtonLine(cv, labels.Main_pages);
		} else {
			Buttons.drawButtonLine(cv, labels.Main_start);
			Buttons.drawButtonLine(cv, labels.Main_languages);
			Buttons.drawButtonLine(cv, labels.Main_pages);
		}

		// Centres the logo horizontally, so with W 1080 and a 400 px logo it starts at x 340; its
		// top follows the page shift.
		cv.drawBitmap(getLogo(), Graphics.getW() / 2 - getLogo().getWidth() / 2, Shift.MAIN_PAGE.getY(), null);
		quit.draw(cv);
		setting.draw(cv);

		if (SoundOnOff.getSounds().getSound()) {
			cv.drawBitmap(getSoundOn(), Shift.MAIN_PAGE.getX(), Shift.MAIN_PAGE.getY() + getSoundOn().getHeight(), null);
		} else {
			cv.drawBitmap(getSoundOff(), Shift.MAIN_PAGE.getX(), Shift.MAIN_PAGE.getY() + getSoundOff().getHeight(),
					null);
		}
		// The caption's size and position come from the sound-on bitmap in both states. It is
		// centred under the icon at 1.5 icon heights, with text a fifth of that height.
		Paints.drawWord(cv, "sound", Shift.MAIN_PAGE.getX() + getSoundOn().getWidth() / 2,
				Shift.MAIN_PAGE.getY() + getSoundOn().getHeight() * 1.5f, getSoundOn().getHeight() / 5f);

		Buttons.drawButton(cv, labels.Main_start);
		Buttons.drawButton(cv, labels.Main_highscore_local);
		Buttons.drawButton(cv, labels.Main_highscore_offline);
		Buttons.drawButton(cv, labels.Main_languages);
		Buttons.drawButtonFB(cv, labels.Main_pages);

	}

	/**
	 * Each menu button gets two positions. The first sets them in rows counted up from the bottom
	 * edge (two, two, one), and the second stacks them in one centred column.
	 */
	public static void createObjects() {
		int w = Graphics.getW() / 2;
		Type size = Type.menu;
		Shift shift = Shift.MAIN_PAGE;
		// addH is the height outside getRateH, so column positions are fractions of getRateH
		// pushed down by it; with H 1000 and rateH 900, start sits at 100 + 369 = 469.
		int addH = Graphics.getH() - Graphics.getRateH();

		// Corner buttons are square: one side is 18% of the height and the other 18% of the width,
		// e.g. 194 when W is 1080.
		int width_land = (int) (Graphics.getH() * .18);
		int width_port = (int) (Graphics.getW() * .18);
		// Quit is pinned to the right edge using the side for the current orientation, so it sits
		// at 1080 - 194 = 886 in portrait; setting stays in the left corner.
		quit = new ButtonBitmap(
				(Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT) ? Graphics.getW() - width_port
						: Graphics.getW() - width_land, 0, width_land, width_land, width_port, width_port, "quit",
				shift);
		setting = new ButtonBitmap(0, 0, width_land, width_land, width_port, width_port, "setting", shift);

		Button.create(new Position(getSize(size).getWidth() / 2, getY(2)),
				new Position(w, (int) (addH + Graphics.getRateH() * .41F)), size, labels.Main_start, shift);
		Button.create(new Position(Graphics.getW() - (getSize(size).getWidth() / 2), getY(2)),
				new Position(w, (int) (addH + Graphics.getRateH() * .54F)), size, labels.Main_highscore_local, shift);
		Button.create(new Position((int) (Graphics.getW() * .25F), getY(1)),
				new Position(w, (int) (addH + Graphics.getRateH() * .67F)), size, labels.Main_highscore_offline, shift);
		Button.create(new Position((int) (Graphics.getW() * .75F), getY(1)),
				new Position(w, (int) (addH + Graphics.getRateH() * .8F)), size, labels.Main_languages, shift);
		Button.create(new Position(w, getY(0)), new Position(w, (int) (addH + Graphics.getRateH() * .93F)), size,
				labels.Main_pages, shift);
	}

	/**
	 * Row 0 sits one button height above the bottom, and each further row is 1.33 heights higher;
	 * with H 1000 and height 100, rows 0, 1 and 2 give 900, 767 and 634.
	 */
	private static int getY(int row) {
		Size size = getSize(Type.menu);
		return (int) (Graphics.getH() - size.getHeight() - size.getHeight() * row * 1.33F);
	}

	public static ButtonBitmap getQuit() {
		return quit;
	}

	public static void click(MotionEvent me) {
		// finish() does not end this method, so the remaining checks still run for this event.
		if (getQuit().isClicked(me)) {
			Engine.getMainActivity().finish();
		}

		// An IOException from the theme switch is only printed; the view is regenerated and
		// redrawn either way.
		if (setting.isClicked(me)) {
			try {
				FileTheme.INSTANCE.sw();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Engine.getView().generate();
			Engine.getView().invalidate();
		}
		// The sound toggle is hit-tested with the sound-off bitmap's width on both axes: y must
		// lie between one and two widths, and x below one width.
		if (me.getY() > getSoundOff().getWidth() && me.getY() < getSoundOff().getWidth() * 2
				&& me.getX() < getSoundOff().getWidth()) {
			try {
				SoundOnOff.getSounds().sw();
				Engine.getView().invalidate();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (Listener.isClicked(me, labels.Main_start)) {
			Engine.setState(State.Difficult);
			Engine.getView().invalidate();
		}

		if (Listener.isClicked(me, labels.Main_highscore_local)) {
			HighscoreScene.hsLocal();
		}
		if (Listener.isClicked(me, labels.Main_highscore_offline)) {
			HighscoreScene.hsOnline();

		}
		// The arguments are (leaving, arriving), so main slides away while the language screen
		// slides in.
		if (Listener.isClicked(me, labels.Main_languages)) {
			SceneSwitcher.switchScene(State.Main, State.Language);
		}
		if (Listener.isClicked(me, labels.Main_pages)) {
			// Any language the switch does not list keeps the default code "10".
			String lan = "10";
			switch (Engine.getLanguage()) {
			case english:
				lan = "11";
				break;
			case hungarian:
				lan = "12";
				break;
			case german:
				lan = "13";
				break;
			case spanish:
				lan = "14";
				break;
			case french:
				lan = "15";
				break;
			case romanian:
				lan = "16";
				break;
			case russian:
				lan = "17";
				break;
			case italian:
				lan = "18";
				break;
			}
			String url = "https://www.facebook.com/dialog/share?app_id=YOUR_APP_ID&display=popup&href=https://sharepage.example/share.php?lang="
					+ lan + "&redirect_uri=http://sharepage.example";
			Engine.getMainActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

}
