/*
 * Shows eight language buttons that the player can scroll with up and down arrows and tap to
 * change the game language through Engine.switchLanguage. createObjects must run before draw or
 * click: it registers the buttons on the LANG_BUTTONS shift, computes the content height used for
 * scrolling and builds both arrows. Scrolling changes only the LANG_BUTTONS offset, and each arrow
 * is drawn and clickable only while content is hidden in its direction.
 */
package com.torvolin.millionaire2.scenes;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.Languages;
import com.torvolin.millionaire2.Listener;
import com.torvolin.millionaire2.graphics.ButtonBitmap;
import com.torvolin.millionaire2.graphics.Buttons;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.graphics.Position;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.objects.Size;

public class LanguagesScene {
    /**
     * height is the content height used to clamp the scroll offset; up and down are the arrow
     * buttons on the LANG_PAGE shift.
     */
    private static int height;
    private static ButtonBitmap up,down;
    public static void draw(Canvas cv){
        // Portrait draws a button line for all eight languages, landscape for four of them; all
        // eight buttons are drawn in both cases.
        if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT){
            Buttons.drawButtonLine(cv, Labels.labels.Lang_English);
            Buttons.drawButtonLine(cv, Labels.labels.Lang_French);
            Buttons.drawButtonLine(cv, Labels.labels.Lang_German);
            Buttons.drawButtonLine(cv, Labels.labels.Lang_Hungarian);
            Buttons.drawButtonLine(cv, Labels.labels.Lang_Italian);
            Buttons.drawButtonLine(cv, Labels.labels.Lang_Romanian);
            Buttons.drawButtonLine(cv, Labels.labels.Lang_Spanish);
            Buttons.drawButtonLine(cv, Labels.labels.Lang_Russian);
        }
        else{
            Buttons.drawButtonLine(cv,Labels.labels.Lang_English);
            Buttons.drawButtonLine(cv,Labels.labels.Lang_French);
            Buttons.drawButtonLine(cv,Labels.labels.Lang_Romanian);
            Buttons.drawButtonLine(cv,Labels.labels.Lang_Spanish);
        }

        Buttons.drawButton(cv,Labels.labels.Lang_English);

        Buttons.drawButton(cv, Labels.labels.Lang_French);

        Buttons.drawButton(cv, Labels.labels.Lang_German);

        Buttons.drawButton(cv, Labels.labels.Lang_Hungarian);

        Buttons.drawButton(cv, Labels.labels.Lang_Italian);

        Buttons.drawButton(cv, Labels.labels.Lang_Romanian);

        Buttons.drawButton(cv,Labels.labels.Lang_Spanish);

        Buttons.drawButton(cv, Labels.labels.Lang_Russian);

