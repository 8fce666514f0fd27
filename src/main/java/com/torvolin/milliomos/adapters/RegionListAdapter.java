/*
 * Lists regions in the platform's one-line item layout and sets each row's text to the region's
 * name instead of the text the base adapter writes, its toString.
 */
package com.torvolin.milliomos.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvolin.milliomos.entities.Region;

import java.util.ArrayList;

public class RegionListAdapter extends ArrayAdapter<Region>
{
	public RegionListAdapter(Context context, ArrayList<Region> regions)
	{
		super(context, android.R.layout.simple_list_item_1, regions);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter reuses convertView and returns simple_list_item_1's TextView, which is
		// why the cast holds.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).name);
		return view;
	}
}
