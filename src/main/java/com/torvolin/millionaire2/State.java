/*
 * Screens and phases of the Engine; Listener picks the touch handler from them.
 */
package com.torvolin.millionaire2;

public enum State {
	Moveing, Language, Main, HighScore, Difficult, Game, Game_Marked, Game_Result, Game_Stop, After, DifficultAfter, Keyboard, Theme
}
