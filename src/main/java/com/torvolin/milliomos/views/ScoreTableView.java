/*
 * Builds a vertical column of fifteen AutoResizeTextView rows with the prize for levels 15 down to
 * 1, read from the currency's level_values and formatted by Style.formatCurrency. Every fifth
 * level is bold orange and the rest are white. The row for Session's current level is underlined
 * and padded with spaces. All rows are built once in init, so later changes to the level or the
 * currency are not picked up here.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolin.milliomos.R;
import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;
import com.torvolin.milliomos.util.Style;

import java.util.ArrayList;

public class ScoreTableView extends LinearLayout {
	protected ArrayList<TextView> list;

	public ScoreTableView(Context context) {
		super(context);
		init(null);
	}

	public ScoreTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public ScoreTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * attrs is null from the one-argument constructor, which keeps the default letter size of 13.
	 */
	protected void init(AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
		float betuMeret = 13;
		if (attrs != null) {
			TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
					R.styleable.ScoreTableView, 0, 0);

			try {
				betuMeret = a.getDimension(R.styleable.ScoreTableView_letterSize, 13);
			} finally {
				// Recycling in finally releases the TypedArray even if reading the attribute
				// throws.
				a.recycle();
			}
		}
		// Only logged; it does not size the rows.
		float magassag = this.getHeight() / 15;
		Log.e("SCORE", "Magasság: " + magassag);
		Log.e("BETU_MERET", "Méret: " + betuMeret);
		list = new ArrayList<TextView>();
		// Counting down puts the highest level at the top; level_values[0] is never read here.
		for (int i = 15; i >= 1; i--) {
			AutoResizeTextView tv = new AutoResizeTextView(getContext());
			// A weight of 1 on every row splits the leftover height equally among the fifteen
			// rows.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			tv.setLayoutParams(params);
			// getDimension returns pixels, so the size is applied in pixel units.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, betuMeret);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Style.ORANGE_COLOR);
			// Matches levels 15, 10 and 5.
			if (i % 5 == 0) {
				tv.setTypeface(null, Typeface.BOLD);
				tv.setTextColor(Style.ORANGE_COLOR);
			} else {
				tv.setTextColor(Style.WHITE_COLOR);
			}
			tv.setText(Style.formatCurrency(Settings.getInstance().currency.level_values[i]));
			if(i==Session.getInstance().level) {
				tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				// The underline covers the whole text, so the nine spaces on each side stretch it
				// beyond the amount.
				tv.setText("         "+tv.getText()+"         ");
			}
			list.add(tv);
			this.addView(tv);
		}

	}
}
