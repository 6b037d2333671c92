/*
 * Dialog offering three sample texts, each drawn in one of Media's three fonts. Tapping a sample
 * saves that font's index, 0, 1 or 2, under the preference key the caller passes, then closes.
 * Cancel closes without saving. The constructor shows the dialog itself once every listener is
 * attached.
 */
package com.allanex.islamiczipperlockscreen;

import Data.UserDataAdapter;

import Media.Media;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class FontDialog extends Dialog {

	SharedPreferences Tpdata;
	String prefString;
	TextView textFont1,textFont2,textFont3;

	public FontDialog(Context context,String PrefString) {
		super(context);
		prefString = PrefString;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.font_chooser);
		textFont1 = (TextView) findViewById(R.id.textFont1);
		textFont1.setTypeface(Media.font1);
		textFont1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Index 0 is also the font default in Constants, so choosing the first font
				// matches an unset key.
				UserDataAdapter.SavePrefInt(prefString, 0,getContext().getApplicationContext());
				dismiss();
			}
		});
		
		textFont2 = (TextView) findViewById(R.id.textFont2);
		textFont2.setTypeface(Media.font2);
		textFont2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserDataAdapter.SavePrefInt(prefString, 1,getContext().getApplicationContext());
				dismiss();
			}
		});
		
		textFont3 = (TextView) findViewById(R.id.textFont3);
		textFont3.setTypeface(Media.font3);
		textFont3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserDataAdapter.SavePrefInt(prefString, 2,getContext().getApplicationContext());
				dismiss();
			}
		});
		
		// Closes without writing, leaving any earlier choice in place.
		Button btn = (Button) findViewById(R.id.cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Shown only after all three samples and Cancel are wired.
		show();
	}
}
