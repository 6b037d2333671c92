/*
 * Adapter that draws each ListData as a row with a name, an image and a radio button, checking
 * only the row at the selected position. The adapter type chooses which stored key seeds that
 * position: 0 reads "zipper", 1 reads "chain", and any other type keeps position 0. Callers move
 * the selection with setposition and read it back with getposition.
 */
package com.allanex.islamiczipperlockscreen;

import Config.Config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdp extends BaseAdapter {

	ArrayList<ListData> arrlist = new ArrayList<ListData>();
	Context context;
	LayoutInflater infalter;
	Typeface tf;
	/**
	 * Index into arrlist of the checked row; if it is outside the list, no row is checked.
	 */
	int selectedWallPosition = 0;
	SharedPreferences sp;
	SharedPreferences myPrefs;
	int unlocked, type;

	/**
	 * The list is kept by reference, so later changes to the caller's list show up on the next
	 * redraw.
	 */
	public MyAdp(ArrayList<ListData> arrList, Context context, int type) {
		this.arrlist = arrList;
		this.context = context;
		tf = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/hobostd.otf");
		infalter = LayoutInflater.from(context);
		sp = PreferenceManager.getDefaultSharedPreferences(this.context);
		myPrefs = this.context
		.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
		this.type = type;
		if (type == 0)
			selectedWallPosition = myPrefs.getInt("zipper",
					Constants.ZIPPER_DEFVAL);
		else if (type == 1)
			selectedWallPosition = myPrefs.getInt("chain",
					Constants.CHAIN_DEFVAL);
	}

	@Override
	public int getCount() {
		return arrlist.size();
	}

	@Override
	public Object getItem(int position) {
		return arrlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyViewHolder holder;
		// A new row is inflated only when there is no recycled view; recycled rows carry their
		// holder in the tag.
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.list_item, null);
			holder = new MyViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		holder.fname = (TextView) convertView.findViewById(R.id.fname);
		holder.photo = (ImageView) convertView.findViewById(R.id.photo);

		holder.isSelect = (RadioButton) convertView.findViewById(R.id.rbSelect);
		holder.fname.setText(arrlist.get(position).fname);
		holder.fname.setTypeface(tf);
		holder.photo.setImageResource(arrlist.get(position).photo);

		// Both branches set the radio, because a recycled row may still be checked from its
		// earlier position.
		if (position == selectedWallPosition)
			holder.isSelect.setChecked(true);
		else
			holder.isSelect.setChecked(false);

		return convertView;
	}

	class MyViewHolder {

		TextView fname;
		ImageView photo;
		RadioButton isSelect;
	}

	/**
	 * Only changes the stored index; rows already on screen keep their old radio state until
	 * getView redraws them.
	 */
	public void setposition(int position) {
		selectedWallPosition = position;
	}

	public int getposition() {
		return selectedWallPosition;
	}
}
