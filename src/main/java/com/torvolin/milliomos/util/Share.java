/*
 * Renders share images off screen and hands them to other apps. getEndBitmap and getQuestionBitmap
 * inflate a layout and fill it with texts from Database, plus the current question from Session in
 * the second case. They then measure and lay it out at its natural size and draw it into a bitmap.
 * share_content writes a bitmap to a PNG in the cache directory and opens a send chooser through
 * FileProvider. getLoading builds a separate dimmed overlay with a spinning image.
 */
package com.torvolin.milliomos.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolin.milliomos.R;
import com.torvolin.milliomos.views.AutoResizeTextView;
import com.torvolin.milliomos.views.BorderedAutoResizeTextView;
import com.torvolin.milliomos.views.BorderedButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Share {
    public static void shareEnd(Context mContext) {
        share_content(mContext, getEndBitmap(mContext));
    }

    /**
     * Returns a full-size dark layer with the loading image centred in it; alpha 144 of 255 makes
     * the layer about 56% opaque, and the image is 40 scaled by Style.scaleUp on each side.
     */
    public static View getLoading(Context mContext) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setBackgroundColor(Color.argb(144, 0, 0, 0));

        ImageView loadingImage = new ImageView(mContext);
        loadingImage.setImageResource(R.drawable.loading);

        // Turns around the image centre from 0 to 350 degrees every 700 ms at constant speed,
        // repeating without end.
        RotateAnimation rotate = new RotateAnimation(
                0, 350,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(700);
        loadingImage.setAnimation(rotate);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Style.scaleUp(40),
                Style.scaleUp(40)
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        relativeLayout.addView(loadingImage, params);

        return relativeLayout;
    }

    public static Bitmap getEndBitmap(Context mContext) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so it is never on screen and must be measured and laid out by
        // hand before drawing.
        View endView = inflater.inflate(R.layout.share_result, null);

        ((TextView) endView.findViewById(R.id.setitle)).setText(Database.getInstance().getWord("title"));
        ((TextView) endView.findViewById(R.id.seapp)).setText(Database.getInstance().getWord("application"));
        ((TextView) endView.findViewById(R.id.seprize)).setText(Database.getInstance().getWord("myprize"));
        ((TextView) endView.findViewById(R.id.setry)).setText(Database.getInstance().getWord("howlong"));
        ((TextView) endView.findViewById(R.id.stitle)).setText(Database.getInstance().getWord("title"));
        ((TextView) endView.findViewById(R.id.savailable)). setText(Database.getInstance().getWord("appavailable"));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        endView.setLayoutParams(layoutParams);

        // UNSPECIFIED specs let the view take its full content size, and layout then gives it the
        // bounds that draw uses. A measured width or height of zero would make createBitmap throw.
        int widthSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int heightSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        endView.measure(widthSize, heightSize);

        endView.layout(0, 0, endView.getMeasuredWidth(), endView.getMeasuredHeight());

        // ARGB_8888 keeps transparency and full colour for the PNG.
        Bitmap b = Bitmap.createBitmap(
                endView.getMeasuredWidth(),
                endView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );
        endView.draw(new Canvas(b));

        return b;
    }

    /**
     * Renders the current question with its four answers into a bitmap. q is a correct-answer
     * rate: a value from 0 to 100 is shown, for example 73 gives "73% " followed by the localized
     * word, and any other value such as -1 hides the line.
     */
    public static Bitmap getQuestionBitmap(Context mContext, int q) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View questionView = inflater.inflate(R.layout.share_question, null);

        TextView stat = questionView.findViewById(R.id.sstat);
        if (q >= 0 && q <= 100) {
            stat.setText(q + "% " + Database.getInstance().getWord("correctrate"));
        } else {
            stat.setVisibility(View.GONE);
        }


        ((TextView) questionView.findViewById(R.id.sqwitch)).setText(Database.getInstance().getWord("witchis"));

        BorderedAutoResizeTextView questionTextView = questionView.findViewById(R.id.squestionTextView);
        questionTextView.setTypeface(null, Typeface.BOLD);
        BorderedButton firstButton = questionView.findViewById(R.id.squestionFirstButton);
        BorderedButton secondButton = questionView.findViewById(R.id.squestionSecondButton);
        BorderedButton thirdButton = questionView.findViewById(R.id.squestionThirdButton);
        BorderedButton fourthButton = questionView.findViewById(R.id.squestionFourthButton);

        ArrayList<BorderedButton> buttons = new ArrayList<>();
        buttons.add(firstButton);
        buttons.add(secondButton);
        buttons.add(thirdButton);
        buttons.add(fourthButton);

        ArrayList<AutoResizeTextView> answers = new ArrayList<>();

        answers.add(questionView.findViewById(R.id.sqa1));
        answers.add(questionView.findViewById(R.id.sqa2));
        answers.add(questionView.findViewById(R.id.sqa3));
        answers.add(questionView.findViewById(R.id.sqa4));

        ((TextView) questionView.findViewById(R.id.stitle)).setText(Database.getInstance().getWord("title"));
        ((TextView) questionView.findViewById(R.id.sqavailable)). setText(Database.getInstance().getWord("appavailable"));

        // Kérdés feltöltés
        questionTextView.setText(Session.getInstance().getQuestionSession().getQuestion().question);
        // Each text is capped at the first button's text size, so neither the question nor any
        // answer is drawn larger than the button labels.
        if(questionTextView.getTextSize() > firstButton.getTextSize()) {
            questionTextView.setTextSize(firstButton.getTextSize());
        }

        //
        // A) Válasz feltöltés
        //
        firstButton.setQuestionText("• A:", "");

        // A jelenlegi válasz szövege
        firstButton.setTag(Session.getInstance().getQuestionSession().getQuestion().answers.get(0));
        // Reads answers 0 to 3 of the current question, so it needs at least four. The text goes
        // into a separate view beside the lettered button, whose tag also holds it.
        answers.get(0).setText(Session.getInstance().getQuestionSession().getQuestion().answers.get(0));


        if (answers.get(0).getTextSize() > firstButton.getTextSize()) {
            answers.get(0).setTextSize(firstButton.getTextSize());
        }

        //
        // B) Válasz feltöltés
        //
        secondButton.setQuestionText("• B:", "");

        // A jelenlegi válasz szövege
        secondButton.setTag(Session.getInstance().getQuestionSession().getQuestion().answers.get(1));
        answers.get(1).setText(Session.getInstance().getQuestionSession().getQuestion().answers.get(1));

        if (answers.get(1).getTextSize() > firstButton.getTextSize()) {
            answers.get(1).setTextSize(firstButton.getTextSize());
        }

        //
        // C) Válasz feltöltés
        //
        thirdButton.setQuestionText("• C:", "");

        // A jelenlegi válasz szövege
        thirdButton.setTag(Session.getInstance().getQuestionSession().getQuestion().answers.get(2));
        answers.get(2).setText(Session.getInstance().getQuestionSession().getQuestion().answers.get(2));

        if (answers.get(2).getTextSize() > firstButton.getTextSize()) {
            answers.get(2).setTextSize(firstButton.getTextSize());
        }

        //
        // D) Válasz feltöltés
        //
        fourthButton.setQuestionText("• D:", "");

        // A jelenlegi válasz szövege
        fourthButton.setTag(Session.getInstance().getQuestionSession().getQuestion().answers.get(3));
        answers.get(3).setText(Session.getInstance().getQuestionSession().getQuestion().answers.get(3));

        if (answers.get(3).getTextSize() > firstButton.getTextSize()) {
            answers.get(3).setTextSize(firstButton.getTextSize());
        }

        // The view is measured only after all texts are set, so the bitmap size fits them.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        questionView.setLayoutParams(layoutParams);

        int widthSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        questionView.measure(widthSize, heightSize);
        questionView.layout(0, 0, questionView.getMeasuredWidth(), questionView.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(questionView.getMeasuredWidth(), questionView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        questionView.draw(new Canvas(b));

        return b;
    }

    /**
     * Overwrites the single cache file images/image.png on every call, so only the latest image is
     * kept. The authority passed to FileProvider must match a provider declared for the app, and
     * the read grant lets the receiving app open the URI.
     */
    public static void share_content(Context mContext, Bitmap b) {
        try {
            FileOutputStream fOut;
            File file = new File(mContext.getCacheDir(), "images");
            // mkdirs creates the folder on first use and leaves an existing one as it is.
            file.mkdirs();
            fOut = new FileOutputStream(file + "/" + "image" + ".png");
            // PNG is lossless, so the quality value 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();

            File share = new File(mContext.getCacheDir(), "images");
            Uri u = FileProvider.getUriForFile(mContext, "com.torvolin.milliomos.fileprovider", new File(share, "image" + ".png"));
            if (u != null) {
                Intent i = new Intent();

                i.setAction(Intent.ACTION_SEND);

                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The MIME type comes from the provider, based on the .png file name.
                i.setDataAndType(u, mContext.getContentResolver().getType(u));
                i.putExtra(Intent.EXTRA_STREAM, u);
                mContext.startActivity(Intent.createChooser(i , "Choose an app"));
            }
        } catch (IOException e) {
            // On a write failure the error is only printed and no chooser opens.
            e.printStackTrace();
        }
    }
}