        // The old theme draws the arrows with dedicated arrow methods, the new theme as ordinary
        // bitmap buttons.
        if (FileTheme.INSTANCE.isOld()) {
            if (visibleUpArrow()) up.drawUpArrow(cv);
            if (visibleDownArrow())down.drawDownArrow(cv);
        }
        else{
            if (visibleUpArrow()) up.draw(cv);
            if (visibleDownArrow())down.draw(cv);
        }
    }
    public static void createObjects() {
        int x1 = Graphics.getW() / 4;
        int x2 = Graphics.getW() / 4 * 3;
        int x3 = Size.getSize(Size.Type.menu).getWidth() / 2;
        Size.Type size = Size.Type.menu;
        Shift shift = Shift.LANG_BUTTONS;

        // Each button gets two positions: one in a two-column grid at a quarter and three quarters
        // of the screen width over four rows, and one in a single column of eight at x equal to
        // half the menu button width.
        Button.create(new Position(x1, getLangY(0)), new Position(x3, getLangY(0)), size, Labels.labels.Lang_English, shift);

        Button.create(new Position(x2, getLangY(0)), new Position(x3, getLangY(1)), size, Labels.labels.Lang_German, shift);

        Button.create(new Position(x1, getLangY(1)), new Position(x3, getLangY(2)), size, Labels.labels.Lang_French, shift);

        Button.create(new Position(x2, getLangY(1)), new Position(x3, getLangY(3)), size, Labels.labels.Lang_Italian, shift);

        Button.create(new Position(x1, getLangY(2)), new Position(x3, getLangY(4)), size, Labels.labels.Lang_Spanish, shift);

        Button.create(new Position(x2, getLangY(2)), new Position(x3, getLangY(5)), size, Labels.labels.Lang_Russian, shift);

        Button.create(new Position(x1, getLangY(3)), new Position(x3, getLangY(6)), size, Labels.labels.Lang_Hungarian, shift);

        Button.create(new Position(x2, getLangY(3)), new Position(x3, getLangY(7)), size, Labels.labels.Lang_Romanian, shift);

        // Romanian is last in both layouts, so it sets the content height: its y, less the floored
        // LANG_BUTTONS offset, plus one menu-button height.
        Button button = Button.getTree().get(Labels.labels.Lang_Romanian);
        height = button.getY() - (int) Math.floor(Shift.LANG_BUTTONS.getY()) + Size.getSize(Size.Type.menu).getHeight();

        button = Button.getTree().get(Labels.labels.Lang_German);
        // The arrows take 75% of the free space right of the German button's right edge; for
        // example, an edge at 1010 on a screen 1080 wide gives width 52 and centre x 1010 + 34 =
        // 1044, with up at a third and down at two thirds of the screen height.
        int width = (int)((Graphics.getW() - (button.getX() + button.getWidth()/2)) * 0.75f);
        int x = (int)(button.getX() + button.getWidth()/2 + ((width * 1.33f)/2));
        up = new ButtonBitmap(x - width/2,(Graphics.getH()/3) - (width/2),width,width,width,width,"up",Shift.LANG_PAGE);
        down = new ButtonBitmap(x - width/2,(Graphics.getH()/3) * 2 - (width/2),width,width,width,width,"down",Shift.LANG_PAGE);
    }
    /**
     * Rows are two button heights apart, and the first centre is one height down; with a height of
     * 100 the centres are 100, 300, 500 and so on.
     */
    private static int getLangY(int i){
        Size size = Size.getSize(Size.Type.menu);
        return size.getHeight() + size.getHeight() * i * 2;
    }
    public static void click(MotionEvent me){
        // Arrow taps are checked first and the branches exclude each other, so a tap on a visible
        // arrow never also changes the language.
        if(up.isClicked(me) && visibleUpArrow()){
            // Up moves the list down by half a button height and clamps the offset at 0, its upper
            // limit.
            Shift.LANG_BUTTONS.addY(Size.getSize(Size.Type.menu).getHeight() * 0.5f);

            if(Shift.LANG_BUTTONS.getY() > 0) Shift.LANG_BUTTONS.addY(-Shift.LANG_BUTTONS.getY());

            Engine.getView().invalidate();
        }
        else if(down.isClicked(me) && visibleDownArrow()){
            // Down moves the list up by half a button height and clamps the offset at H − height,
            // which keeps the content's bottom at the screen bottom.
            Shift.LANG_BUTTONS.addY(-(Size.getSize(Size.Type.menu).getHeight() * 0.5f));

            if(Shift.LANG_BUTTONS.getY() < Graphics.getH() - height) Shift.LANG_BUTTONS.addY(Graphics.getH() - height - Shift.LANG_BUTTONS.getY());

            Engine.getView().invalidate();
        }
        else {
            if (Listener.isClicked(me, Labels.labels.Lang_English)) Engine.switchLanguage(Languages.english);
            if (Listener.isClicked(me, Labels.labels.Lang_German)) Engine.switchLanguage(Languages.german);
            if (Listener.isClicked(me, Labels.labels.Lang_Italian)) Engine.switchLanguage(Languages.italian);
            if (Listener.isClicked(me, Labels.labels.Lang_French)) Engine.switchLanguage(Languages.french);
            if (Listener.isClicked(me, Labels.labels.Lang_Spanish)) Engine.switchLanguage(Languages.spanish);
            if (Listener.isClicked(me, Labels.labels.Lang_Hungarian))Engine.switchLanguage(Languages.hungarian);
            if (Listener.isClicked(me, Labels.labels.Lang_Romanian)) Engine.switchLanguage(Languages.romanian);
            if (Listener.isClicked(me, Labels.labels.Lang_Russian)) Engine.switchLanguage(Languages.russian);
        }
    }
    /**
     * Clamping keeps the offset at 0 or below; a negative value means buttons are hidden above the
     * top edge.
     */
    private static boolean visibleUpArrow(){
        return Shift.LANG_BUTTONS.getY() < 0;
    }
    /**
     * True while content still extends below the bottom edge of the screen.
     */
    private static boolean visibleDownArrow(){
        return Shift.LANG_BUTTONS.getY() > Graphics.getH() - height;
    }
}
