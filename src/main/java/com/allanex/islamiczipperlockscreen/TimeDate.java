/*
 * Settings screen for the time and date display. Three toggle buttons flip the booleans ShowTime,
 * 12hrs and ShowDate in Tpdata, and four buttons open font and color dialogs with a key saying
 * which setting they serve. Each toggle reads the stored value on every click rather than keeping
 * a field, so its label follows the stored preference. Writes use commit, which saves
 * synchronously before the click handler returns.
 */
package com.allanex.islamiczipperlockscreen;

import Config.Config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TimeDate extends Activity{
	private TextView timeOnTxt,formatBtnTxt,dateOnTxt,timeTitle,
	chooseColorTimeTxt,chooseColorDateTxt,chooseFontTimeTxt,chooseFontDateTxt,dateTitle;
	private Button timeOn,formatBtn,chooseColorTime,chooseFontTime,dateOn,chooseColorDate,chooseFontDate;
	private int  selectedColor;
	private SharedPreferences Tpdata;
	private Typeface tf;
	private AdView banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_date);
		//configuration of banner admob
		banner=(AdView)findViewById(R.id.adView); 
		banner.setVisibility(View.INVISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		banner.loadAd(adRequest);
		
		banner.setAdListener(new AdListener(){
			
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
		
		 // Loaded once from assets and applied to all seven buttons; if the asset is missing,
		 // createFromAsset throws and onCreate fails.
		 tf = Typeface.createFromAsset(getAssets(), "fonts/typographica.otf");
		
		timeOn = (Button) findViewById(R.id.timeON);
		formatBtn= (Button) findViewById(R.id.format);
		
		chooseColorTime= (Button) findViewById(R.id.colorTime);
		chooseFontTime= (Button) findViewById(R.id.fontTime);
		
		dateOn = (Button) findViewById(R.id.dateOn);
		chooseColorDate= (Button) findViewById(R.id.colorDate);
		chooseFontDate= (Button) findViewById(R.id.fontDate);
		
		timeOn.setTypeface(tf);
		formatBtn.setTypeface(tf);
		chooseColorTime.setTypeface(tf);
		chooseFontTime.setTypeface(tf);
		dateOn.setTypeface(tf);
		chooseColorDate.setTypeface(tf);
		chooseFontDate.setTypeface(tf);
		
		
		
		// The initial labels use the same Constants defaults as the click handlers, so the display
		// and the first toggle agree when a key has never been saved.
		if(Tpdata.getBoolean("ShowTime", Constants.SHOW_TIME_DEFVAL)){
			timeOn.setBackgroundResource(R.drawable.on);
			timeOn.setText("Time ON");
			
		}
		else{
			timeOn.setBackgroundResource(R.drawable.off);
			timeOn.setText("Time OFF");
			
		}
		
		if(Tpdata.getBoolean("12hrs", Constants.TIME_FORMAT_DEFVAL)){
			
			formatBtn.setText("12Hrs Format");
			
		}
		else{
			formatBtn.setText("24Hrs Format");
		}
		

		if(Tpdata.getBoolean("ShowDate", Constants.SHOW_DATE_DEFVAL)){
			dateOn.setBackgroundResource(R.drawable.on);
			dateOn.setText("Date ON");
			
		}
		else{
			dateOn.setBackgroundResource(R.drawable.off);
			dateOn.setText("Date OFF");
			
		}
		timeOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Example: with ShowTime true, a click shows the off state and stores false; the
				// next click reads false and stores true.
				if (Tpdata.getBoolean("ShowTime", Constants.SHOW_TIME_DEFVAL)) {
					timeOn.setBackgroundResource(R.drawable.off);
					timeOn.setText("Time OFF");
					SharedPreferences.Editor editor1 = Tpdata.edit();
					editor1.putBoolean("ShowTime", false);
					editor1.commit();
				} else {
					timeOn.setBackgroundResource(R.drawable.on);
					timeOn.setText("Time ON");
					SharedPreferences.Editor editor1 = Tpdata.edit();
					editor1.putBoolean("ShowTime", true);
					editor1.commit();

				}
			}
		});

				formatBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The format toggle changes only the label text; unlike the other two
						// toggles it sets no on or off background.
						if (Tpdata.getBoolean("12hrs", Constants.TIME_FORMAT_DEFVAL)) {
							formatBtn.setText("24Hrs Format");
							SharedPreferences.Editor editor1 = Tpdata.edit();
							editor1.putBoolean("12hrs", false);
							editor1.commit();

						} else {
							formatBtn.setText("12Hrs Format");
							SharedPreferences.Editor editor1 = Tpdata.edit();
							editor1.putBoolean("12hrs", true);
							editor1.commit();

						}
					}
				});
				
				chooseFontTime.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the font dialog with the key "TimeFont"; the instance is not kept.
						new FontDialog(TimeDate.this,"TimeFont");
					}
					
				});
				
				chooseColorTime.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The starting color comes from LastColor, with a fixed default when it is
						// unset; the date picker reads the same key, so both pickers open on the
						// same color.
						new ColorPickerDialog(TimeDate.this, Tpdata.getInt(
								"LastColor", -13023886), "TimeColor");
					}
					
				});
				dateOn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (Tpdata.getBoolean("ShowDate", Constants.SHOW_DATE_DEFVAL)) {
							dateOn.setBackgroundResource(R.drawable.off);
							dateOn.setText("Date OFF");
							SharedPreferences.Editor editor1 = Tpdata.edit();
							editor1.putBoolean("ShowDate", false);	
							editor1.commit();
						} else {
							dateOn.setBackgroundResource(R.drawable.on);
							dateOn.setText("Date ON");
							SharedPreferences.Editor editor1 = Tpdata.edit();
							editor1.putBoolean("ShowDate", true);
							editor1.commit();

						}
					}
				});
				
				
		chooseFontDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the time font button, with the key "DateFont".
				new FontDialog(TimeDate.this,"DateFont");
			}
					
		});
		
		chooseColorDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same start color as the time picker, but with the key "DateColor".
				new ColorPickerDialog(TimeDate.this, Tpdata.getInt(
						"LastColor", -13023886), "DateColor");
				
			}	
		});
	}
}
