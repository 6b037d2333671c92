/*
 * Settings screen for the battery display. A banner ad stays hidden until it loads. A toggle flips
 * the stored "ShowBattery" flag. The font and colour buttons open dialogs that save their choice
 * under "BatteryFont" and "BatteryColor". Done closes the screen. Every choice is written straight
 * to the shared preference file, so nothing needs saving on exit.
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

public class Battery extends Activity {
	private Button batteryOn,chooseColorBtn,chooseFontBtn,doneBtn;
	private TextView batteryOnTxt,chooseColorBtnTxt,chooseFontBtnTxt,doneBtnTxt;
	private TextView textFont1,textFont2,textFont3;
	private SharedPreferences Tpdata;
	private Typeface tf;
	private int selectedColor;
	private AdView banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.battery);
			
		banner = (AdView)findViewById(R.id.adView);
		
		// Invisible rather than gone, so the layout keeps the ad's space. The listener below shows
		// the banner on load and hides it again on failure.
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
		
		// The same preference file App watches, so writes made here reach its change listener.
		Tpdata = getSharedPreferences(Config.DataFileName, MODE_PRIVATE);
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/typographica.otf");
		
		batteryOn = (Button) findViewById(R.id.batteryOn);
		chooseColorBtn = (Button) findViewById(R.id.colorBtn);
		chooseFontBtn = (Button) findViewById(R.id.fontBtn);
		doneBtn = (Button) findViewById(R.id.doneBtn);
		
		batteryOn.setTypeface(tf);
		chooseColorBtn.setTypeface(tf);
		chooseFontBtn.setTypeface(tf);
		doneBtn.setTypeface(tf);
		
		// Button state starts from the stored flag, falling back to the Constants default when the
		// key is absent.
		if(Tpdata.getBoolean("ShowBattery", Constants.SHOW_BATTERY_DEFVAL)){
			batteryOn.setBackgroundResource(R.drawable.on);
			batteryOn.setText("Battery ON");
		}else{
			batteryOn.setBackgroundResource(R.drawable.off);
			batteryOn.setText("Battery OFF");
		}
		
		doneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		batteryOn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The stored value, not the button text, decides the toggle, so the button always
				// ends up matching what is saved. commit writes synchronously before the handler
				// returns.
				if(Tpdata.getBoolean("ShowBattery", Constants.SHOW_BATTERY_DEFVAL)){
					batteryOn.setBackgroundResource(R.drawable.off);
					batteryOn.setText("Battery OFF");
					
					SharedPreferences.Editor editor = Tpdata.edit();
					editor.putBoolean("ShowBattery", false);
					editor.commit();
				}else{
					batteryOn.setBackgroundResource(R.drawable.on);
					batteryOn.setText("Battery ON");
					
					SharedPreferences.Editor editor = Tpdata.edit();
					editor.putBoolean("ShowBattery", true);
					editor.commit();
				}
				
			}
		});
		
		chooseFontBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// FontDialog saves index 0, 1 or 2 under "BatteryFont" when a font is tapped; the
				// dialog shows itself, so no reference is kept.
				new FontDialog(Battery.this,"BatteryFont");
			}
		});
		
		chooseColorBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens on the last colour saved by any colour dialog, or on a fixed default when
				// "LastColor" has never been written.
				new ColorPickerDialog(Battery.this, Tpdata.getInt("LastColor",-13023886) , "BatteryColor");
			}
		});
		
		
		
	}
}
