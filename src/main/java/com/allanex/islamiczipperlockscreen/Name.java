/*
 * Settings screen for the lockscreen title text. Its buttons edit the stored name, pick a font, or
 * pick a color, and a banner ad is shown only after it loads. The name is edited in a dialog that
 * is prefilled from "TitleTxt" and written back when OK is pressed. Font and color choices are
 * handed to FontDialog and ColorPickerDialog along with the keys "TitleFont" and "TitleColor", so
 * those dialogs store the result under them.
 */
package com.allanex.islamiczipperlockscreen;

import Config.Config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Name extends Activity {
	private Button enterNameBtn, chooseColorBtn, chooseFontBtn, doneBtn;
	private SharedPreferences Tpdata;
	private Typeface tf;
	private AdView banner;
	private TextView enterNameBtnTxt, chooseColorBtnTxt, chooseFontBtnTxt, doneBtnTxt, textFont1, textFont2, textFont3;
    private int selectedColor;
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name);
		
		// The banner stays invisible until onAdLoaded; a failed load keeps it hidden instead of
		// leaving a blank area.
		banner = (AdView) findViewById(R.id.adView);
        banner.setVisibility(View.INVISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        banner.loadAd(adRequest);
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

		// Same private data file the home screen reads, so a saved title is visible there.
		Tpdata = getSharedPreferences(Config.DataFileName, MODE_PRIVATE);
        
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/typographica.otf");

		enterNameBtn = (Button) findViewById(R.id.nameEnterBtn);
		chooseColorBtn = (Button) findViewById(R.id.colorBtn);
		chooseFontBtn = (Button) findViewById(R.id.fontBtn);
		doneBtn = (Button) findViewById(R.id.doneBtn);

		enterNameBtn.setTypeface(tf);
		chooseColorBtn.setTypeface(tf);
		chooseFontBtn.setTypeface(tf);
		doneBtn.setTypeface(tf);
		
		enterNameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// A fresh dialog and EditText are built on each tap, so the text always starts
				// from the currently stored value.
				final AlertDialog.Builder alert = new AlertDialog.Builder(Name.this);

			alert.setTitle("Enter Name");

			// Set an EditText view to get user input
			final EditText input = new EditText(Name.this);
			input.setInputType(InputType.TYPE_CLASS_TEXT);
			// When no title was saved yet, the field starts with Constants.TITLE_TEXT_DEFVAL.
			input.setText(Tpdata.getString("TitleTxt", Constants.TITLE_TEXT_DEFVAL));
			alert.setView(input);

			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			  public void onClick(final DialogInterface dialog, final int whichButton) {
			    final SharedPreferences.Editor editor = Tpdata.edit();	
			    // Any text is stored as entered, including an empty string; commit writes
			    // synchronously before the dialog closes.
			    editor.putString("TitleTxt", input.getText().toString());
				editor.commit();
			  }
			});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			  public void onClick(final DialogInterface dialog, final int whichButton) {
			    // Cancel discards the edit and leaves the stored title unchanged.
			    dialog.cancel();
			  }
			});
            
			alert.show();
			}
		});

		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Name.this.finish();
			}
		});

		chooseFontBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
                // The key names the preference the font dialog works on, so the same dialog class
                // can serve other settings with another key.
                new FontDialog(Name.this, "TitleFont");
				
			}
		});
		
		chooseColorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The picker opens on the stored "LastColor", falling back to -13023886 when none
				// is stored, and targets the "TitleColor" key.
				new ColorPickerDialog(Name.this, Tpdata.getInt("LastColor", -13023886), "TitleColor");
			}
		});
	}

}
