/*
 * Dialog that shows a colour picker with its brightness and saturation bars disabled. Each colour
 * change is kept in selectedColor and previewed as the background of a text view. OK saves the
 * colour under the caller's key and under "LastColor", then closes; Cancel closes without saving.
 * The constructor shows the dialog itself, so callers only construct it.
 */
package com.allanex.islamiczipperlockscreen;

import Data.UserDataAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.aldupport.color_picker.ColorPicker;
import com.aldupport.color_picker.ColorPickerHorizontalSeekBar;
import com.aldupport.color_picker.OnColorChangeListener;

public class ColorPickerDialog extends Dialog {

	SharedPreferences Tpdata;
	public int selectedColor;
	String prefString;

	public ColorPickerDialog(Context context, int defColor,String PrefString) {
		super(context);
		prefString = PrefString;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_picker);
		// Constructing is enough to display the dialog; the views below are looked up after it is
		// shown.
		show();

		final TextView mTextView = (TextView) findViewById(R.id.color);
		final Button okButton = (Button) findViewById(R.id.Ok);
		final Button cancelButton = (Button) findViewById(R.id.Cancel);
		
		//Get the Reference to the view
		ColorPicker picker = (ColorPicker) findViewById(R.id.color_picker);
		

		picker.setBrightnessSeekBarEnabled(false);
		picker.setSaturationSekBarEnabled(false);

		picker.setBrightnessSeekBar((ColorPickerHorizontalSeekBar) findViewById(R.id.color_picker_brightness));
		picker.setSaturationSeekBar((ColorPickerHorizontalSeekBar) findViewById(R.id.color_picker_saturation));
		// Click Listener
		picker.setOnColorChangeListener(new OnColorChangeListener() {
			@Override
			public void onColorChange(int color,boolean fromCode) {
				// Every change, from the user or from code, updates both the stored field and the
				// preview.
				selectedColor = color;
				mTextView.setBackgroundColor(color);
			}
		});
		// Setting the colour from code fires the listener, which fills selectedColor.
		picker.setColor(defColor);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Untouched, the starting colour is what gets saved.
				UserDataAdapter.SavePrefInt(prefString, selectedColor,getContext().getApplicationContext());
				// Also saved as "LastColor", so the next colour dialog opened from Battery starts
				// on this colour.
				UserDataAdapter.SavePrefInt("LastColor", selectedColor,getContext().getApplicationContext());
				dismiss();
			}
		});
	}
	
	/**
	 * Returns the latest colour the picker reported, whether or not OK was pressed.
	 */
	public int GetSelectedColor() {
		return selectedColor;
	}

}
