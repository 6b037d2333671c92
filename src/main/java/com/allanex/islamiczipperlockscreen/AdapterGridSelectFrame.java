/*
 * Feeds a grid of frame pictures, one cell per drawable id. The Aldusso loader fills each cell,
 * showing a loading placeholder first. A check mark appears on the cell whose position equals the
 * index stored under "Foreground" or "Background", depending on the flag passed in.
 */
package com.allanex.islamiczipperlockscreen;

import Data.UserDataAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.aldupport.image.Aldusso;

public class AdapterGridSelectFrame extends BaseAdapter {

    Context context;
    /**
     * Drawable ids; an id's array index is what is compared against the stored selection.
     */
    Integer[] Frame_id;
    LayoutInflater inflater = null;
    Holder holder;
    boolean isForeground = true;
    public class Holder{
    	ImageView img;
    	ImageView check;
    }
    
	public AdapterGridSelectFrame(Context ctx,Integer[] img_ids, boolean Foreground) {
		Frame_id = img_ids;
		context = ctx;
		 inflater = (LayoutInflater)context.
                 getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isForeground = Foreground;
	}

	@Override
	public int getCount() {
		return Frame_id.length;
	}

	@Override
	public Object getItem(int pos) {
		return Frame_id[pos];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// New cells are inflated once and keep their Holder in the view tag; recycled cells reuse
		// it instead of looking the views up again.
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.activity_grid_element, null);
			holder.img = (ImageView) view.findViewById(R.id.grid_picture);
			holder.check = (ImageView) view.findViewById(R.id.grid_check);
			view.setTag(holder);
		}else
			holder = (Holder) view.getTag();
		Aldusso.with(context).from(Frame_id[position]).placeholder(R.drawable.loading).into(holder.img);
		int selected;
		// The selection is read on every getView, so a new choice appears as soon as the grid
		// redraws.
		if(isForeground)
			selected = UserDataAdapter.LoadPrefInt("Foreground",Constants.FOREGROUND_DEFVAL,context);
		else
			selected = UserDataAdapter.LoadPrefInt("Background",Constants.BACKGROUND_DEFVAL,context);
		// Hidden first because a recycled cell may still show the check from the position it held
		// before.
		holder.check.setVisibility(View.GONE);
		if(selected == position){
			holder.check.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
