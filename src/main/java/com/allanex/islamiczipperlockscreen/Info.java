/*
 * About screen that shows its text in a bundled font, makes the privacy link tappable, and
 * displays a banner ad only once it has loaded; Done just finishes the activity.
 */
package com.allanex.islamiczipperlockscreen;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Info extends Activity {
	private Button doneBtn;
	private Typeface tf;
	private TextView text, doneBtnTxt, licensesTxt;
	private AdView banner;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		
		// The banner starts invisible so that no empty ad space shows; only the loaded callback
		// reveals it, and a failure keeps it hidden.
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

		// The font is loaded once from assets and shared by the text, the link and the Done
		// button.
		tf = Typeface.createFromAsset(getAssets(), "fonts/typographica.otf");

		text = (TextView) findViewById(R.id.text);
		doneBtn = (Button) findViewById(R.id.doneBtn);
		TextView link = (TextView) findViewById(R.id.privacyLink);
		link.setClickable(true);
		// LinkMovementMethod makes the links inside the privacy text respond to taps instead of
		// showing as plain styled text.
		link.setMovementMethod(LinkMovementMethod.getInstance());
		link.setTypeface(tf);
		
		text.setTypeface(tf);
		doneBtn.setTypeface(tf);

		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Info.this.finish();
			}
		});
	}
}
