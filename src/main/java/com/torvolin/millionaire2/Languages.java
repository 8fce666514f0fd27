/*
 * Eight languages; the Engine keeps one current and FileLanguage saves it.
 */
package com.torvolin.millionaire2;

public enum Languages {
	english, hungarian, german, spanish, french, romanian, russian, italian
}
