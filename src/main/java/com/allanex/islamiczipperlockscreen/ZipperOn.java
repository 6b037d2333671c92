/*
 * Settings screen for the lock-screen zipper, with a done button that closes it. One button
 * switches the lock screen on or off through the UserDataAdapter preference "active", where 5
 * means off and any other value means on. Two other buttons each open a single-choice picker of 15
 * zipper or chain styles. Each picker starts on the stored choice, saves the tapped index through
 * UserDataAdapter, and asks Media to reselect its images when Media reports it is initialised. A
 * banner ad is shown only once it has loaded.
 */
package com.allanex.islamiczipperlockscreen;

import Config.Config;

import Data.UserDataAdapter;

import Media.Media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prinolix.OnTopService;

import java.util.ArrayList;

public class ZipperOn extends Activity {
	private Button zipperOn,chooseZipper,chooseChain,doneBtn;
	private TextView zipperOnTxt,chooseZipperTxt,chooseChainTxt,doneBtnTxt;
	private AdView banner;
	private Typeface tf;
	private SharedPreferences Tpdata;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zipper_on);

		banner = (AdView) findViewById(R.id.adView);
		// The banner stays hidden until an ad loads, and onAdFailedToLoad keeps it hidden.
		banner.setVisibility(View.INVISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		banner.loadAd(adRequest);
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
		////// initialising preferences and fonts
		Tpdata=getSharedPreferences(Config.DataFileName,MODE_PRIVATE);
		tf=Typeface.createFromAsset(getAssets(), "fonts/hobostd.otf");
		// initialising Buttons
		zipperOn = (Button) findViewById(R.id.zipperOnBtn);
		chooseZipper = (Button) findViewById(R.id.chooseZipper);
		chooseChain = (Button) findViewById(R.id.chooseChain);
		doneBtn = (Button) findViewById(R.id.doneBtn);
		
		// Setting fonts
		zipperOn.setTypeface(tf);
		chooseZipper.setTypeface(tf);
		chooseChain.setTypeface(tf);
		doneBtn.setTypeface(tf);
		// Setting control behavior
		if (UserDataAdapter.LoadPref("active",this)!=5) {
			zipperOn.setBackgroundResource(R.drawable.on);
			zipperOn.setText("Zipper ON");
		} else {
			zipperOn.setBackgroundResource(R.drawable.off);
			zipperOn.setText("Zipper OFF");
		}
		zipperOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between the two values written here: 5 (off) becomes 10 (on), and any
				// other value, including 10, becomes 5. The value is saved as a string but
				// compared with 5 as a number when loaded.
				if (UserDataAdapter.LoadPref("active",ZipperOn.this) == 5) {
					UserDataAdapter.SavePref("active", "10",ZipperOn.this);
					zipperOn.setBackgroundResource(R.drawable.on);
					zipperOn.setText("Zipper ON");
				} else {
					UserDataAdapter.SavePref("active", "5",ZipperOn.this);
						zipperOn.setBackgroundResource(R.drawable.off);
						zipperOn.setText("Zipper OFF");
				}

			}
		});
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		chooseZipper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Names and images are paired by index, so the loop needs at least 15 entries in
				// R.array.zipperName; row i shows name i with zipper_(i+1), so row 0 pairs the
				// first name with zipper_1.
				String[] iNames = getResources().getStringArray(R.array.zipperName);
				ArrayList<ListData> rowItems = new ArrayList<ListData>();
				int[] photoId = { R.drawable.zipper_1, R.drawable.zipper_2,
						R.drawable.zipper_3, R.drawable.zipper_4,
						R.drawable.zipper_5, R.drawable.zipper_6,
						R.drawable.zipper_7, R.drawable.zipper_8,
						R.drawable.zipper_9, R.drawable.zipper_10,
						R.drawable.zipper_11, R.drawable.zipper_12,
						R.drawable.zipper_13, R.drawable.zipper_14,
						R.drawable.zipper_15 };
				rowItems.clear();
				for (int i = 0; i < 15; i++) {
					ListData icat = new ListData();
					icat.fname = iNames[i];
					icat.photo = photoId[i];
					rowItems.add(icat);
				}
				// Declared final so the choice listener below can call setposition on it; the
				// third argument is 0 here and 1 in the chain picker.
				final MyAdp listAdapter = new MyAdp(rowItems, ZipperOn.this,0);

				// The row checked when the dialog opens is the "zipper" index read from Tpdata
				// each time, or Constants.ZIPPER_DEFVAL when none is stored.
				AlertDialog.Builder builder = new AlertDialog.Builder(ZipperOn.this);

				// set the dialog title
				builder.setTitle("Select Zipper");

				// Specify the list adapter, the item selected by default
				// and the listener through which to receive
				// callbacks
				// when items are selected
						builder.setSingleChoiceItems(listAdapter,Tpdata.getInt("zipper",Constants.ZIPPER_DEFVAL),
						new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							((AlertDialog) dialog).getListView().setItemChecked(item, true);
							listAdapter.setposition(item);
							// Saves the 0-based row index, for example 4 for the fifth zipper,
							// through OnTopService.ctx, the static context the service sets when
							// it starts, rather than through this activity.
							UserDataAdapter.SavePrefInt("zipper",item, OnTopService.ctx);
							// Images are reselected only when Media reports it is initialised;
							// otherwise the new choice is picked up later.
							if(Media.Initialed)
							{
								Media.ImagesSelection(getApplicationContext());
							}
							// The dialog closes on the first tap, so one tap both selects and
							// confirms.
							dialog.dismiss();
						}
						});

				// Cancel only dismisses; nothing is saved unless a row was tapped.
				builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				}
				});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();

			}
		});
		chooseChain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same index pairing as the zipper picker, with R.array.chainName and the
				// chain_N_1 drawables, so 15 names are needed here too.
				String[] iNames = getResources().getStringArray(R.array.chainName);
				ArrayList<ListData> rowItems = new ArrayList<ListData>();
				int[] photoId = { R.drawable.chain_1_1, R.drawable.chain_2_1,
						R.drawable.chain_3_1, R.drawable.chain_4_1,
						R.drawable.chain_5_1, R.drawable.chain_6_1,
						R.drawable.chain_7_1, R.drawable.chain_8_1,
						R.drawable.chain_9_1, R.drawable.chain_10_1,
						R.drawable.chain_11_1, R.drawable.chain_12_1,
						R.drawable.chain_13_1, R.drawable.chain_14_1,
						R.drawable.chain_15_1 };
				rowItems.clear();
				for (int i = 0; i < 15; i++) {
					ListData icat = new ListData();
					icat.fname = iNames[i];
					icat.photo = photoId[i];
					rowItems.add(icat);
				}
				final MyAdp listAdapter = new MyAdp(rowItems, ZipperOn.this,1);
				
				// Starts on the stored "chain" index, or on Constants.CHAIN_DEFVAL when none is
				// stored.
				AlertDialog.Builder builder = new AlertDialog.Builder(ZipperOn.this);

				// set the dialog title
				builder.setTitle("Select Chain");

				// Specify the list adapter, the item selected by default
				// and the listener through which to receive
				// callbacks
				// when items are selected
						builder.setSingleChoiceItems(listAdapter,Tpdata.getInt("chain",Constants.CHAIN_DEFVAL),
						new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							((AlertDialog) dialog).getListView().setItemChecked(item, true);
							listAdapter.setposition(item);
							// Saved under "chain", so it does not overwrite the zipper choice;
							// Media reselects images under the same Initialed check as the zipper
							// picker.
							UserDataAdapter.SavePrefInt("chain",item, OnTopService.ctx);
							if(Media.Initialed)
							{
								Media.ImagesSelection(getApplicationContext());
							}
							dialog.dismiss();
						}
						});

				builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				}
				});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});
	}
}
