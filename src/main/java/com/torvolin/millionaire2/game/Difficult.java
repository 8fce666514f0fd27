/*
 * Difficulties; Game offsets levels by 15 for each ordinal step.
 */
package com.torvolin.millionaire2.game;

public enum Difficult {
	easy, medium, realistic
}
