/*
 * Lets the user pick a foreground image from a grid of built-in drawables or from the gallery. The
 * choice is stored as a tile index under "Foreground", and a gallery pick also stores its file
 * path under "ForegroundGallery". Tile 0 opens the system image picker and remembers the tapped
 * grid and cell, so onActivityResult can move the check mark once a path comes back; any other
 * tile is saved at once. Both paths read the old index before writing, so the previous tile's
 * check mark can be hidden. Leaving goes through AdsManager.showAdsChooseBackground and finishes
 * only from its onAdsEnd callback.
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

public class SelectForeground extends Activity {

    private SharedPreferences Tpdata;
    private GridView grid;
    private AdapterGridSelectFrame adapter;
    /**
     * Drawables shown in the grid, in order; a tile's position is the value saved under
     * "Foreground", so reordering entries changes what saved indexes mean, and index 0 stands for
     * the gallery image.
     */
    Integer[] Frame_id;
    private AdView banner;
    /**
     * Grid and cell from the last tap on tile 0, kept for onActivityResult; both are null in an
     * instance that never saw that tap.
     */
    AdapterView<?> parentForCheckItem;
    View viewForCheckItem;
    private String selectedImagePath;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int SELECT_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_foreground);
        //configuration of banner admob
        banner = (AdView) findViewById(R.id.adView);
        // Kept hidden until onAdLoaded, so no blank banner shows while loading or after a failed
        // load.
        banner.setVisibility(View.INVISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);

        //load interstitial ironsource
        IronSource.loadInterstitial();

        banner.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                banner.setVisibility(View.INVISIBLE);

            }

        });

        Tpdata = getSharedPreferences(Config.DataFileName, MODE_PRIVATE);
        // Example: tapping the tile for bg_3 gives position 3, which is what gets stored.
        Frame_id = new Integer[]{R.drawable.image_choose, R.drawable.bg_1,
                R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
                R.drawable.bg_5, R.drawable.bg_6,
                R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9,
                R.drawable.bg_10,
                R.drawable.bg_11, R.drawable.bg_12, R.drawable.bg_13,
                R.drawable.bg_14, R.drawable.bg_15
        };

        grid = (GridView) findViewById(R.id.select_frame_gridview);

        findViewById(R.id.select_foreground_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });

        adapter = new AdapterGridSelectFrame(getApplicationContext(), Frame_id, true);
        grid.setAdapter(adapter);
        Animation localAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fly_in_from_center);
        grid.setAnimation(localAnimation);
        localAnimation.start();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                //choose image from gallery
                if (position == 0) {

                    parentForCheckItem = parent;
                    viewForCheckItem = v;

                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, SELECT_PICTURE);
                } else {

                    // The old index is read before it is overwritten so its check mark can be
                    // cleared; e.g. stored 3, tap 7: tile 3 loses its mark if on screen and tile 7
                    // gains one.
                    int lastSelectedFrame = UserDataAdapter.LoadPrefInt("Foreground",
                            Constants.FOREGROUND_DEFVAL, getApplicationContext());
                    UserDataAdapter.SavePrefInt("Foreground", position, getApplicationContext());

                    // Only refresh Media when it is already set up, so the new choice shows
                    // without forcing it to start.
                    if (Media.Initialed) {
                        Media.ImagesSelection(getApplicationContext());
                    }
                    // getChildAt takes an index among visible children, not an adapter position,
                    // so the stored index is shifted by the first visible position and used only
                    // inside first..last-1; e.g. first 4 with 6 children covers 4 to 9, so stored
                    // 7 maps to child 3.
                    int first = parent.getFirstVisiblePosition();
                    int last = first + parent.getChildCount();

                    if (lastSelectedFrame >= first && lastSelectedFrame < last) {
                        View view = parent.getChildAt(lastSelectedFrame - first);
                        ImageView iv = (ImageView) view
                                .findViewById(R.id.grid_check);
                        iv.setVisibility(View.GONE);
                    }

                    // The tapped cell is marked directly, without rebinding the adapter.
                    ImageView iv = (ImageView) v.findViewById(R.id.grid_check);
                    iv.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns another result code and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                // A pick with no readable path changes nothing, as a cancelled one.
                if (cursor == null) {
                    return;
                }
                boolean found = cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(projection[0]);
                // moveToFirst returns false when there is no row, and getColumnIndex returns -1
                // when the column is absent; either way the path is null and nothing is saved.
                selectedImagePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (selectedImagePath == null) {
                    return;
                }

                int lastSelectedFrame = UserDataAdapter.LoadPrefInt("Foreground",
                        Constants.FOREGROUND_DEFVAL, getApplicationContext());
                // Index 0 marks the gallery choice; the path saved next says which image.
                UserDataAdapter.SavePrefInt("Foreground", 0, this);
                UserDataAdapter.SavePref("ForegroundGallery", selectedImagePath, this);

                if (Media.Initialed) {
                    Media.ImagesSelection(getApplicationContext());
                }
                // parentForCheckItem is set by the tap on tile 0 that launched the picker; a screen
                // recreated since has none, and its new grid is redrawn to mark the stored tile.
                if (parentForCheckItem == null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Same offset mapping as in the click handler, applied to the grid saved from the
                // tile 0 tap.
                int first = parentForCheckItem.getFirstVisiblePosition();
                int last = first + parentForCheckItem.getChildCount();

                if (lastSelectedFrame >= first && lastSelectedFrame < last) {
                    View view = parentForCheckItem.getChildAt(lastSelectedFrame - first);
                    ImageView iv = (ImageView) view
                            .findViewById(R.id.grid_check);
                    iv.setVisibility(View.GONE);
                }

                // viewForCheckItem is the tile 0 cell, so the gallery tile gets the mark.
                ImageView iv = (ImageView) viewForCheckItem.findViewById(R.id.grid_check);
                iv.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Reached only through onAdsEnd in backClick.
     */
    private void fromForegroundAdsEnd() {
        finish();
    }

    private void backClick() {
        // Finishing happens only in onAdsEnd; the start and error callbacks are empty here.
        AdsManager.showAdsChooseBackground(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsError(String status, String tag) {

            }

            @Override
            public void onAdsEnd() {
                fromForegroundAdsEnd();
            }
        }, SelectForeground.this);
    }

    /**
     * The back key takes the same ad step as the on-screen back button instead of finishing
     * directly.
     */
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
