/*
 * Holds eleven independent boolean flags, each with a plain getter and setter and no other logic.
 */
package com.torvolin.millionaire2.game;

public class Visible {
	/**
	 * All start false, the Java default, until a setter is called; for instance, setMarkers(true)
	 * makes isMarkers() return true.
	 */
	private boolean isQuestionBar,
	        isAnswersBar,
	        isQuestionText,
	        isAnswerAText,
	        isAnswerBText,
	        isAnswerCText,
	        isAnswerDText,
	        isPhoneHelp,
	        isAudienceHelp,
	        isMarkers,
	        isPauseElems;

	public boolean isQuestionBar() {
		return isQuestionBar;
	}

	public void setQuestionBar(boolean isQuestionBar) {
		this.isQuestionBar = isQuestionBar;
	}

	public boolean isAnswersBar() {
		return isAnswersBar;
	}

	public void setAnswersBar(boolean isAnswersBar) {
		this.isAnswersBar = isAnswersBar;
	}

	public boolean isQuestionText() {
		return isQuestionText;
	}

	public void setQuestionText(boolean isQuestionText) {
		this.isQuestionText = isQuestionText;
	}

	public boolean isAnswerAText() {
		return isAnswerAText;
	}

	public void setAnswerAText(boolean isAnswerAText) {
		this.isAnswerAText = isAnswerAText;
	}

	public boolean isAnswerBText() {
		return isAnswerBText;
	}

	public void setAnswerBText(boolean isAnswerBText) {
		this.isAnswerBText = isAnswerBText;
	}

	public boolean isAnswerCText() {
		return isAnswerCText;
	}

	public void setAnswerCText(boolean isAnswerCText) {
		this.isAnswerCText = isAnswerCText;
	}

	public boolean isAnswerDText() {
		return isAnswerDText;
	}

	public void setAnswerDText(boolean isAnswerDText) {
		this.isAnswerDText = isAnswerDText;
	}

	public boolean isPhoneHelp() {
		return isPhoneHelp;
	}

	public void setPhoneHelp(boolean isPhoneHelp) {
		this.isPhoneHelp = isPhoneHelp;
	}

	public boolean isAudienceHelp() {
		return isAudienceHelp;
	}

	public void setAudienceHelp(boolean isAudienceHelp) {
		this.isAudienceHelp = isAudienceHelp;
	}

	public boolean isMarkers() {
		return isMarkers;
	}

	public void setMarkers(boolean isMarkers) {
		this.isMarkers = isMarkers;
	}

	public boolean isPauseElems() {
		return isPauseElems;
	}

	public void setPauseElems(boolean isPauseElems) {
		this.isPauseElems = isPauseElems;
	}
}
