/*
 * A TextView whose text is set as two strings joined by a space, each with its own foreground
 * color; orange then white by default.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvolin.milliomos.util.Style;

public class MillionaireTextView extends TextView {
	public MillionaireTextView(Context context) {
		super(context);
	}

	public MillionaireTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MillionaireTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setColoredText(String text1, String text2) {
		this.setColoredText(text1, text2, Style.ORANGE_COLOR, Style.WHITE_COLOR);
	}

	/**
	 * For "Q1" and "Who?" the text is "Q1 Who?", with spans [0,2) and [3,7); the space between
	 * them keeps the default text color.
	 */
	public void setColoredText(String text1, String text2, Integer color1, Integer color2) {
		SpannableString colText = new SpannableString(text1 + " " + text2);
		colText.setSpan(new ForegroundColorSpan(color1), 0, text1.length(), 0);
		colText.setSpan(new ForegroundColorSpan(color2), text1.length() + 1,
				text1.length() + 1 + text2.length(), 0);

		// SPANNABLE keeps the spans editable on the stored text.
		this.setText(colText, BufferType.SPANNABLE);
	}
}
