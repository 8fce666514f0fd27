/*
 * Represents a screen button as a centre position picked by orientation, a Size.Type resolved
 * through Size on every call, and a Shift offset added to each coordinate. Buttons live in one
 * static TreeMap keyed by label. create() stores a button, replacing any earlier one under the
 * same label, and generate() has each scene create its own buttons. Edges are computed from the
 * centre plus or minus half the current size, so they follow changes in Size without rebuilding
 * the button.
 */
package com.torvolin.millionaire2.objects;

import android.content.res.Configuration;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.graphics.Position;
import com.torvolin.millionaire2.scenes.AfterScene;
import com.torvolin.millionaire2.scenes.DifficultScene;
import com.torvolin.millionaire2.scenes.GameScene;
import com.torvolin.millionaire2.scenes.KeyboardScene;
import com.torvolin.millionaire2.scenes.LanguagesScene;
import com.torvolin.millionaire2.scenes.MainScene;

import java.util.TreeMap;

public class Button {

	private Position position;
	private Size.Type size;
	private int[] corners = new int[4];
	private Shift shift;
	/**
	 * Keys must be mutually comparable; iteration follows their natural order.
	 */
	private static final TreeMap<Labels.labels, Button> tree = new TreeMap<>();

	/**
	 * 
	 * @param l
	 *            The position in land mode.
	 * @param p
	 *            The position in portrait mode.
	 * @param size
	 *            The type of the button.
	 * @param label
	 *            The label of the button.
	 * @param s
	 *            The shift of the button.
	 * 
	 */

	public static void create(Position l, Position p, Size.Type size, Labels.labels label, Shift s) {
		// Any orientation other than landscape, including undefined, takes the portrait position
		// p.
		Position currentPosition;
		if (Engine.getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
			currentPosition = l;
		else
			currentPosition = p;

		// put replaces an existing button with the same label, so calling create again after
		// rotation refreshes that label's position.
		getTree().put(label, new Button(currentPosition, size, s));
	}

	public static TreeMap<Labels.labels, Button> getTree() {
		return tree;
	}

	/**
	 * Generates the buttons
	 */

	public static void generate() {

		LanguagesScene.createObjects();
		MainScene.createObjects();
		DifficultScene.createObjects();
		GameScene.createObjects();
		AfterScene.createObjects();
		KeyboardScene.createObjects();
	}

	public Button(Position p, Size.Type size, Shift s) {
		this.position = p;
		this.size = size;
		shift = s;
	}

	public int getTop() {
		// Uses integer halving. For y=200, height 61 and shift 5: 200 - 30 + 5 = 175 for top and
		// 235 for bottom, so an odd height spans one pixel less.
		return (int) (position.getY() - Size.getSize(size).getHeight() / 2 + shift.getY());
	}

	public int getBottom() {
		return (int) (position.getY() + Size.getSize(size).getHeight() / 2 + shift.getY());
	}

	public int getRight() {
		// Same halving as top and bottom, applied to the width.
		return (int) (position.getX() + Size.getSize(size).getWidth() / 2 + shift.getX());
	}

	public int getLeft() {
		return (int) (position.getX() - Size.getSize(size).getWidth() / 2 + shift.getX());
	}

	public int getX() {
		// The centre point with the shift applied, matching the middle used by the edge getters.
		return (int) (position.getX() + shift.getX());
	}

	public int getY() {
		return (int) (position.getY() + shift.getY());
	}

	/**
	 * Read through Size on every call, so it tracks any change to the type's size.
	 */
	public int getWidth() {
		return Size.getSize(size).getWidth();
	}

	public int getHeight() {
		return Size.getSize(size).getHeight();
	}

	public Size.Type getSize() {
		return size;
	}

}
