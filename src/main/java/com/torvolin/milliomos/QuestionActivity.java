/*
 * Drives one quiz question screen. It picks a layout from the orientation and the saved side-panel
 * setting, fills the question and its four answers from the shared Session, and shows the current
 * level with its prize. On a question's first showing, the answers appear one after another while
 * the controls are locked. When the screen is rebuilt, the answers, help icons and hidden answers
 * are restored at once from Session state. An answer or stop click locks the controls, stops the
 * question watch, updates the Session level and end-game flag, blinks the buttons and then opens
 * StatisticsActivity. The helps store their results in the question session so that later taps
 * show the same result.
 */
package com.torvolin.milliomos;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.torvolin.milliomos.popups.ShareDialog;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.ProceduralCodeCaller;
import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;
import com.torvolin.milliomos.util.SoundPlayer;
import com.torvolin.milliomos.util.Style;
import com.torvolin.milliomos.util.Util;
import com.torvolin.milliomos.views.AutoResizeTextView;
import com.torvolin.milliomos.views.BorderedAutoResizeTextView;
import com.torvolin.milliomos.views.BorderedButton;
import com.torvolin.milliomos.views.BorderedTextView;
import com.torvolin.milliomos.views.PhoneResultView;
import com.torvolin.milliomos.views.ResultGraphView;

import java.util.ArrayList;

/**
 * Game state lives in the Session and Settings singletons rather than in the activity, which lets
 * a recreated instance pick up the same question where it left off.
 */
public class QuestionActivity extends BaseActivity {

    protected BorderedTextView questionStatusTextView;
    protected BorderedButton questionFirstButton;
    protected BorderedButton questionSecondButton;
    protected BorderedButton questionThirdButton;
    protected BorderedButton questionFourthButton;

    protected BorderedButton questionStopButton;
    protected BorderedButton questionOpenButton;

    protected ImageButton phoneHelp;
    protected ImageButton audHelp;
    protected ImageButton halfHelp;

    protected BorderedAutoResizeTextView questionTextView;

    protected RelativeLayout questionLayout;

    /**
     * Answer text views parallel to questionButtons. Index 0 to 3 matches A to D and the
     * question's answers list, so an index that is hidden must be hidden in both lists.
     */
    protected ArrayList<AutoResizeTextView> answerButtonsText;

    /**
     * The four answer buttons in A to D order. The question's correctIndex indexes straight into
     * this list.
     */
    protected ArrayList<BorderedButton> questionButtons;
    private Button questionShareButton;
    /**
     * Layout params of the most recently opened help overlay. Each help click replaces them.
     */
    private RelativeLayout.LayoutParams helpbgpar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The open side layout is used only in landscape, so in portrait the plain layout is
        // loaded even when isSideOpen is set. Views such as questionOpenButton can therefore come
        // back null from findViewById.
        if(Settings.getInstance().isSideOpen&&getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setContentView(R.layout.activity_question_open);
        }
        else{
            setContentView(R.layout.activity_question);
        }
        questionStatusTextView=(BorderedTextView)findViewById(R.id.questionStatusTextView);
        questionFirstButton=(BorderedButton)findViewById(R.id.questionFirstButton);
        questionSecondButton=(BorderedButton)findViewById(R.id.questionSecondButton);
        questionThirdButton=(BorderedButton)findViewById(R.id.questionThirdButton);
        questionFourthButton=(BorderedButton)findViewById(R.id.questionFourthButton);
        questionStopButton=(BorderedButton)findViewById(R.id.questionStopButton);
        questionOpenButton=(BorderedButton)findViewById(R.id.questionOpenButton);
        questionTextView=(BorderedAutoResizeTextView)findViewById(R.id.questionTextView);

        questionTextView.setTypeface(null, Typeface.BOLD);

        questionShareButton=(Button)findViewById(R.id.questionShareButton);

        questionButtons=new ArrayList<>();

        questionButtons.add(questionFirstButton);
        questionButtons.add(questionSecondButton);
        questionButtons.add(questionThirdButton);
        questionButtons.add(questionFourthButton);

        answerButtonsText=new ArrayList<>();
        answerButtonsText.add((AutoResizeTextView)findViewById(R.id.qa1));
        answerButtonsText.add((AutoResizeTextView)findViewById(R.id.qa2));
        answerButtonsText.add((AutoResizeTextView)findViewById(R.id.qa3));
        answerButtonsText.add((AutoResizeTextView)findViewById(R.id.qa4));

