/*
 * Sets up shared state when the process starts: it initialises Media and puts the app's preference
 * file into the static UserDataAdapter.Tpdata. It then listens for changes to that file and
 * disables the keyguard according to the stored "active" value. A later change to "active"
 * disables or re-enables the same keyguard lock.
 */
package com.allanex.islamiczipperlockscreen;

import Config.Config;

import Data.UserDataAdapter;

import Media.Media;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;

public class App extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {
    private KeyguardManager.KeyguardLock mKL;
    private KeyguardManager mKM;
    
	// Variaveis relativas ao aplicativo
	private Context mContext;

	/*
	 * Metodo executado quando o app e iniciado
	 */
	@Override
	public void onCreate() {
        super.onCreate();
		mContext = this;
		Media.inicial(mContext);
		UserDataAdapter.Tpdata = getContext().getSharedPreferences(Config.DataFileName, MODE_PRIVATE);
		UserDataAdapter.Tpdata.registerOnSharedPreferenceChangeListener(this);
        mKM = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);         
        mKL = mKM.newKeyguardLock ("IN");
        // At start the keyguard is disabled for every stored "active" value except 5.
        if(UserDataAdapter.LoadPref("active",this) != 5)
        	mKL.disableKeyguard ();
    }	
	
	public Context getContext(){
		return mContext;
	}


	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Only "active" matters here: a value of 10 disables the keyguard and any other value
		// re-enables it.
		if("active".equals(key)){
	    	if(UserDataAdapter.LoadPref("active",this) == 10){
		        mKL.disableKeyguard ();	    		
	    	}else
	            mKL.reenableKeyguard ();
		}
	}
}
