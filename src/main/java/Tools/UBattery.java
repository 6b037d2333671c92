/*
 * Keeps the last battery level from a broadcast and passes each new value to
 * actionLayer.FixBateryLevelWidth.
 */
package Tools;

import Layers.actionLayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UBattery 
{

	 public static int level = 0 ;
	 public static BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
	 {
		  @Override
		  public void onReceive(Context context, Intent intent) {
		     // If the "level" extra is missing, the level becomes 0.
		     level = intent.getIntExtra("level", 0);
		     OnChangeDo();
		  }
	 };

	public static void OnChangeDo()
	{
		actionLayer.FixBateryLevelWidth(level);
	}
}
