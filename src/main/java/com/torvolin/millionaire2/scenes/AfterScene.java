/*
 * Builds, draws and handles taps for the after-game screen, the scene the code leaves from
 * State.After. createObjects registers four menu buttons under labels, and draw and click find
 * them again by those labels. click tests every button against the same event without an early
 * return, so the three branches are independent checks. Restart does not start a game itself: it
 * sets State.DifficultAfter, and DifficultScene then draws this scene under its own overlay and
 * calls restartGame instead of startGame.
 */
package com.torvolin.millionaire2.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.Listener;
import com.torvolin.millionaire2.State;
import com.torvolin.millionaire2.graphics.Buttons;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.graphics.Position;
import com.torvolin.millionaire2.ground.ShareImage;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.objects.Size;

public class AfterScene {

    public static void createObjects() {
        // Each button gets two positions that are fractions of the screen height, not pixels. For
        // example, with H = 1000 this button uses y = 200 and y = 175, and all four stay centred
        // at W/2.
        Button.create(
                new Position(Graphics.getW() / 2, (int) (Graphics.getH() * 0.2f)),
                new Position(Graphics.getW() / 2, (int) (Graphics.getH() * 0.175f)),
                Size.Type.menu, Labels.labels.After_Money, Shift.AFTER_PAGE);
        Button.create(
                new Position(Graphics.getW() / 2, (int) (Graphics.getH() * 0.633f)),
                new Position(Graphics.getW() / 2, (int) (Graphics.getH() * 0.65f)),
                Size.Type.menu,  Labels.labels.After_share, Shift.AFTER_PAGE);
        Button.create(
                new Position(Graphics.getW() / 2, (int) (Graphics.getH() * 0.766f)),
                new Position(Graphics.getW() / 2, (int) (Graphics.getH() * 0.75f)),
                Size.Type.menu, Labels.labels.After_restart, Shift.AFTER_PAGE);
        Button.create(
                new Position(Graphics.getW() / 2, (int) (Graphics.getH() * 0.9f)),
                new Position(Graphics.getW() / 2, (int) (Graphics.getH() * 0.85f)),
                Size.Type.menu, Labels.labels.After_main, Shift.AFTER_PAGE);
    }

    public static void draw(Canvas cv) {
        // All the button lines are drawn before any button, so no line is painted over a button
        // drawn earlier.
        Buttons.drawButtonLine(cv, Labels.labels.After_Money);
        Buttons.drawButtonLine(cv, Labels.labels.After_share);
        Buttons.drawButtonLine(cv, Labels.labels.After_restart);
        Buttons.drawButtonLine(cv, Labels.labels.After_main);
        Buttons.drawButton(cv, Labels.labels.After_Money);
        Buttons.drawButton(cv, Labels.labels.After_share);
        Buttons.drawButton(cv, Labels.labels.After_restart);
        Buttons.drawButton(cv, Labels.labels.After_main);
    }

    public static void click(MotionEvent me) {
        // Back to main scene
        if (Listener.isClicked(me, Labels.labels.After_main)) {
            // switchScene is given the state being left (After) as well as the target (Main).
            SceneSwitcher.switchScene(State.After, State.Main);
        }

        // Restart game
        if(Listener.isClicked(me, Labels.labels.After_restart)){
            // The difficulty picker shown next uses this state to tell a restart apart from a
            // fresh start from the main menu, and to return here on Back.
            Engine.setState(State.DifficultAfter);
            // Invalidating the view forces a redraw, so the new state's scene appears without
            // waiting for another event.
            Engine.getView().invalidate();
        }

        // Shares the Money
        if(Listener.isClicked(me, Labels.labels.After_share)){
            // The money shared is for the level before the current one. For example, if getLevel()
            // returns 5, the label at index 4 is used.
            new ShareImage(Engine.getMainActivity(), Labels.getMoney(Engine.getGame().getLevel() - 1));
        }
    }
}
