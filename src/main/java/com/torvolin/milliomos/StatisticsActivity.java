/*
 * Shows, after a question, how many players answered it and what share of them answered correctly,
 * with buttons to report the question, share it, or continue. The figures are fetched once per
 * question on a background thread and cached in the question session as {correct, not-known}, so a
 * recreated screen shows them without a new request. When no ad is due and the game has not ended,
 * onCreate starts the next question and closes the screen.
 */
package com.torvolin.milliomos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolin.milliomos.popups.ShareDialog;
import com.torvolin.milliomos.server.Request;
import com.torvolin.milliomos.server.ResponseQuestionStat;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.Session;

public class StatisticsActivity extends BaseActivity {

    private Button statNextButton, statShareButton, statReportButton;
    private TextView text,rate,num;
    protected ImageView loading,refresh;
    private RelativeLayout statisticsLayout;
	protected Button reportButton;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Skips the screen entirely: the next question starts and this activity finishes without
        // inflating a layout.
        if(!MillionaireApplication.getAppContext().showAd() && !Session.getInstance().endGame)
        {
        	Session.getInstance().newQuestion(this);
        	finish();
        }else{
	        setContentView(R.layout.activity_statistics);
	        statisticsLayout = (RelativeLayout) findViewById(R.id.statisticsLayout);
	        statNextButton = (Button)findViewById(R.id.statNextButton);
	        statShareButton = (Button)findViewById(R.id.statShareButton);
	        statReportButton = (Button)findViewById(R.id.statReportButton);
	        text = (TextView) findViewById(R.id.stattext);
	        rate = (TextView) findViewById(R.id.statrate);
	        num = (TextView) findViewById(R.id.statanswernum);
	        loading = (ImageView) findViewById(R.id.statLoading);
	        refresh = (ImageView) findViewById(R.id.statRefresh);
	        reportButton = (Button) findViewById(R.id.statReportButton);
	        text.setText(Database.getInstance().getWord("correctrate"));
	        
	        // These stay hidden until showStat has figures to fill in.
	        text.setVisibility(View.GONE);
	        rate.setVisibility(View.GONE);
	        num.setVisibility(View.GONE);
	        
	        statNextButton.setText(Database.getInstance().getWord("next"));
	        statReportButton.setText(Database.getInstance().getWord("report_question"));
	        statShareButton.setText(Database.getInstance().getWord("share_question"));
	        // A result already cached for this question is shown directly; otherwise it is
	        // fetched.
	        if(Session.getInstance().getQuestionSession().requestResult == null)
	        {
	        	requestStat();
	        }else{
	        	showStat();
	        }
	        // A question reported earlier in this session keeps its report button hidden.
	        if(Session.getInstance().getQuestionSession().reported)
            {
            	reportButton.setVisibility(View.INVISIBLE);
            }
        }
    }


	/**
	 * Click handler for the refresh image; hides it and retries the request.
	 */
	public void requestStat(View view)
	{
		refresh.setVisibility(View.GONE);
		requestStat();
	}

	public void requestStat()
    {
    	loading.setVisibility(ImageView.VISIBLE);
    	RotateAnimation anim = new RotateAnimation(0.0f, 350.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
    	anim.setInterpolator(new LinearInterpolator());
    	anim.setRepeatCount(Animation.INFINITE);
    	anim.setDuration(700);
    	loading.setAnimation(anim);
    	new Thread(){
    		public void run(){
				final ResponseQuestionStat responseQuestionStat;
    			// The question stopwatch's duration chooses between two request calls, with 55 as
    			// the threshold.
    			if (Session.getInstance().getQuestionSession().watch.getDuration()<55)
				{
					responseQuestionStat = Request.sendGetQuestionStat();
				}else
				{
					responseQuestionStat = Request.getQuestionStat();
				}
				
    			runOnUiThread(new Runnable() {
        			 @Override
        			 public void run() 
        			 {
        				 loading.setVisibility(ImageView.GONE);
        				 loading.clearAnimation();
        				 if (responseQuestionStat == null)
        				 {
        					 refresh.setVisibility(View.VISIBLE);
        					 Toast.makeText(activity,Database.getInstance().getWord("error_internet_conn"), Toast.LENGTH_LONG).show(); 
        				 }else{
         					// Cached as {correct_num, notknow_num}, which showStat reads and later
         					// visits of this screen reuse.
         					Session.getInstance().getQuestionSession().requestResult = new int[]{responseQuestionStat.correct_num,responseQuestionStat.notknow_num};
         					showStat();
        				 }
        			 } 
        		});
    		}
    	}.start();
    }
	
	private void showStat() {
		int numbers = Session.getInstance().getQuestionSession().requestResult[0]+Session.getInstance().getQuestionSession().requestResult[1];
		if (numbers>0)
		{
			 text.setVisibility(View.VISIBLE);
		     rate.setVisibility(View.VISIBLE);
		     num.setVisibility(View.VISIBLE);
		     
		     Log.i("ajax", Session.getInstance().getQuestionSession().requestResult[0] + "asd" +Session.getInstance().getQuestionSession().requestResult[1]);
		     num.setText(Database.getInstance().getWord("anser_number")+": "+numbers)  ;
			 // The rate is the floor of correct / total * 100. For example, 3 correct and 5
			 // not-known give 3 / 8 = 37.5, which is shown as 37%.
			 rate.setText(((int)Math.floor((float)Session.getInstance().getQuestionSession().requestResult[0]/numbers*100.0f))+"%");
		}else{
		     // With no answers, only the count line is shown, reading 0.
		     num.setVisibility(View.VISIBLE);
		     num.setText(Database.getInstance().getWord("anser_number")+": "+numbers)  ;
		}
	     
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also passed to the application's callback manager, so flows started
        // from this screen receive them.
        MillionaireApplication.getAppContext().getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}


	public void reportQuestionStats(View view) 
	{
		final Button button = reportButton;
		// Clicking is disabled while the report is in flight, which prevents duplicate reports.
		button.setClickable(false);
		new Thread(){
    		public void run(){
				final boolean res = Request.reportQuestion();
    			runOnUiThread(new Runnable() {
        			 @Override
        			 public void run() 
        			 {
        				 if (res)
        				 {
        					 // The flag makes onCreate hide the button if this screen is shown
        					 // again for the same question.
        					 Session.getInstance().getQuestionSession().reported = true;
        					 Toast.makeText(activity,Database.getInstance().getWord("thxreport"), Toast.LENGTH_LONG).show();
        					 button.setVisibility(View.INVISIBLE);
        				 }else{
        					 // On failure the button becomes clickable again so the user can
        					 // retry.
        					 button.setClickable(true);
        					 Toast.makeText(activity,Database.getInstance().getWord("error_internet_conn"), Toast.LENGTH_LONG).show();
        				 }
        			 } 
        		});
    		}
    	}.start();
	}
	
	public void shareQestionStats(View view)
	{
		new ShareDialog(this,ShareDialog.Type_Subject.question).show();
	}
	public void nextButton(View view) {
		// After the last question the end-game screen opens; otherwise the session starts the next
		// question. Both paths record this activity in pre_activity.
		if(Session.getInstance().endGame)
        {
			final Intent myIntent = new Intent(getApplicationContext(), EndGameActivity.class);
			MillionaireApplication.pre_activity = activity;
			startActivity(myIntent);
        }else
        {
        	Session.getInstance().newQuestion(this);
    		MillionaireApplication.pre_activity = activity;
    		return;
        }
	}

}
