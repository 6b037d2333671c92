/*
 * Background picker: a grid of bundled images where position 0 opens the system gallery and every
 * other cell stores its index as the chosen background. After each choice it tells Media to
 * reselect its images when Media is initialised, and moves the check mark from the previous cell
 * to the new one, but only when the previous cell is on screen. The gallery path is asynchronous:
 * the clicked grid and cell are saved on the click and used again in onActivityResult. Leaving, by
 * the back arrow or the back key, first goes through an interstitial, and the activity finishes
 * when the ad ends.
 */
package com.allanex.islamiczipperlockscreen;

import Config.Config;

import Data.UserDataAdapter;

import Media.Media;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.allanex.ads.InterstitialAdsListener;
import com.allanex.ads.manager.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;

public class SelectBackground extends Activity {
	private ImageView background1, background2;
	private SharedPreferences Tpdata;
	/**
	 * Grid order equals the stored index: 0 is the gallery chooser, 1 is transparent, and 2 to 16
	 * are bg_1 to bg_15, so index 4 means bg_3.
	 */
	Integer[] Frame_id;
	private GridView grid;
	private AdapterGridSelectFrame adapter;
	private ImageView gallery;
	private AdView banner;
    /**
     * Cell and grid from the gallery click, kept so that onActivityResult can move the check mark
     * after the picker returns.
     */
    View viewForCheckItem;
    AdapterView<?> parentForCheckItem;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_background);

		banner = (AdView) findViewById(R.id.adView);
        banner.setVisibility(View.INVISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        banner.loadAd(adRequest);
        // Preloads an interstitial so that one can be ready by the time backClick asks for an ad.
        IronSource.loadInterstitial();
        banner.setAdListener(new AdListener(){
           @Override
           public void onAdLoaded() {
                banner.setVisibility(View.VISIBLE);
           }
           @Override
          public void onAdFailedToLoad(int error){
              banner.setVisibility(View.INVISIBLE);
        }
        });

		Tpdata = getSharedPreferences(Config.DataFileName, MODE_PRIVATE);

		Frame_id = new Integer[] { R.drawable.image_choose, R.drawable.image_transparent,
				R.drawable.bg_1,R.drawable.bg_2, R.drawable.bg_3,R.drawable.bg_4, R.drawable.bg_5,
				R.drawable.bg_6,R.drawable.bg_7, R.drawable.bg_8,R.drawable.bg_9, R.drawable.bg_10,R.drawable.bg_11,
				R.drawable.bg_12,R.drawable.bg_13,R.drawable.bg_14,R.drawable.bg_15};

		grid = (GridView) findViewById(R.id.select_frame_gridview);
		findViewById(R.id.select_background_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						backClick();
					}
				});

		adapter = new AdapterGridSelectFrame(getApplicationContext(), Frame_id, false);
		grid.setAdapter(adapter);

		final Animation fly_in = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fly_in_from_center);
		grid.setAnimation(fly_in);
		fly_in.start();

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				if(position == 0)
				{
				    parentForCheckItem = parent;
				    viewForCheckItem = v;
					Intent i = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(i, SELECT_PICTURE);
				}
				else
				{
				    // Read before saving, because the old index is needed to clear its check mark;
				    // 1 is the fallback when nothing was stored.
				    int lastSelectedBG = UserDataAdapter.LoadPrefInt("Background", Constants.BACKGROUND_DEFVAL, getApplicationContext());
					UserDataAdapter.SavePrefInt("Background", position, getApplicationContext());
					if (Media.Initialed)
						Media.ImagesSelection(getApplicationContext());
					// Grid children exist only for visible cells. Example: first visible 6 and 9
					// children give the range 6 to 14, so an old index of 8 maps to child 2; an
					// old index off screen is skipped.
					int minPosition = parent.getFirstVisiblePosition();
					int maxPosition = minPosition + parent.getChildCount();

					if (lastSelectedBG >= minPosition && lastSelectedBG < maxPosition)
					{
						// Hiding the old mark on a visible cell keeps exactly one check shown.
						ImageView iv = (ImageView) parent.getChildAt(lastSelectedBG - minPosition).findViewById(R.id.grid_check);
	                    iv.setVisibility(View.GONE);
	                }
					
					ImageView iv =(ImageView) v.findViewById(R.id.grid_check);
                    iv.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	private String selectedImagePath;
	private static final int SELECT_PICTURE = 1;
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick with the gallery request code is handled; a cancelled picker
        // leaves the stored background unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                // The file path is read from the MediaStore DATA column of the returned URI and
                // then stored as a string.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                // A pick with no readable path changes nothing, as a cancelled one.
                if (cursor == null)
                    return;
                boolean found = cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedImagePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (selectedImagePath == null)
                    return;
                
                int lastSelectedBG = UserDataAdapter.LoadPrefInt("Background", Constants.BACKGROUND_DEFVAL, getApplicationContext());
                // Index 0 marks the gallery image as the active background, with its path saved
                // alongside under "BackgroundGallery".
                UserDataAdapter.SavePrefInt("Background", 0, SelectBackground.this);
                UserDataAdapter.SavePref("BackgroundGallery", selectedImagePath, SelectBackground.this);
                if (Media.Initialed)
                    Media.ImagesSelection(getApplicationContext());
                // A screen recreated while the picker was open has no saved grid and cell; its new
                // grid is redrawn to mark the stored index.
                if (parentForCheckItem == null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Uses the grid saved on the click, so the visible range is computed for the grid
                // as it is now, after the picker returns.
                int minPosition = parentForCheckItem.getFirstVisiblePosition();
                int maxPosition = minPosition + parentForCheckItem.getChildCount();

                if (lastSelectedBG >= minPosition && lastSelectedBG < maxPosition)
                {
                    ImageView iv = (ImageView) parentForCheckItem.getChildAt(lastSelectedBG - minPosition).findViewById(R.id.grid_check);
                    iv.setVisibility(View.GONE);
                }
                
                // The cell saved on the click is position 0, so the gallery cell gets the check
                // mark.
                ImageView iv =(ImageView) viewForCheckItem.findViewById(R.id.grid_check);
                iv.setVisibility(View.VISIBLE);
                
            }
        }
    } 

	/**
	 * Runs only from the ad's end callback, so the screen closes after the interstitial rather
	 * than before it.
	 */
	private void fromBackgroundAdsEnd() {
		finish();
	}

	private void backClick() {
		// Both the back arrow and the back key route here; finishing depends on onAdsEnd, and the
		// error callback does nothing.
		AdsManager.showAdsChooseForeground(new InterstitialAdsListener() {
			@Override
			public void onAdsStart() {
				
			}

			@Override
			public void onAdsEnd() {
				fromBackgroundAdsEnd();
			}

			@Override
			public void onAdsError(String status, String tag) {

			}
		}, SelectBackground.this);
	}

	@Override
	public void onBackPressed() {
		backClick();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
