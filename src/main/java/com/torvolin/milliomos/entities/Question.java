/*
 * Holds one quiz question whose answers are shuffled on construction, with correctIndex tracking
 * where the correct answer ends up.
 */
package com.torvolin.milliomos.entities;

import java.util.ArrayList;
import java.util.Collections;

public class Question
{
	public Integer id;
	public String question;
	public ArrayList<String> answers;
	public String link;

	public int correctIndex;

	/**
	 * Expects the correct answer at index 0. After the copy is shuffled, the loop finds that same
	 * string object by reference, so [A,B,C,D] shuffled to [C,A,D,B] gives correctIndex 1.
	 */
	public Question(Integer id, String question, ArrayList<String> answers, String link) {
		this.id = id;
		this.question = question;
		this.link = link;

		this.answers = (ArrayList<String>)answers.clone();
		Collections.shuffle(this.answers);
		for (int i = 0; i < this.answers.size(); i ++) {
			if (this.answers.get(i) == answers.get(0)) {
				correctIndex = i;
				break;
			}
		}
	}

}
