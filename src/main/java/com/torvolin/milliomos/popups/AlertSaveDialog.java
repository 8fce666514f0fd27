/*
 * Asks the user on the end-game screen to confirm leaving without saving, with the prompt and
 * button labels taken from the database word list. Only the yes button runs the callback, and back
 * just closes the dialog.
 */
package com.torvolin.milliomos.popups;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torvolin.milliomos.EndGameActivity;
import com.torvolin.milliomos.R;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.views.BorderedButton;

public class AlertSaveDialog extends Dialog
{
	/**
	 * Supplied by the caller; its post() is the action run when the user confirms.
	 */
	public static abstract class AlertSaveCallback { public abstract void post(); }
	private AlertSaveCallback callback;

	private BorderedButton ok, back;
	private TextView text;

	public AlertSaveDialog(EndGameActivity activity, AlertSaveCallback callback) {
		super(activity);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		this.callback = callback;

		init();
	}

	private void init() {
		setContentView(R.layout.alertsave_dialog);
		// Cancelable, so the back key closes the dialog without calling post().
		setCancelable(true);

		ok = (BorderedButton)findViewById(R.id.asdok);
		back = (BorderedButton)findViewById(R.id.asdback);
		text = (TextView)findViewById(R.id.asdtext);

		ok.setText(Database.getInstance().getWord("yes"));
		back.setText(Database.getInstance().getWord("back"));
		text.setText(Database.getInstance().getWord("alertnotsaved"));

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes the dialog first, then runs post() once for each tap on yes.
				AlertSaveDialog.this.dismiss();
				callback.post();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertSaveDialog.this.dismiss();
			}
		});
	}
}
