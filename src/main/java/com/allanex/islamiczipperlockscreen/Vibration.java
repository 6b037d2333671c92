/*
 * Shows one toggle button for the boolean Vibration preference and a done button that closes the
 * screen. When the screen opens, the toggle's background and label come from the stored value.
 * Each tap reads the stored value again, writes its opposite and updates the button to match, so
 * the preference file, not the button, decides the state. An ad banner stays invisible until an ad
 * has loaded.
 */
package com.allanex.islamiczipperlockscreen;

import Config.Config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Settings screen for the "Vibration" flag stored in the shared preferences file named by
 * Config.DataFileName.
 */
public class Vibration extends Activity {
    private Button vibrationBtn,doneBtn;
    private TextView vibrationBtnTxt,doneBtnTxt;
    private AdView banner;
	 private SharedPreferences Tpdata;
    private Typeface tf;
    private Bitmap onBitmap,offBitmap;
    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibration);
         banner = (AdView) findViewById(R.id.adView);
         // The banner starts hidden and is shown only from onAdLoaded; a failed load hides it
         // again.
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
     	
    	tf=Typeface.createFromAsset(getAssets(), "fonts/typographica.otf");
        Tpdata=getSharedPreferences(Config.DataFileName,MODE_PRIVATE);
    
    	vibrationBtn = (Button) findViewById(R.id.vibrationBtn);
    	vibrationBtn .setTypeface(tf);
    	doneBtn = (Button) findViewById(R.id.doneBtn);
    	doneBtn .setTypeface(tf);
    	
    	onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.on);
		offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.off);
		// When the key has never been written, Constants.VIBRATION_DEFVAL decides how the button
		// first looks.
		if(Tpdata.getBoolean("Vibration", Constants.VIBRATION_DEFVAL))
    	{
    		vibrationBtn.setBackgroundResource(R.drawable.on);
    		vibrationBtn.setText("Vibration ON");
    	}
    	else
    	{
    		vibrationBtn.setBackgroundResource(R.drawable.off);
    		vibrationBtn.setText("Vibration OFF");
    	}
    	
    	
    	doneBtn.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});
    	
    	vibrationBtn.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			
    			// The stored value is read rather than the button text, so a tap flips what is
    			// saved; for example, a stored true becomes false and the button shows Vibration
    			// OFF.
    			if(Tpdata.getBoolean("Vibration", Constants.VIBRATION_DEFVAL))
    			{
    				vibrationBtn.setBackgroundResource(R.drawable.off);
    				vibrationBtn.setText("Vibration OFF");
    				SharedPreferences.Editor ed=Tpdata.edit();
    				ed.putBoolean("Vibration", false);
    				// commit writes synchronously, so the new value is stored before the next tap
    				// reads it back.
    				ed.commit();
    			}
    			else
    			{
    				vibrationBtn.setBackgroundResource(R.drawable.on);
    				vibrationBtn.setText("Vibration ON");
    				SharedPreferences.Editor ed=Tpdata.edit();
    				ed.putBoolean("Vibration", true);
    				ed.commit();
    			}
    			
    		}
    	});
    }
}
