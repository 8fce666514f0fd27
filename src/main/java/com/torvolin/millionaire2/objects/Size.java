/*
 * Computes the pixel dimensions of each kind of on-screen element from the current screen size and
 * orientation. The results are stored in static fields that getSize returns. generate must run
 * before getSize; until then, getSize returns null.
 */
package com.torvolin.millionaire2.objects;

import android.content.res.Configuration;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.scenes.GameScene;

public class Size {
    public enum Type {
        menu, highscore_line, mini, question, answer, help, level
    }

    private int width;
    private int height;

    private static Size menu_buttons;
    private static Size highscore_line;
    private static Size mini;
    private static Size question;
    private static Size answer;
    private static Size help;
    private static Size level;

    public Size(int w, int h) {
        width = w;
        height = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * In portrait, heights are based on 10% of Graphics.getRateH() and widths on fractions of the
     * screen width. In landscape, the base is 12.5%, and the question and answer area ends at the
     * level line drawn by GameScene.
     */
    public static void generate() {

        if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            // For example, a rate height of 1000 gives a base height of 100, so a portrait menu
            // button on a 720-wide screen is 576 by 100.
            int temp = (int) (Graphics.getRateH() * 0.1f);
            menu_buttons = new Size((int) (Graphics.getW() * 0.8), temp);
            highscore_line = new Size(Graphics.getW(), temp);
            mini = new Size((int) (Graphics.getW() * 0.4f), temp);
            // The old theme draws slightly narrower questions and answers than the full-width new
            // theme.
            if (FileTheme.INSTANCE.isOld()) {
                question = new Size((int) (Graphics.getW() * 0.97f), (int) (temp * 1.5f));
                answer = new Size((int) (Graphics.getW() * 0.917f), temp);
            }
            else {
                question = new Size(Graphics.getW(), (int) (temp * 1.5f));
                answer = new Size((int) (Graphics.getW() * 0.885f), temp);
            }
            // Help buttons keep a 1.59 width-to-height ratio, the same ratio the landscape branch
            // uses.
            help = new Size((int) (temp * 1.59f), temp);
            level = new Size((int) (Graphics.getW() * 0.9f), (int) (Graphics.getH() * 0.07f));
        }
        else {
            int temp = (int) (Graphics.getRateH() * 0.125f);
            menu_buttons = new Size((int) (Graphics.getW() * 0.33), temp);
            highscore_line = new Size(Graphics.getW(), (int) (temp * 0.7f));
            // In landscape, mini spans the column to the right of the level line.
            mini = new Size(Graphics.getW() - GameScene.getXLevelLine(), (int) (temp * 0.7f));
            // This simplifies to GameScene.getXLevelLine(), the space left of the level line.
            int width = Graphics.getW() - (Graphics.getW() - GameScene.getXLevelLine());
            if (FileTheme.INSTANCE.isOld()) {
                question = new Size((int) (width * 0.985f), (int) (temp * 1.5f));
                answer = new Size((int) (width * 0.48f), temp);
            }
            else {
                question = new Size(width, (int) (temp * 1.5f));
                // Two answers sit side by side, so each takes half of the width left of the level
                // line.
                answer = new Size((width) / 2, temp);
            }
            // For example, with a screen 1000 wide and the level line at 600, the column is 400:
            // level is 280 wide, and each help button is 133 wide and 83 high.
            temp = Graphics.getW() - GameScene.getXLevelLine();
            level = new Size((int) (temp * 0.7f), Graphics.getH() / 35);
            temp /= 3;
            help = new Size(temp, (int) (temp / 1.59f));
        }
    }

    /**
     * Any type not listed falls back to the menu button size.
     */
    public static Size getSize(Type type) {
        Size size;
        switch(type) {
            case menu:
                size = Size.menu_buttons;
                break;
            case highscore_line:
                size = Size.highscore_line;
                break;
            case mini:
                size = Size.mini;
                break;
            case help:
                size = Size.help;
                break;
            case answer:
                size = Size.answer;
                break;
            case level:
                size = Size.level;
                break;
            case question:
                size = Size.question;
                break;
            default:
                size = Size.menu_buttons;
        }
        return size;
    }
}
