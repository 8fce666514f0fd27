/*
 * Builds a vertical column of sixteen plain TextViews with the amounts from level_values for
 * levels 15 down to 0, with no margins, padding or font padding so the rows stay compact. Each row
 * is a shade of orange whose saturation falls with the level. The current Session level is shown
 * in full orange, underlined and larger. attrs is accepted but not read.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;
import com.torvolin.milliomos.util.Style;

import java.util.ArrayList;

public class ScoreTableView2 extends LinearLayout {
	protected ArrayList<TextView> list;

	public ScoreTableView2(Context context) {
		super(context);
		init(null);
	}

	public ScoreTableView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public ScoreTableView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	protected void init(AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
		float betuMeret = 10;
		// Only logged; it does not size the rows.
		float magassag = this.getHeight() / 15;
		Log.e("SCORE", "Magasság: " + magassag);
		Log.e("BETU_MERET", "Méret: " + betuMeret);

		list = new ArrayList<TextView>();
		for (int i = 15; i >= 0; i--) {

			TextView tv = new TextView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			tv.setLayoutParams(params);
			// The one-argument setTextSize uses scaled pixels, so 10 here means 10 sp.
			tv.setTextSize(betuMeret);
			tv.setPadding(0, 0, 0, 0);
			tv.setIncludeFontPadding(false);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Style.ORANGE_COLOR);

			tv.setTypeface(null, Typeface.BOLD);

			float[] hsv1 = new float[3];

			int color1 = Style.ORANGE_COLOR;

			Color.colorToHSV(color1, hsv1);

			// lower levels get a paler shade of the base color
			float ratio1 = i / 15f;
			// Saturation becomes 0.7 × s × i / 15 + 0.1; for s = 1.0 that is 0.8 at level 15,
			// about 0.33 at level 5 and 0.1 at level 0.
			hsv1[1] *= 0.7f;
			hsv1[1] *= ratio1;
			hsv1[1] += 0.1f;

			tv.setTextColor(Color.HSVToColor(hsv1));

			tv.setText(Style.formatCurrency(Settings.getInstance().currency.level_values[i]));
			// The current level overrides the faded shade with full orange and 28 sp text.
			if (i == Session.getInstance().level) {
				tv.setTypeface(null, Typeface.BOLD);
				tv.setTextColor(Style.ORANGE_COLOR);
				tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				tv.setTextSize(28.0f);
				tv.setText(tv.getText());
			}
			list.add(tv);
			this.addView(tv);
		}

	}
}
