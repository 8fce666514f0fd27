/*
 * Lists the regions of the language given in the intent and, once one is chosen, opens the screen
 * named by the open_type extra. When the language has exactly one region, it is chosen at once and
 * no layout is shown. The choice is saved to Settings only when the flow did not come from the
 * rank list.
 */
package com.torvolin.milliomos;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvolin.milliomos.adapters.RegionListAdapter;
import com.torvolin.milliomos.entities.Region;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.Settings;

import java.util.ArrayList;

public class RegionSelectorActivity extends BaseActivity{

    private ListView regioListView;
    private ArrayList<Region> regiokListaja;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        String openType = null;
        if (getIntent().hasExtra("open_type"))
        	openType = getIntent().getStringExtra("open_type");
        // Regions belonging to the language id in the "language" extra.
        regiokListaja = Database.getInstance().getRegionList(getIntent().getIntExtra("language",-1));
        // A single region skips the list; an empty result still takes the else branch and shows an
        // empty list.
        if(regiokListaja.size() == 1)
        {	
        	selectRegio(0,openType);
        }else{
	        setContentView(R.layout.activity_region_selector);
	        regioListView = (ListView) findViewById(R.id.regionList);
	        ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
	        regioListView.setDivider(color);
	        regioListView.setDividerHeight(30);
	        regioListView.setVerticalScrollBarEnabled(false);
	        regioListView.setAdapter(new RegionListAdapter(this, regiokListaja));
	        // openType is assigned twice, so it is not effectively final; the anonymous listener
	        // needs this final copy.
	        final String type = openType;
			regioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					selectRegio(position,type);
				}
			});
        }
    }
	
	protected void selectRegio(final Integer position,final String openType) {
		// A region picked only to browse the rank list is not stored as the player's region.
		if (!openType.equals(RankListActivity.EXTRA_TYPE))
        {
			Settings.getInstance().setRegion(regiokListaja.get(position));
			Settings.getInstance().save();
        }
        Intent intent = null;
		// Switches on the open_type string: "stat" opens the rank list with the chosen region, the
		// options type opens OptionsActivity, and "start" opens FacebookLoginActivity.
		switch (openType) 
        {
		case RankListActivity.EXTRA_TYPE:
			intent = new Intent(getApplicationContext(), RankListActivity.class);
			// The language id is passed through as it arrived, together with the selected region's
			// id.
			intent.putExtra("language", getIntent().getIntExtra("language",-1));
			intent.putExtra("region", regiokListaja.get(position).id);
			break;
		case OptionsActivity.EXTRA_TYPE:
			intent = new Intent(getApplicationContext(), OptionsActivity.class);
			break;
		case "start":
			intent = new Intent(getApplicationContext(), FacebookLoginActivity.class);
			break;
		}
        startActivity(intent);
        MillionaireApplication.pre_activity = activity;
	}
}
