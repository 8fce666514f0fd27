/*
 * Difficulty picker drawn as a dimmed overlay on top of another scene, used from two states. In
 * State.Difficult it lies over the main menu, its choices call Engine.startGame, and Back returns
 * to Main. In every other state it lies over AfterScene, its choices call Engine.restartGame, and
 * Back returns to After. draw paints the chosen background scene first, then a translucent dark
 * rectangle over the whole screen, then the four buttons, so the buttons are never dimmed. click
 * checks each button separately against the same event, and the state check inside each branch is
 * what picks between the two paths.
 */
package com.torvolin.millionaire2.scenes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.Listener;
import com.torvolin.millionaire2.State;
import com.torvolin.millionaire2.game.Difficult;
import com.torvolin.millionaire2.graphics.Buttons;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.graphics.Position;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.objects.Size;

public class DifficultScene {

    public static void createObjects() {
        // Unlike the after-game buttons, both positions here are equal. The buttons sit at 33%,
        // 50%, 66% and 90% of the screen height, and the middle one uses integer H/2.
        Button.create(
                new Position(Graphics.getW()/2, (int) (Graphics.getH() * 0.33f)),
                new Position(Graphics.getW()/2, (int) (Graphics.getH() * 0.33f)),
                Size.Type.menu, Labels.labels.Difficult_easy, Shift.DIFF);
        Button.create(
                new Position(Graphics.getW()/2, Graphics.getH()/2),
                new Position(Graphics.getW()/2, Graphics.getH()/2),
                Size.Type.menu, Labels.labels.Difficult_medium, Shift.DIFF);
        Button.create(
                new Position(Graphics.getW()/2, (int) (Graphics.getH() * 0.66f)),
                new Position(Graphics.getW()/2, (int) (Graphics.getH() * 0.66f)),
                Size.Type.menu, Labels.labels.Difficult_realistic, Shift.DIFF);
        Button.create(
                new Position(Graphics.getW()/2, (int) (Graphics.getH() * 0.9f)),
                new Position(Graphics.getW()/2, (int) (Graphics.getH() * 0.9f)),
                Size.Type.menu, Labels.labels.Difficult_back, Shift.DIFF);
    }

    public static void draw(Canvas cv) {
        // Paint background
        if(Engine.getState() == State.Difficult) MainScene.draw(cv);
        else AfterScene.draw(cv);
        // A new Paint is made on each draw call. Alpha 190 of 255 covers about three quarters of
        // the background, so the scene below stays faintly visible.
        Paint p = new Paint();
        p.setARGB(190, 1, 1, 1);
        cv.drawRect(0, 0, Graphics.getW(), Graphics.getH(), p);

        // Draws buttons
        Buttons.drawButtonLine(cv, Labels.labels.Difficult_easy);
        Buttons.drawButtonLine(cv, Labels.labels.Difficult_medium);
        Buttons.drawButtonLine(cv, Labels.labels.Difficult_realistic);
        Buttons.drawButtonLine(cv, Labels.labels.Difficult_back);
        Buttons.drawButton(cv, Labels.labels.Difficult_easy);
        Buttons.drawButton(cv, Labels.labels.Difficult_medium);
        Buttons.drawButton(cv, Labels.labels.Difficult_realistic);
        Buttons.drawButton(cv, Labels.labels.Difficult_back);
    }

    public static void click(MotionEvent me) {

        // Loads a new easy game
        if (Listener.isClicked(me, Labels.labels.Difficult_easy)) {
            // Any state other than Difficult, such as DifficultAfter set by AfterScene's restart,
            // takes the restartGame path.
            if(Engine.getState() == State.Difficult) Engine.startGame(Difficult.easy);
            else Engine.restartGame(Difficult.easy);
        }

        // Loads a new medium game
        if (Listener.isClicked(me, Labels.labels.Difficult_medium)) {
            if(Engine.getState() == State.Difficult) Engine.startGame(Difficult.medium);
            else Engine.restartGame(Difficult.medium);
        }

        // Loads a new realistic game
        if (Listener.isClicked(me, Labels.labels.Difficult_realistic)) {
            if(Engine.getState() == State.Difficult) Engine.startGame(Difficult.realistic);
            else Engine.restartGame(Difficult.realistic);
        }

        // Back to the previous scene
        if (Listener.isClicked(me, Labels.labels.Difficult_back)) {
            // Back picks its target from the same state test, so the overlay closes onto whichever
            // scene it was drawn over. The view is then invalidated so the change shows at once.
            if(Engine.getState() == State.Difficult) {
                Engine.setState(State.Main);
                Engine.getView().invalidate();
            } else {
                Engine.setState(State.After);
                Engine.getView().invalidate();
            }
        }
    }

}
