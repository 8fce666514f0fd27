/*
 * Builds share links by appending the given values as query parameters to fixed server paths. The
 * Integer parameters are turned into text with toString, so passing null for any of them throws
 * NullPointerException.
 */
package com.torvolin.milliomos.util;

public class UrlManager
{
	public static String getResultShareUrl(Integer difficult, int language, Integer region, Integer level)
	{
		return "https://quizgame.example/server/server/share_result.php?difficult=" + difficult.toString() + "&region=" + region.toString() + "&level=" + level.toString();
	}
	
	public static String getQuestionShareLikeUrl(String link, Integer region, int language)
	{
		
		return "https://quizgame.example/server/server/share_question.php?link=" + link + "&language=" + language;
	}
	
	public static String getGameShareUrl(Integer language)
	{
		return "https://quizgame.example/server/server/share_game.php?language=" + language.toString();
	}
}
