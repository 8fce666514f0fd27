/*
 * An immutable pair of integer x and y coordinates.
 */
package com.torvolin.millionaire2.graphics;

public class Position {
	private int x, y;

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
