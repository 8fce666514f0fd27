/*
 * Lets the user pick one of three difficulty levels, labelled from the database word list, and
 * reports the choice as an integer through DiffDialogCallback. Each button closes the dialog
 * before passing its id on.
 */
package com.torvolin.milliomos.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvolin.milliomos.R;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.views.BorderedButton;

public class DiffDialog extends Dialog
{
	private BorderedButton easyButton;
	private BorderedButton mediumButton;
	private BorderedButton hardButton;
	private TextView difftext;

	/**
	 * Set once in the constructor before init wires the buttons, so every listener sees it.
	 */
	protected DiffDialogCallback callback;

	/**
	 * Receives 1 for easy, 2 for medium and 3 for the button labelled with the "realistic" word,
	 * so callers must use the same numbering.
	 */
	public static abstract class DiffDialogCallback	{ public abstract void diffSelected(int id); }

	public DiffDialog(Context context, DiffDialogCallback callback_)
	{
		super(context);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		callback = callback_;
		init();
	}

	private void init()
	{
		setContentView(R.layout.diff_dialog);
		// Because the dialog is cancelable, it can close with no selection, so diffSelected may
		// never be called.
		setCancelable(true);

		// set the custom dialog components - text and buttons
		easyButton = (BorderedButton)findViewById(R.id.diffEasyModeButton);
		mediumButton = (BorderedButton) findViewById(R.id.diffMediumModeButton);
		hardButton = (BorderedButton) findViewById(R.id.diffHardModeButton);
		difftext = (TextView)findViewById(R.id.difftext);

		easyButton.setText(Database.getInstance().getWord("easy"));
		mediumButton.setText(Database.getInstance().getWord("medium"));
		hardButton.setText(Database.getInstance().getWord("realistic"));
		difftext.setText(Database.getInstance().getWord("save_rules"));

		easyButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				DiffDialog.this.dismiss();
				callback.diffSelected(1);
			}
		});

		mediumButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				DiffDialog.this.dismiss();
				callback.diffSelected(2);
			}
		});

		hardButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				DiffDialog.this.dismiss();
				callback.diffSelected(3);
			}
		});
	}
}
