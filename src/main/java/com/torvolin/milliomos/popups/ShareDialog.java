/*
 * Offers three share targets (the Facebook share dialog, MessageDialog, or system sharing) for
 * whatever the subject enum names, then builds and sends the matching content. A result shares a
 * rendered end-of-game image, and game shares the app's store page link. Both question subjects
 * first fetch answer statistics on a background thread, then render a question image with a
 * success percentage and share it. A dimmed spinner overlay from getLoading covers the activity
 * while that fetch runs.
 */
package com.torvolin.milliomos.popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ShareCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.torvolin.milliomos.R;
import com.torvolin.milliomos.server.Request;
import com.torvolin.milliomos.server.ResponseQuestionStat;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.Share;
import com.torvolin.milliomos.util.Style;
import com.torvolin.milliomos.views.BorderedButton;

public class ShareDialog extends Dialog
{
	/**
	 * question and questionwithtext both take the statistics path in share. They differ only in
	 * whether the prompt text is shown.
	 */
	public enum Type_Subject {
		question,
		questionwithtext,
		result,
		game
	}

	/**
	 * fb goes to the Facebook share dialog, fbm to MessageDialog, and other to system sharing.
	 */
	enum Type_App {
		fb,
		fbm,
		other
	}

	private Activity activity;

	private Type_Subject subject;

	private BorderedButton sdfb, sdfbm, sdother;
	private TextView sdtext;

	public ShareDialog(Activity activity, Type_Subject subject) {
		super(activity);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.activity = activity;
		this.subject = subject;

		init();
	}

	private void init() {
		setContentView(R.layout.share_dialog);
		setCancelable(true);

		sdfb = (BorderedButton)findViewById(R.id.sdfb);
		sdfbm = (BorderedButton)findViewById(R.id.sdfbm);
		sdother = (BorderedButton)findViewById(R.id.sdother);
		sdtext = (TextView)findViewById(R.id.sdtext);

		sdother.setText(Database.getInstance().getWord("other"));
		// The plain question subject has no prompt, so its text view is removed from the layout.
		switch (subject) {
			case questionwithtext: sdtext.setText(Database.getInstance().getWord("askfriend")); break;
			case result: sdtext.setText(Database.getInstance().getWord("shareresulttext")); break;
			case game: sdtext.setText(Database.getInstance().getWord("sharegametext")); break;
			default: sdtext.setVisibility(View.GONE);
		}

		sdfb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShareDialog.this.dismiss();
				share(Type_App.fb);
			}
		});

		sdfbm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShareDialog.this.dismiss();
				share(Type_App.fbm);
			}
		});

		sdother.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShareDialog.this.dismiss();
				share(Type_App.other);
			}
		});
	}

	private void share(final Type_App tapp) {
		switch (subject) {
			case result:
				Bitmap bitmap = Share.getEndBitmap(activity);

				if (tapp == Type_App.fb)
					share_fb_image(bitmap);
				else if (tapp == Type_App.fbm)
					share_fbm_image(bitmap);
				else
					Share.share_content(activity, bitmap);
				break;
			case game:
				// The store page link is built from this app's package name. It is shared as a
				// link to the Facebook dialogs and as plain text through the chooser.
				String link_app = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
				if (tapp == Type_App.fb)
					share_fb_link(link_app);
				else if (tapp == Type_App.fbm)
					share_fbm_link(link_app);
				else
					ShareCompat.IntentBuilder.from(activity).setType("text/plain").setText(link_app).startChooser();
				break;
			default:
				// The overlay is added to the decor view before the thread starts and removed on
				// the UI thread just before sharing, so it stays up for the whole fetch.
				final View load = getLoading(activity);
				((ViewGroup) activity.getWindow().getDecorView()).addView(load, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// fetch the answer statistics off the UI thread, then render and share the question image
				new Thread() {
					@Override public void run() {
						// The request blocks, so it runs here rather than on the UI thread;
						// bitmaps and views are touched only inside runOnUiThread.
						final ResponseQuestionStat responseQuestionStat = Request.getQuestionStat(1500);
						activity.runOnUiThread(new Runnable() { @Override public void run() {
							Bitmap bim;
							// A null response, or five or fewer answers in total, passes -1
							// instead of a percentage. Otherwise the value is the floored correct
							// share: 3 correct and 2 not known gives 3/5*100 = 60.
							if (responseQuestionStat == null)
								bim = Share.getQuestionBitmap(activity, -1);
							else if (responseQuestionStat.correct_num + responseQuestionStat.notknow_num > 4)
								bim = Share.getQuestionBitmap(activity, (int)Math.floor((float) responseQuestionStat.correct_num / (responseQuestionStat.correct_num + responseQuestionStat.notknow_num) * 100));
							else
								bim = Share.getQuestionBitmap(activity, -1);
							((ViewGroup)activity.getWindow().getDecorView()).removeView(load);
							if (tapp == Type_App.fb)
								share_fb_image(bim);
							else if (tapp == Type_App.fbm)
								share_fbm_image(bim);
							else
								Share.share_content(activity, bim);
						}});
					}
				}.start();
		}
	}

	/**
	 * Wraps the bitmap as a single-photo post for the Facebook share dialog; share_fbm_image does
	 * the same for MessageDialog.
	 */
	private void share_fb_image(Bitmap bim) {
		SharePhoto photo = new SharePhoto.Builder().setBitmap(bim).build();
		SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
		com.facebook.share.widget.ShareDialog.show(activity, content);
	}

	private void share_fbm_image(Bitmap bim) {
		SharePhoto photo = new SharePhoto.Builder().setBitmap(bim).build();
		SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
		MessageDialog.show(activity, content);
	}

	/**
	 * The link variants send only the content URL, with no text or image.
	 */
	private void share_fb_link(String link) {
		ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build();
		com.facebook.share.widget.ShareDialog.show(activity, content);
	}

	private void share_fbm_link(String link) {
		ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build();
		MessageDialog.show(activity, content);
	}

	/**
	 * Builds a full-size overlay with a translucent black background (alpha 144 of 255) and a
	 * centered image sized 40 through Style.scaleUp. The image spins from 0 to 350 degrees every
	 * 700 ms, forever, at linear speed. The caller must add the overlay to a view and remove it
	 * again.
	 */
	public static View getLoading(Context context) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setBackgroundColor(Color.argb(144, 0, 0, 0));
		ImageView loadImg = new ImageView(context);
		loadImg.setImageResource(R.drawable.loading);

		RotateAnimation rotate = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setDuration(700);
		loadImg.setAnimation(rotate);

		RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(Style.scaleUp(40), Style.scaleUp(40));
		loadParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		relativeLayout.addView(loadImg, loadParams);
		return relativeLayout;
	}
}
