/*
 * Holds named screen offsets that scenes move by adding to x and y, so a page or a row of buttons
 * can slide. A Shift built with a parent reports its own offset plus the parent's, so a child
 * follows the page it sits on. After a screen resize, calculate rescales the stored offsets in
 * proportion to the new screen size.
 */
package com.torvolin.millionaire2.objects;

import com.torvolin.millionaire2.graphics.Graphics;

public class Shift {
    public static final Shift DIFF = new Shift();
    public static final Shift LANG_PAGE = new Shift();
    public static final Shift LANG_BUTTONS = new Shift(Shift.LANG_PAGE);
    public static final Shift MAIN_PAGE = new Shift();
    public static final Shift GAME_PAGE = new Shift();
    public static final Shift GAME_LEVEL = new Shift(Shift.GAME_PAGE);
    public static final Shift HIGHSCORE_PAGE = new Shift();
    public static final Shift KEY_PAGE = new Shift();
    public static final Shift AFTER_PAGE = new Shift();

    private float x;
    private float y;
    /**
     * The parent offset; a null parent leaves getX and getY equal to this object's own values.
     */
    private Shift shift;


    /**
     * oldw and oldh must be nonzero, because the float division would otherwise give infinity or
     * NaN. For example, a y of -100 with oldh 800 and a new height of 1600 becomes -200.
     */
    public static void calculate(int oldw, int oldh) {
        // Uses getYNo so that only the child's own y is scaled; getY would fold LANG_PAGE's offset
        // into the child, and the parent's share would then be counted twice.
        LANG_BUTTONS.reset(0, LANG_BUTTONS.getYNo() * Graphics.getH() / oldh);
        LANG_PAGE.reset(0, LANG_PAGE.getY() * Graphics.getH() / oldh);
        MAIN_PAGE.reset(0, MAIN_PAGE.getY() * Graphics.getH() / oldh);
        GAME_PAGE.reset(0, GAME_PAGE.getY() * Graphics.getH() / oldh);
        // GAME_PAGE's x was already reset to 0 on the line above, so getX here returns only
        // GAME_LEVEL's own horizontal offset.
        GAME_LEVEL.reset(GAME_LEVEL.getX() * Graphics.getW() / oldw, 0);
    }

    public Shift() {}

    public Shift(Shift s) {
        shift = s;
    }

    public Shift(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void addX(float vx) {
        x += vx;
    }

    public void addY(float vy) {
        y += vy;
    }

    public float getX() {
        return shift != null ? x + shift.getX() : x;
    }
    public float getY() {
        return shift != null ? y + shift.getY() : y;
    }

    private float getYNo() {
        return y;
    }

    public void reset() {
        x = 0;
        y = 0;
    }

    public void reset(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
