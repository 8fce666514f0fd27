/*
 * Shows a paged leaderboard for one region that can be sorted by several columns, loading 10 rows
 * at a time on a background thread and appending them to the list's adapter on the UI thread.
 * onCreate builds the list with two footer rows: a spinning loading indicator and a tap-to-retry
 * refresher. It then applies the default sort and requests page 0. Scrolling to the bottom
 * advances actualPage and requests the next page, while disableLoading keeps at most one request
 * in flight. Choosing a sort installs a fresh empty adapter, and responses that arrive for a
 * replaced adapter are discarded. A vertical drag of more than a fifth of the list height hides or
 * shows the sorting bars.
 */
package com.torvolin.milliomos;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvolin.milliomos.adapters.RankListAdapter;
import com.torvolin.milliomos.entities.Language;
import com.torvolin.milliomos.entities.Region;
import com.torvolin.milliomos.server.Request;
import com.torvolin.milliomos.server.ResponsetUserData;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.Style;
import com.torvolin.milliomos.views.BorderedButton;
import com.torvolin.milliomos.views.SortingButton;
import com.torvolin.milliomos.views.SortingButton.SortingButtonStatus;

import java.util.ArrayList;

public class RankListActivity extends BaseActivity {

	/**
	 * Sent as the open_type extra to the language selector; RegionSelectorActivity matches this
	 * value to reopen this screen and to leave the saved region unchanged.
	 */
	public static final String EXTRA_TYPE = "stat"; 
	/**
	 * Rows per page: page n is requested at offset n * 10, and a response of exactly 10 rows is
	 * taken to mean more rows may follow.
	 */
	private static final int LOAD_PIECE = 10;

	RelativeLayout rankListSortingLayout;
	LinearLayout rankListSortingButtonHolder;

	/**
	 * Current sort key, compared against the sorting buttons' tags; null until sortingButtonSetup
	 * fills in the default.
	 */
	public String rankListSorting;
	public SortingButtonStatus rankListSortingStatus;

	private Region region;
	private Language language;

	private Button rankListBackButton;
	private SortingButton rankListNameSortingTextView;
	protected BorderedButton rankListRegionButton;
	protected ListView list;
	RelativeLayout loading,refresher;
	
	protected ArrayList<SortingButton> sortingButtons;
	/**
	 * True while a page is in flight and after a short or failed page, so reaching the bottom of
	 * the list starts no further request.
	 */
	private boolean disableLoading = false;
	/**
	 * Zero-based page index; loadRankList multiplies it by LOAD_PIECE to get the row offset.
	 */
	protected Integer actualPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ids come from the "language" and "region" extras, with -1 when absent; the region
		// drives both the leaderboard request and the adapter.
		language = Database.getInstance().selectLanguage(getIntent().getIntExtra("language",-1));
		region = Database.getInstance().selectRegio(getIntent().getIntExtra("region",-1));

		setContentView(R.layout.activity_rank_list);
		rankListNameSortingTextView = (SortingButton)findViewById(R.id.rankListNameSortingTextView);
		rankListBackButton = (Button)findViewById(R.id.rankListBackButton);
		rankListSortingButtonHolder = (LinearLayout)findViewById(R.id.rankListSortingButtonHolder);
		rankListSortingLayout = (RelativeLayout)findViewById(R.id.rankListSortingLayout);
		rankListRegionButton = (BorderedButton)findViewById(R.id.rankListRegionButton);
		list = (ListView)findViewById(R.id.rankListListView);
		sortingButtons = new ArrayList<SortingButton>();
		sortingButtons.add((SortingButton)findViewById(R.id.rankListPlayedTimeSortingButton));
		sortingButtons.add((SortingButton)findViewById(R.id.rankListPlayedGameSortingButton));
		sortingButtons.add((SortingButton)findViewById(R.id.rankListAvgMoneySortingButton));
		sortingButtons.add((SortingButton)findViewById(R.id.rankListMoneySortingButton));

		sortingButtons.get(0).setText(Database.getInstance().getWord("played_time"));
		sortingButtons.get(1).setText(Database.getInstance().getWord("played_game"));
		sortingButtons.get(2).setText(Database.getInstance().getWord("avarage_earn"));
		sortingButtons.get(3).setText(Database.getInstance().getWord("money"));
		rankListNameSortingTextView.setText(Database.getInstance().getWord("name"));
		rankListBackButton.setText(Database.getInstance().getWord("back"));
		

		ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
		list.setDivider(color);
		list.setDividerHeight(30);
		list.setVerticalScrollBarEnabled(false);
		// Footers are added before any adapter is set, so ListView wraps every adapter in a
		// HeaderViewListAdapter; loadRankList and its callbacks cast to that type. Both footers
		// stay in the list permanently and are shown or hidden only by visibility.
		addFooterLoading();
		addRefresher();

