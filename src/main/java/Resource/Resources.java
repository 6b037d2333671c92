/*
 * Turns resource ids into bitmaps for Media, with one decode setting shared by every call.
 */
package Resource;

import Config.Config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Resources {

	/**
	 * Decodes a drawable, sampled down by Config.ImagesQuality.
	 */
	public static Bitmap CreateBitmap(int resId, Context ctx) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 1 decodes at full size; 2 would halve each side.
		options.inSampleSize = Config.ImagesQuality;
		return BitmapFactory.decodeResource(ctx.getResources(), resId, options);
	}
}
