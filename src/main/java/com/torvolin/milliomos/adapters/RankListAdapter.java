/*
 * Binds each leaderboard entry to a reused row view. The row's position gives the rank shown, and
 * the entry's name, money, game count, time and profile image fill the row's other views. Money
 * values are formatted in the currency that the region's moneyId selects from the database.
 */
package com.torvolin.milliomos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvolin.milliomos.R;
import com.torvolin.milliomos.entities.Region;
import com.torvolin.milliomos.server.ResponsetUserData;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.Style;
import com.torvolin.milliomos.util.Util;
import com.torvolin.milliomos.views.LazyLoadingImageView;

import java.util.ArrayList;

public class RankListAdapter extends ArrayAdapter<ResponsetUserData>
{
	Context context;
	ArrayList<ResponsetUserData> data;
	Region region;

	/**
	 * Static, so each construction replaces the inflater shared by all instances, and getView uses
	 * whichever one was set last.
	 */
	private static LayoutInflater inflater = null;

	public RankListAdapter(Context context, int layoutResourceId, ArrayList<ResponsetUserData> data, Region region)
	{
		super(context, layoutResourceId, data);
		this.context = context;
		this.data = data;
		this.region = region;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed in. A recycled row keeps its
			// old contents, so every view below is overwritten on each call.
			convertView = inflater.inflate(R.layout.rank_list_row, null);
		}

		ResponsetUserData datai = data.get(position);

		LazyLoadingImageView imageView = (LazyLoadingImageView)convertView.findViewById(R.id.rankListRowUserImage);
		TextView name = ((TextView)convertView.findViewById(R.id.rankListRowUserName));
		TextView time = ((TextView)convertView.findViewById(R.id.rankListRowUserTime));
		TextView game = ((TextView)convertView.findViewById(R.id.rankListRowUserPlayedGame));
		TextView allMoney = ((TextView)convertView.findViewById(R.id.rankListRowUserAvgMoney));
		TextView money = ((TextView)convertView.findViewById(R.id.rankListRowUserAllMoney));
		TextView number = ((TextView)convertView.findViewById(R.id.rankListNumberTextView));

		name.setText(datai.name);

		money.setText(Style.formatCurrency(datai.money, Database.getInstance().selectCurrency(region.moneyId)));
		game.setText(datai.playedGame.toString());
		time.setText(Util.getStringTime(datai.time));
		// Positions are zero-based, so the first entry shows rank 1.
		number.setText(String.valueOf(position + 1));
		// The view held in allMoney gets the per-game average: money 1000 over 4 games shows 250,
		// and zero games shows 0 rather than dividing by zero.
		allMoney.setText(
				Style.formatCurrency(
						datai.playedGame != 0 ? datai.money / datai.playedGame : 0,
						Database.getInstance().selectCurrency(region.moneyId)
				)
		);

		imageView.loadImageFromUrl(datai.getProfileImageUrl());

		return convertView;
	}
}