        questionLayout=(RelativeLayout)findViewById(R.id.questionLayout);
        phoneHelp=(ImageButton)findViewById(R.id.phoneHelp);
        audHelp=(ImageButton)findViewById(R.id.audHelp);
        halfHelp=(ImageButton)findViewById(R.id.halfHelp);
        // Help icons start hidden. helpsRefresh shows the ones still usable once the answers are
        // in place.
        phoneHelp.setVisibility(View.INVISIBLE);
        audHelp.setVisibility(View.INVISIBLE);
        halfHelp.setVisibility(View.INVISIBLE);


        questionStopButton.setText(Database.getInstance().getWord("stop"));

        questionShareButton.setText(Database.getInstance().getWord("share_question"));
        // Sizing waits until the first answer button has been measured, and the listener removes
        // itself so it runs only once. The question box is made 1.5 times the button height, so a
        // height of 80 gives 120, and it keeps at most three lines.
        questionFirstButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                questionFirstButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height=questionFirstButton.getMeasuredHeight();
                RelativeLayout.LayoutParams hp=(RelativeLayout.LayoutParams) questionTextView.getLayoutParams();
                hp.height=Math.round(height*1.5f);
                questionTextView.setLayoutParams(hp);


                questionTextView.setTextColor(Style.WHITE_COLOR);
                questionTextView.setMaxLines(3);
                questionTextView.setText(Session.getInstance().getQuestionSession().getQuestion().question);
                // The question text takes its size from the share button.
                questionTextView.setTextSize(questionShareButton.getTextSize());
            }
        });



        // The prize is looked up by the current level in the currency's level table, so level must
        // be a valid index into level_values. The status line reads like "7.  " followed by the
        // formatted amount.
        Integer amount=Settings.getInstance().currency.level_values[Session.getInstance().level];

        Integer level=Session.getInstance().level;
        questionStatusTextView.setColoredText(level.toString()+".  ", Style.formatCurrency(amount));
        // first is true only on a question's first showing. It is cleared right after firstStart,
        // so a recreated activity takes the else branch, for example after questionOpenClick or a
        // configuration change.
        if(Session.getInstance().getQuestionSession().first){
            firstStart();
            Session.getInstance().getQuestionSession().first=false;
        }
        else{
            // On the restore path the watch is started again and all four answers are shown at
            // once. Answers hidden by the half help are then hidden again from hiddenButtons.
            helpsRefresh();
            Session.getInstance().getQuestionSession().startWatch();
            for(int i=0;i<4;i++){
                showButtonText(i);
            }
            for(int i=0;i<Session.getInstance().getQuestionSession().hiddenButtons.size();i++){
                int index=Session.getInstance().getQuestionSession().hiddenButtons.get(i);
                answerButtonsText.get(index).setVisibility(View.INVISIBLE);
                questionButtons.get(index).setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Reveal sequence for a new question. Everything is locked, the intro sound starts, and
     * ProceduralCodeCaller receives five callbacks with a delay of 1000. The first four show
     * answers A to D in order; the last shows the helps, starts the watch and unlocks the
     * controls.
     */
    public void firstStart(){
        enableAll(false);
        SoundPlayer.getInstance().playBeforeSound(this);
        ProceduralCodeCaller.CodeCallback[] callbacks={new ProceduralCodeCaller.CodeCallback() {
            @Override
            public void doThis() {
                showButtonText(0);

            }
        }, new ProceduralCodeCaller.CodeCallback() {
            @Override
            public void doThis() {
                showButtonText(1);
            }
        }, new ProceduralCodeCaller.CodeCallback() {
            @Override
            public void doThis() {
                showButtonText(2);
            }
        }, new ProceduralCodeCaller.CodeCallback() {
            @Override
            public void doThis() {
                showButtonText(3);
            }
        }, new ProceduralCodeCaller.CodeCallback() {
            @Override
            public void doThis() {
                helpsRefresh();
                Session.getInstance().getQuestionSession().startWatch();
                enableAll(true);
            }
        }};

        // No work is needed when the sequence ends, because the last callback already unlocks the
        // screen.
        ProceduralCodeCaller.ProcedureCodeCallerCallback passive=new ProceduralCodeCaller.ProcedureCodeCallerCallback() {
            @Override
            public void finished() {

            }
        };
        ProceduralCodeCaller caller=new ProceduralCodeCaller();
        caller.doTheseWithDelay(1000,callbacks,passive);


    }

    /**
     * Fills one answer slot. The button gets its letter label and keeps the answer text as its
     * tag, which answerClick and halfHelpClick compare with the correct answer. Any index outside
     * 0 to 3 does nothing.
     */
    private void showButtonText(int index){
        switch(index){
            case 0:
                questionFirstButton.setQuestionText("• A:","");
                questionFirstButton.setTag(Session.getInstance().getQuestionSession().getQuestion().answers.get(0));
                answerButtonsText.get(0).setText(Session.getInstance().getQuestionSession().getQuestion().answers.get(0));
                break;
            case 1:
                questionSecondButton.setQuestionText("• B:","");
                questionSecondButton.setTag(Session.getInstance().getQuestionSession().getQuestion().answers.get(1));
                answerButtonsText.get(1).setText(Session.getInstance().getQuestionSession().getQuestion().answers.get(1));
                break;
            case 2:
                questionThirdButton.setQuestionText("• C:","");
                questionThirdButton.setTag(Session.getInstance().getQuestionSession().getQuestion().answers.get(2));
                answerButtonsText.get(2).setText(Session.getInstance().getQuestionSession().getQuestion().answers.get(2));
                break;
            case 3:
                questionFourthButton.setQuestionText("• D:","");
                questionFourthButton.setTag(Session.getInstance().getQuestionSession().getQuestion().answers.get(3));
                answerButtonsText.get(3).setText(Session.getInstance().getQuestionSession().getQuestion().answers.get(3));
                break;
            default:
        }
    }

    /**
     * Locks or unlocks every control on screen, so no second tap can start while a blink or the
     * reveal runs. questionOpenButton is skipped when the current layout has none.
     */
    public void enableAll(Boolean enabled){
        questionFirstButton.setEnabled(enabled);
        questionSecondButton.setEnabled(enabled);
        questionThirdButton.setEnabled(enabled);
        questionFourthButton.setEnabled(enabled);

        phoneHelp.setEnabled(enabled);
        audHelp.setEnabled(enabled);
        questionShareButton.setEnabled(enabled);
        halfHelp.setEnabled(enabled);
        questionStopButton.setEnabled(enabled);
        if(questionOpenButton!=null) {
            questionOpenButton.setEnabled(enabled);
        }
        for(AutoResizeTextView answerText : answerButtonsText) {
            answerText.setEnabled(enabled);
        }
    }

    /**
     * Decides correctness by comparing the clicked button's tag with the text of the correct
     * answer, ignoring case, rather than by the button's position.
     */
    public  void answerClick(View v){
        enableAll(false);
        final BorderedButton clickedbutton=(BorderedButton)v;
        final String tagged=clickedbutton.getTag().toString();

        final Boolean correctAnswer=
                Session.getInstance().getQuestionSession().getQuestion().answers
                        .get(Session.getInstance().getQuestionSession().getQuestion().correctIndex)
                        .equalsIgnoreCase(tagged);

        // The orange blink is the suspense step. Timing, scoring and sounds all happen only after
        // it ends.
        clickedbutton.blinkWithColor(Style.ORANGE_COLOR, new BorderedButton.BorderedButtonBlinkingCallback() {
            @Override
            public void blinkingFinished() {
                stopTime();                                                   //Watch a állítáa
                Integer background_color = 0;

                if(correctAnswer){                                              //Ha jó választ
                    // Levels 5, 10 and 15 divide by 5 and get the second correct sound; every
                    // other level gets the first.
                    if(Session.getInstance().level%5==0) {
                        SoundPlayer.getInstance().playCorrectSecondSound(QuestionActivity.this);      //Good Second hang
                    }else{
                        SoundPlayer.getInstance().playCorrectFirstSound(QuestionActivity.this);      //Good First hang
                    }
                    Session.getInstance().getQuestionSession().answerCorrect=true;
                    background_color=Style.GREEN_COLOR;
                    // Moving past the last question, from level 15 to 16, is clamped back to 15
                    // and ends the game. Otherwise endGame is left as it was.
                    Session.getInstance().level++;
                    if(Session.getInstance().level==16){
                        Session.getInstance().level=15;
                        Session.getInstance().endGame=true;
                    }

                }
                else{                                                           //Ha helytelen
                    SoundPlayer.getInstance().playWrongSound(QuestionActivity.this);           //Wrong hang
                    background_color=Style.RED_COLOR;
                    Session.getInstance().endGame=true;
                    // A wrong answer falls back to the nearest lower checkpoint. Levels 11 to 15
                    // drop to 10, levels 6 to 10 drop to 5, and lower levels drop to 0, so a miss
                    // on level 8 leaves level 5.
                    if(Session.getInstance().level>10){
                        Session.getInstance().level=10;
                    }
                    else if(Session.getInstance().level>5){
                        Session.getInstance().level=5;
                    }
                    else{
                        Session.getInstance().level=0;
                    }
                    // The correct answer blinks green alongside the wrong one so the player sees
                    // it. No callback is attached to this blink.
                    questionButtons.get(Session.getInstance().getQuestionSession().getQuestion().correctIndex).blinkWithColor(Style.GREEN_COLOR, null);
                }

                // The second blink shows the verdict colour. Only when it finishes is this
                // activity stored in pre_activity and the statistics screen started.
                clickedbutton.blinkWithColor(background_color, new BorderedButton.BorderedButtonBlinkingCallback() {
                    @Override
                    public void blinkingFinished() {
                        Intent statisticsIntent=new Intent(getApplicationContext(),StatisticsActivity.class);
                        MillionaireApplication.pre_activity=activity;
                        startActivity(statisticsIntent);


                    }
                });


            }
        });



    }
    /**
     * Stopping first plays the end sound and stops the watch, then reveals the correct answer in
     * green. When that blink ends, level drops by one, so stopping on level 7 leaves 6; endGame is
     * set and statistics open.
     */
    public  void stopClick(View v){
        SoundPlayer.getInstance().playEndSound(this);
        enableAll(false);
        final BorderedButton correctButton=questionButtons.get(Session.getInstance().getQuestionSession().getQuestion().correctIndex);
        stopTime();
        correctButton.blinkWithColor(Style.GREEN_COLOR,new BorderedButton.BorderedButtonBlinkingCallback() {
            @Override
            public void blinkingFinished() {
                Session.getInstance().level--;
                Session.getInstance().endGame=true;
                Intent statisticsIntent=new Intent(getApplicationContext(),StatisticsActivity.class);
                MillionaireApplication.pre_activity=activity;
                startActivity(statisticsIntent);
            }
        });


    }


    /**
     * Stops the question watch and adds its duration to the session's fullTime only when it is
     * below 3000. A longer duration adds nothing at all.
     */
    private void stopTime(){
        Session.getInstance().getQuestionSession().watch.stop();
        if(Session.getInstance().getQuestionSession().watch.getDuration()<3000){
            Session.getInstance().fullTime+=Session.getInstance().getQuestionSession().watch.getDuration();
        }
    }

    /**
     * The phone and audience icons stay visible while the help is unused or while this question
     * already holds a result from it, so the result can be reopened after use. The half icon shows
     * only while that help is unused.
     */
    public void helpsRefresh(){
        if(!Session.getInstance().audienceHelp&&Session.getInstance().getQuestionSession().helpAudRes==null){
            audHelp.setVisibility(View.INVISIBLE);
        }
        else{
            audHelp.setVisibility(View.VISIBLE);
        }
        if(!Session.getInstance().halfHelp){
            halfHelp.setVisibility(View.INVISIBLE);
        }
        else{
            halfHelp.setVisibility(View.VISIBLE);
        }
        if(!Session.getInstance().phoneHelp&&Session.getInstance().getQuestionSession().helpPhoneRes==null){
            phoneHelp.setVisibility(View.INVISIBLE);
        }
        else{
            phoneHelp.setVisibility(View.VISIBLE);
        }

    }

    public void questionShareClick(View v){
        new ShareDialog(this, ShareDialog.Type_Subject.questionwithtext).show();
    }

    /**
     * Flips the side-panel setting, saves it and restarts this activity with its own intent and no
     * animation, so onCreate picks the other layout in landscape. Because first is already false,
     * the answers are restored without the reveal sequence.
     */
    public void questionOpenClick(View v){
        if(Settings.getInstance().isSideOpen){
            Settings.getInstance().isSideOpen=false;
            Settings.getInstance().save();
        }
        else{
            Settings.getInstance().isSideOpen=true;
            Settings.getInstance().save();
        }

        final Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        MillionaireApplication.pre_activity=activity;
        startActivity(intent);

    }

    /**
     * Only the first use consumes the phone help, marks the question as helped and stores a result
     * string built from getChance. Later taps skip this and show the stored result again.
     */
    public void phoneHelpClick(View v){

        if(Session.getInstance().phoneHelp){
            Session.getInstance().getQuestionSession().isUsedHelp=true;
            SoundPlayer.getInstance().playHelpSound(this);
            Session.getInstance().phoneHelp=false;
            Session.getInstance().getQuestionSession().helpPhoneRes=Session.getInstance().getQuestionSession().getPhoneString(Session.getInstance().getQuestionSession().getChance());
        }

        final PhoneResultView phoneView=new PhoneResultView(this);
        RelativeLayout.LayoutParams par=new RelativeLayout.LayoutParams(Style.scaleUp(100), Style.scaleUp(40));
        par.addRule(RelativeLayout.CENTER_HORIZONTAL);
        par.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneView.setLayoutParams(par);
        phoneView.setBackgroundColor(Color.BLACK);
        // Full-screen overlay dimmed at alpha 200 of 255. A tap on it removes the result view and
        // then the overlay itself from its parent, which closes the popup.
        final RelativeLayout helpbg=new RelativeLayout(this);
        helpbgpar=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        helpbg.setLayoutParams(helpbgpar);
        helpbg.setBackgroundColor(Color.argb(200, 0, 0, 0));
        helpbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpbg.removeView(phoneView);
                ((RelativeLayout)(helpbg.getParent())).removeView(helpbg);
            }
        });
        helpbg.addView(phoneView);

        questionLayout.addView(helpbg);
        // The text comes from the stored result, so a reopened popup shows the same message as the
        // first one.
        phoneView.setText(Session.getInstance().getQuestionSession().helpPhoneRes);

    }

    /**
     * Follows the same pattern as phoneHelpClick. The first use stores getChance as the audience
     * result, and every tap shows it as a graph over a dimming overlay.
     */
    public void audHelpClick(View v){

        if(Session.getInstance().audienceHelp){
            Session.getInstance().getQuestionSession().isUsedHelp=true;
            SoundPlayer.getInstance().playHelpSound(this);
            Session.getInstance().audienceHelp=false;
            Session.getInstance().getQuestionSession().helpAudRes=Session.getInstance().getQuestionSession().getChance();
        }

        final ResultGraphView graphView=new ResultGraphView(this);
        RelativeLayout.LayoutParams par=new RelativeLayout.LayoutParams(Style.scaleUp(300), Style.scaleUp(200));
        par.addRule(RelativeLayout.CENTER_VERTICAL);
        par.addRule(RelativeLayout.CENTER_HORIZONTAL);
        graphView.setLayoutParams(par);
        graphView.setBackgroundColor(Color.BLACK);
        final RelativeLayout helpbg=new RelativeLayout(this);
        helpbgpar=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        helpbg.setLayoutParams(helpbgpar);
        helpbg.setBackgroundColor(Color.argb(200, 0, 0, 0));
        helpbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpbg.removeView(graphView);
                ((RelativeLayout)(helpbg.getParent())).removeView(helpbg);
            }
        });
        helpbg.addView(graphView);

        questionLayout.addView(helpbg);
        // Values are labelled A to D in the same order as the answer buttons and the answers list.
        graphView.loadData(Session.getInstance().getQuestionSession().helpAudRes,new String[]{"A","B","C","D"});

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, every activity result is also passed to the application's
        // callback manager.
        MillionaireApplication.getAppContext().getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unlike the other helps, this one does not check its flag before acting. It clears halfHelp
     * first so helpsRefresh hides its icon, then hides two wrong answers.
     */
    public void halfHelpClick(View v){
        Session.getInstance().getQuestionSession().isUsedHelp=true;
        SoundPlayer.getInstance().playHelpSound(this);

        Session.getInstance().halfHelp=false;
        helpsRefresh();
        int count=0;
        // Hide two random visible wrong answers
        do{
            // Random indexes are drawn until two visible wrong answers are hidden. A hidden button
            // fails the visibility check, so the same one is never counted twice, and the correct
            // answer is excluded by its text.
            int index= Util.random(0, Session.getInstance().getQuestionSession().getQuestion().answers.size());
            String checkText=questionButtons.get(index).getTag().toString();
            if(questionButtons.get(index).getVisibility()==View.VISIBLE
                    &&!checkText.equalsIgnoreCase(Session.getInstance().getQuestionSession().getQuestion().answers.get(Session.getInstance().getQuestionSession().getQuestion().correctIndex))){
                count++;
                questionButtons.get(index).setVisibility(View.INVISIBLE);
                answerButtonsText.get(index).setVisibility(View.INVISIBLE);
                // Recording the index lets onCreate hide this answer again when the activity is
                // recreated.
                Session.getInstance().getQuestionSession().hiddenButtons.add(index);
            }
        }while(count<2);

    }
}
