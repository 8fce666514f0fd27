/*
 * Shows a ten-row highscore table from either the local Highscore store or an OnlineRanking. Both
 * sources share one untyped field, and isLocal tells drawLine which type to cast it to, so the two
 * fields must always be set together. hsLocal and hsOnline fill both fields before switching from
 * Main to HighScore; the online path switches only once the ranking reports itself complete.
 * createObjects must run before any row is drawn, because it loads the three joker icons that
 * drawLine paints and registers the Reset and Back buttons. Reset is drawn and accepted only in
 * local mode. It replaces the list with a freshly reset Highscore and redraws.
 */
package com.torvolin.millionaire2.scenes;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.Listener;
import com.torvolin.millionaire2.State;
import com.torvolin.millionaire2.graphics.Buttons;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.graphics.Paints;
import com.torvolin.millionaire2.graphics.Position;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.ground.Highscore;
import com.torvolin.millionaire2.ground.OnlineRanking;
import com.torvolin.millionaire2.objects.Bitmaps;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.objects.Size;

import java.io.IOException;

public class HighscoreScene {

    /**
     * Decides both the cast used in drawLine and whether the Reset button is shown and clickable.
     */
    private static boolean isLocal;
    /**
     * Holds a Highscore when isLocal is true and an OnlineRanking otherwise; any other pairing
     * makes drawLine's casts fail.
     */
    private static Object highscorelist;

    private static Bitmap ha;
    private static Bitmap hh;
    private static Bitmap hp;

    public static void hsLocal() {
        isLocal = true;
        highscorelist = new Highscore(Engine.getMainActivity());
        SceneSwitcher.switchScene(State.Main, State.HighScore);
    }

    public static void hsOnline() {
        isLocal =false;
        highscorelist = new OnlineRanking(Engine.getMainActivity());
        // If the ranking is not complete, the scene stays on Main, but isLocal and highscorelist
        // have already been replaced.
        if(((OnlineRanking) highscorelist).isComplited()) {
            SceneSwitcher.switchScene(State.Main, State.HighScore);
        }
    }

    public static void draw(Canvas cv) {
        Buttons.drawButtonLine(cv, Labels.labels.Highscore_Back);
        Buttons.drawButton(cv, Labels.labels.Highscore_Back);
        if(isLocal) {
            Buttons.drawButton(cv, Labels.labels.Highscore_Reset);
        }
        // Rows i = 2 to 11 show entries 0 to 9, and rows 0 and 1 are left for the buttons. For
        // example, with H = 1200, row 2 is at y = 200 plus the page shift.
        for(int i = 2; i < 12; i++) {
            drawLine(cv, (int)(Graphics.getH() * i / 12 + Shift.HIGHSCORE_PAGE.getY()), i);
        }
    }

    public static void createObjects() throws IOException {
        String s;
        // The icon folder follows the theme, so the joker images match the rest of the skin.
        if(FileTheme.INSTANCE.isOld()) {
            s = "img";
        } else {
            s = "img2";
        }
        AssetManager am = Engine.getMainActivity().getAssets();

        // temp is 10% of the height rate. Icons are temp/2 high, and their width is temp*170/2 in
        // integer math, then divided by 106f. For example, temp = 100 gives a width of
        // (int)(8500/106f) = 80 and a height of 50.
        int temp = (int) (Graphics.getRateH() * 0.1f);
        ha =  Bitmap.createScaledBitmap(Bitmaps.decode(am, s+"/audience.png"), (int)(temp*170/2/106f), temp/2, true);
        hp =  Bitmap.createScaledBitmap(Bitmaps.decode(am, s+"/phone.png"), (int)(temp*170/2/106f), temp/2, true);
        hh =  Bitmap.createScaledBitmap(Bitmaps.decode(am, s+"/halfer.png"), (int)(temp*170/2/106f), temp/2, true);

        // Reset sits at a quarter of the width and Back at three quarters, both on the H/12 row
        // above the table.
        Button.create(
                new Position(Graphics.getW() / 4, Graphics.getH() / 12),
                new Position(Graphics.getW() / 4, Graphics.getH() / 12),
                Size.Type.mini, Labels.labels.Highscore_Reset, Shift.HIGHSCORE_PAGE);

        Button.create(
                new Position(Graphics.getW() * 3 / 4, Graphics.getH() / 12),
                new Position(Graphics.getW() * 3 / 4, Graphics.getH() / 12),
                Size.Type.mini, Labels.labels.Highscore_Back, Shift.HIGHSCORE_PAGE);

    }