		loading.setVisibility(View.GONE);
		refresher.setVisibility(View.GONE);
		// Starts with an empty row list; loadRankList appends each page to whichever adapter is
		// current.
		list.setAdapter(new RankListAdapter(activity, R.layout.rank_list_row, new ArrayList<ResponsetUserData>(), region));
		rankListRegionButton.setColoredText(language.isoCode, region.isoCode);
		sortingButtonSetup();
		// Fetches page 0 with the sort that sortingButtonSetup just chose.
		loadRankList(rankListSorting,rankListSortingStatus);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Resolved through the list's own wrapping adapter, because position counts footer
				// rows as well as data rows.
				ResponsetUserData profil = (ResponsetUserData) list.getAdapter().getItem(position);
				// footer rows (loading indicator) carry no user data
				if (profil == null)
					return;
				Intent intent = new Intent(getApplicationContext(),ProfileActivity.class);
				intent.putExtra(ProfileActivity.USER_ID_KEY, profil.userId.toString());
				intent.putExtra("language", language.id);
				intent.putExtra("region", region.id);
				startActivity(intent);
			}
		});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			{
				// totalItemCount includes both footer rows, even when they are hidden. For
				// example, 10 rows plus 2 footers give 12, and showing items 5 to 11 (first 5,
				// count 7) reaches 12, which triggers the next page.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
					if (!disableLoading)
					{
						// The page is advanced before request() so that loadRankList captures the
						// new index.
						actualPage++;
						request();
					}
				}
			}
		});
		list.setOnTouchListener(new View.OnTouchListener() {
			// Y position where the current gesture started; change allows only one hide/show per
			// gesture and is re-armed on the next ACTION_DOWN.
			float pos;
			boolean change;
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				final int action = MotionEventCompat.getActionMasked(event);

				// Drag threshold is a fifth of the list height. For example, with a 1000 px list H
				// is 200, and a finger moving from 800 to 550 gives y = 250, which is over 200 and
				// hides the bars.
				int H = list.getHeight()/5;
				if (action == MotionEvent.ACTION_DOWN)
				{
					pos = event.getY();
					change = true;
				}
				if (action == MotionEvent.ACTION_MOVE && change)
				{
					float y = pos - event.getY();
					Log.i("scrolly", y+ " W "+H);
					if (y > H)
					{
						if (rankListSortingButtonHolder != null)
						{
							change = false;
							rankListSortingButtonHolder.setVisibility(View.GONE);
						}
						if (rankListSortingLayout != null)
						{
							change = false;
							rankListSortingLayout.setVisibility(View.GONE);
						}
					}
					if (y < -H )
					{
						if (rankListSortingButtonHolder != null)
						{
							change = false;
							rankListSortingButtonHolder.setVisibility(View.VISIBLE);
						}
						if (rankListSortingLayout != null)
						{
							change = false;
							rankListSortingLayout.setVisibility(View.VISIBLE);
						}
					}
				}
				// Returning false leaves the event to the ListView, so the list still scrolls
				// during the drag.
				return false;
			}
		});
		
		
	}

	/**
	 * Reloads using the stored sort key; called by the scroll listener for the next page and by
	 * the refresher to retry the same page.
	 */
	public void request() {
		loadRankList(rankListSorting,rankListSortingStatus);
	}

	/**
	 * Shows the loading footer, locks out further loads, and fetches one page off the UI thread.
	 * It then either appends the rows or shows the refresher, in both cases on the UI thread.
	 */
	public void loadRankList(String sorting, SortingButtonStatus status) {
		
		
		runOnUiThread(new Runnable() 
		{
		     @Override
		     public void run() 
		     {
		    	 loading.setVisibility(View.VISIBLE);
		     }
		});
		// Set before the thread starts, so scroll events that arrive while the request runs do not
		// start a second one.
		disableLoading  = true;
		if (sorting == null)
			sorting = "";
		if (status == null)
			status = SortingButtonStatus.NONE;
		final String sort2 = sorting;
		// the page and the list it belongs to: a sorting chosen meanwhile puts a new list in place
		final int page = actualPage;
		// The adapter current at request time; the callbacks compare against it so that rows are
		// added only to the list they were fetched for.
		final ArrayAdapter adapter = (ArrayAdapter)((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		new Thread(new Runnable() {
			public void run() {
				// Runs off the UI thread. The offset is page * 10, so page 2 starts at row 20; a
				// null response means the request failed.
				final ArrayList<ResponsetUserData> response = Request.getLeaderboardList(region.id, sort2, page * LOAD_PIECE, LOAD_PIECE - 1);
				if (response != null)
				{
					runOnUiThread(new Runnable() 
					{
						public void run()
						{
							// On a mismatch the response is dropped, leaving the footer and
							// disableLoading as the newer request sets them.
							if (adapter != ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
								return;
							// A full page re-enables scroll loading. For example, 10 rows allow
							// another page, while 7 rows mark the last page and no further loads
							// happen.
							if (response.size() == LOAD_PIECE)
							{
								disableLoading = false;	
							}else{
								disableLoading = true;
							}						
							loading.setVisibility(View.GONE);
							adapter.addAll(response);
							adapter.notifyDataSetChanged();
						}
					});
				}else{
					runOnUiThread(new Runnable() 
					{
						public void run()
						{
							if (adapter != ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
								return;
							loading.setVisibility(View.GONE);
							// disableLoading stays true, so scrolling cannot retry; only tapping
							// the refresher repeats the request for the same actualPage.
							refresher.setVisibility(View.VISIBLE);
						}
					});
					
				}
			}
			
		}).start();
	}

	public void addFooterLoading()
	{
		loading = new RelativeLayout(this);
        loading.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        ImageView load = new ImageView(this);
        load.setImageResource(R.drawable.loading);
        RelativeLayout.LayoutParams prm = new RelativeLayout.LayoutParams(Style.scaleUp(50), Style.scaleUp(50));
        prm.addRule(RelativeLayout.CENTER_HORIZONTAL);
        load.setLayoutParams(prm);
        
        loading.addView(load);
		// Spins the indicator from 0 to 350 degrees around its centre every 700 ms, linearly and
		// without end.
		RotateAnimation anim = new RotateAnimation(0.0f, 350.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(700);
		load.setAnimation(anim);
        list.addFooterView(loading);
	}
	public void addRefresher()
	{
		refresher = new RelativeLayout(this);
        refresher.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        ImageView refresh = new ImageView(this);
        refresh.setImageResource(R.drawable.refresh);
        RelativeLayout.LayoutParams prm = new RelativeLayout.LayoutParams(Style.scaleUp(50), Style.scaleUp(50));
        prm.addRule(RelativeLayout.CENTER_HORIZONTAL);
        refresh.setLayoutParams(prm);
        
        refresher.addView(refresh);
        refresher.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() 
				{
				     @Override
				     public void run() 
				     {
				    	 // The page was not advanced on failure, so request() fetches the same
				    	 // page again.
				    	 refresher.setVisibility(View.GONE);
				    	 request();
				     }
				});
				
			}
		});
        list.addFooterView(refresher);
	}

	/**
	 * Defaults to "money", descending, unless both the sort key and the direction are already set,
	 * then marks the matching button.
	 */
	public void sortingButtonSetup() {
		String pre;
		if (rankListSorting != null && rankListSortingStatus != null)
		{
			pre = rankListSorting;
		}else{
			pre = "money";
			rankListSorting = pre;
			rankListSortingStatus = SortingButtonStatus.DOWN;
		}
		for (final SortingButton button : sortingButtons) {
			// Tags are compared with the sort key case-insensitively, and only the first matching
			// button gets the status.
			if (button.getTag().toString().equalsIgnoreCase(pre)) {
				button.setStatus(rankListSortingStatus);
				break;
			}
		}
	}

	public void sortingClicked(View view) {
		// A new empty adapter clears the rows and also makes any response still arriving for the
		// old adapter be discarded.
		list.setAdapter(new RankListAdapter(activity, R.layout.rank_list_row, new ArrayList<ResponsetUserData>(), region));
		final SortingButton button = (SortingButton) view;

		for (final SortingButton sbutton : sortingButtons) {
			if (!sbutton.equals(button)) {
				sbutton.setStatus(SortingButtonStatus.NONE);
			}
		}

		// rotateStatus advances the clicked button's state. If it ends at NONE, nothing is loaded
		// and the list stays empty.
		button.rotateStatus();
		if(button.getStatus() != SortingButtonStatus.NONE){
			String s = button.getTag().toString();
			
			// The new sort restarts from page 0 and is stored so that later pages and retries use
			// it.
			actualPage = 0;
			rankListSorting = s;
			rankListSortingStatus = button.getStatus();
			loadRankList(s, button.getStatus());

    	}
    		
	}
	public void backRankButtonClick(View view) {
		final Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
		// Records this activity in MillionaireApplication before switching to the main screen.
		MillionaireApplication.pre_activity = activity;
		startActivity(myIntent);
	}
	public void regionButtonClick(View view) {

		final Intent myIntent = new Intent(getApplicationContext(), LanguageSelectorActivity.class);
		// Marks the selection flow as started from the rank list, so RegionSelectorActivity
		// reopens this screen with the chosen ids.
		myIntent.putExtra("open_type", EXTRA_TYPE);
		MillionaireApplication.pre_activity = activity;
		startActivity(myIntent);

	}
	@Override
	public void onBackPressed() {
		// Back goes to the main screen through the same path as the back button.
		backRankButtonClick(null);
	}
}
