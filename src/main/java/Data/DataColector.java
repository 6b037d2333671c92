/*
 * Reads the app's display name from string resources and its package name through the application
 * context.
 */
package Data;

import android.content.Context;

import com.allanex.islamiczipperlockscreen.R;

public class DataColector {


	public static String GetAppName(Context context)
	{
		return context.getString(R.string.app_name);
	}
	public static String GetPackageName(Context context)
	{
		return context.getApplicationContext().getPackageName();
	}



}