    /**
     * Draws entry i-2 of the current list centred on y: name, difficulty letter, the three joker
     * icons, time and money.
     */
    private static void drawLine(Canvas cv, int y, int i) {
        String name;
        boolean haveAudience;
        boolean haveHalfer;
        boolean havePhone;
        int level;
        int t;

        if(isLocal) {
            name = ((Highscore)highscorelist).getName(i-2);
            haveAudience = ((Highscore)highscorelist).getHA(i-2);
            haveHalfer = ((Highscore)highscorelist).getHH(i-2);
            havePhone = ((Highscore)highscorelist).getHP(i-2);
            // The stored level is reduced by one before it is decoded, the same offset AfterScene
            // applies before it looks up money.
            level = ((Highscore)highscorelist).getLevel(i-2)-1;
            t = ((Highscore)highscorelist).getTime(i-2);
        } else {
            name = ((OnlineRanking)highscorelist).getName(i - 2);
            haveAudience = ((OnlineRanking)highscorelist).getHA(i - 2);
            haveHalfer = ((OnlineRanking)highscorelist).getHH(i - 2);
            havePhone = ((OnlineRanking)highscorelist).getHP(i - 2);
            level = ((OnlineRanking)highscorelist).getLevel(i - 2)-1;
            t = ((OnlineRanking)highscorelist).getTime(i - 2);
        }

        // The level packs difficulty into bands of 15: 0–14 is E, 15–29 is M, and from 30 on it is
        // R, with 15 taken off per band. For example, a stored 20 gives 19, which becomes M with
        // money index 4.
        String dif = "E";
        if(level>14) {
            dif = "M";
            level -= 15;
        }if(level>14) {
            dif = "R";
            level -= 15;
        }

        // The icons are temp/2 high, so iy = y - height/2 centres them vertically on the row.
        int temp = (int) (Graphics.getRateH() * 0.1f);
        int height = (int) (temp*0.5f);
        int iy = y - height / 2;

        Buttons.drawButtonBG(cv , Graphics.getW()/2, y, Size.Type.highscore_line);

        Bitmap bm;
        int ix;

        // The icons are placed at 30%, 36% and 42% of the width. An icon whose flag is false is
        // crossed out by its two diagonals.
        bm = hh;
        ix = (int) (Graphics.getW() * 0.3f);
        cv.drawBitmap(bm, ix, iy, null);
        if(!haveHalfer) { cv.drawLine(ix, iy, ix+bm.getWidth(), iy + bm.getHeight(), Paints.getX());
            cv.drawLine(ix, iy + bm.getHeight(), ix+bm.getWidth(), iy, Paints.getX()); }

        bm = ha;
        ix = (int) (Graphics.getW() * 0.36f);
        cv.drawBitmap(bm, ix, iy, null);
        if(!haveAudience) { cv.drawLine(ix, iy, ix+bm.getWidth(), iy + bm.getHeight(), Paints.getX());
            cv.drawLine(ix, iy + bm.getHeight(), ix+bm.getWidth(), iy, Paints.getX()); }

        bm = hp;
        ix = (int) (Graphics.getW() * 0.42f);
        cv.drawBitmap(bm, ix, iy, null);
        if(!havePhone) { cv.drawLine(ix, iy, ix+bm.getWidth(), iy + bm.getHeight(), Paints.getX());
            cv.drawLine(ix, iy + bm.getHeight(), ix+bm.getWidth(), iy, Paints.getX()); }


        // The same shared font paint is used for all four texts, so its alignment is set before
        // each group of them. Subtracting (descent + ascent)/2 from y centres each text vertically
        // on the row, since ascent is negative.
        Paint p = Paints.getHighscoreFont();
        p.setTextAlign(Paint.Align.LEFT);
        // t is in seconds and is shown as m:ss with a padded second. For example, 125 prints
        // "2:05".
        cv.drawText(t / 60 + ":" + (t % 60 < 10 ? "0" : "") + t % 60, Graphics.getW() * 0.52f, y - (p.descent() + p.ascent()) / 2, p);
        cv.drawText(name, Graphics.getW() * 0.05f, y - (p.descent() + p.ascent()) / 2, p);

        // Right alignment makes the difficulty letter end at 28% of the width and the money end at
        // 95%.
        p.setTextAlign(Paint.Align.RIGHT);
        cv.drawText(dif, Graphics.getW() * 0.28f, y - (p.descent() + p.ascent()) / 2, p);
        cv.drawText(Labels.getMoney(level), Graphics.getW() * 0.95f, y - (p.descent() + p.ascent()) / 2, p);

    }

    public static boolean getIsLocal() {
        return isLocal;
    }

    public static void  setHighscorelist(Highscore h) {
        highscorelist = h;
    }

    public static void click(MotionEvent me) {
        if (Listener.isClicked(me, Labels.labels.Highscore_Back)) {
            SceneSwitcher.switchScene(State.HighScore, State.Main);
        }
        // Reset only works in local mode. A new Highscore is reset and installed as the list, and
        // the view is invalidated so the cleared table shows at once.
        if (getIsLocal() && Listener.isClicked(me, Labels.labels.Highscore_Reset)) {
            Highscore highscore = new Highscore(Engine.getMainActivity());
            highscore.reset();
            setHighscorelist(highscore);
            Engine.getView().invalidate();
        }
    }


}
