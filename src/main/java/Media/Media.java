/*
 * Loads the bitmaps and fonts the lock screen draws and keeps them in static fields. These are the
 * fonts from assets, the two battery images, and the foreground, background, zipper and chain
 * bitmaps chosen by saved preferences. Only the first inicial call does work, and it must obtain
 * the four resource arrays before ImagesSelection indexes them. Gallery pictures are decoded from
 * a stored file path and turned upright from their EXIF orientation by getRightAngleImage and
 * rotateImage.
 */
package Media;

import Data.UserDataAdapter;

import Resource.Resources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;

import com.allanex.islamiczipperlockscreen.Constants;
import com.allanex.islamiczipperlockscreen.R;

import java.util.ArrayList;
import java.util.List;

public class Media {
	public static Bitmap t1,zipper,ChainLeft,ChainRight,BateryCover,bgImage,foreImage,batteryLevel;
	private static TypedArray zippersArray,backgroundsArray,chainsLArray,chainsRArray;
	public static List<Bitmap> list = new ArrayList<Bitmap>();
	public static Typeface font1,font2,font3;
	
	public static boolean Initialed=false;
	public static void inicial(Context ctx){
		if (Initialed)
			return;
		// The flag is set before loading, so a failure partway through still makes later calls
		// return early.
		Initialed=true;
		backgroundsArray = ctx.getResources().obtainTypedArray(R.array.backgrounds);
		zippersArray = ctx.getApplicationContext().getResources().obtainTypedArray(R.array.zippers);
		chainsLArray= ctx.getApplicationContext().getResources().obtainTypedArray(R.array.chainsL);
		chainsRArray= ctx.getApplicationContext().getResources().obtainTypedArray(R.array.chainsR);
		InitFonts(ctx);
		ImagesSelection(ctx);
		BateryCover=Resources.CreateBitmap(R.drawable.batterycover,ctx);
		batteryLevel=Resources.CreateBitmap(R.drawable.batterylovel,ctx);
	}
	public static void Clear(){
	}
	public static void InitFonts(Context ctx){
		font1=  Typeface.createFromAsset(ctx.getAssets(), "fonts/metrophobicf.ttf");
		font2=  Typeface.createFromAsset(ctx.getAssets(), "fonts/BebasNeue.otf");
		font3=  Typeface.createFromAsset(ctx.getAssets(), "fonts/Choko.ttf");

	}
	public static int selectedFore=0;
	public static String selectedImagePath;
	public static int selectedBack=0;
	public static  int selectedZipper=0;
	public static int selectedChain=0;
	public static  void ImagesSelection(Context ctx){
		selectedFore = UserDataAdapter.LoadPrefInt("Foreground", Constants.FOREGROUND_DEFVAL, ctx);
		// Foreground preference 0 means a gallery picture, with bg_1 used when its path is empty
		// or the image cannot be decoded; any other value n uses entry n-1 of the backgrounds
		// array.
		if(selectedFore==0){
			selectedImagePath=UserDataAdapter.LoadPrefString("ForegroundGallery", "", ctx);
			Bitmap bitmap = getRightAngleImage(selectedImagePath);
			if(selectedImagePath!="" && bitmap!=null)
				foreImage= bitmap;
			else
				foreImage=Resources.CreateBitmap(R.drawable.bg_1,ctx);		}else
			foreImage=Resources.CreateBitmap(backgroundsArray.getResourceId(selectedFore-1, 0),ctx);
		
		selectedBack = UserDataAdapter.LoadPrefInt("Background", Constants.BACKGROUND_DEFVAL, ctx);
		// Background follows the same gallery rule, but values 1 and 2 both map to the first array
		// entry, and n >= 2 maps to entry n-2.
		if(selectedBack==0){

			selectedImagePath=UserDataAdapter.LoadPrefString("BackgroundGallery", "", ctx);
			Bitmap bitmap = getRightAngleImage(selectedImagePath);
			if(selectedImagePath!="" && bitmap!=null)
				bgImage= bitmap;
			else
				bgImage=Resources.CreateBitmap(R.drawable.bg_1,ctx);

		}
		else if(selectedBack==1)
		
			bgImage=Resources.CreateBitmap(backgroundsArray.getResourceId(0, 0), ctx);
		else
			bgImage=Resources.CreateBitmap(backgroundsArray.getResourceId(selectedBack-2, 0), ctx);
		
		selectedZipper=UserDataAdapter.LoadPrefInt("zipper", Constants.ZIPPER_DEFVAL, ctx);
		// The zipper preference indexes the array directly; getResourceId falls back to 0 when the
		// entry has no resource.
		zipper=Resources.CreateBitmap(zippersArray.getResourceId(selectedZipper, 0), ctx);
		
		selectedChain=UserDataAdapter.LoadPrefInt("chain", Constants.CHAIN_DEFVAL, ctx);
		// One chain preference picks the same index in both the left and right arrays, so the two
		// sides stay a matched pair.
		ChainLeft=Resources.CreateBitmap(chainsLArray.getResourceId(selectedChain, 0), ctx);
		ChainRight=Resources.CreateBitmap(chainsRArray.getResourceId(selectedChain, 0), ctx);
	}
	private static Bitmap getRightAngleImage(String photoPath) {
		// If the EXIF data cannot be read, degree stays 0 and the file is decoded without
		// rotation.
		int degree=0;
		try {
			ExifInterface ei = new ExifInterface(photoPath);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				case ExifInterface.ORIENTATION_UNDEFINED:
				case ExifInterface.ORIENTATION_NORMAL:
					degree = 0;
					break;
				// Other orientation values, such as mirrored ones, are treated as a 90 degree
				// turn.
				default:
					degree = 90;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rotateImage(degree,photoPath);
	}

	private static Bitmap rotateImage(int degree, String imagePath){
		// If decoding fails, the null result is returned: directly when no rotation is needed, or
		// after the size check throws and is caught.
		Bitmap b=BitmapFactory.decodeFile(imagePath);

		if(degree<=0){
			return b;
		}
		try{
			Matrix matrix = new Matrix();
			// only landscape images are rotated
			if(b.getWidth()>b.getHeight()){
				matrix.setRotate(degree);
				// Creates a filtered, rotated copy; for 90 or 270 degrees its width and height are
				// swapped.
				b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
						matrix, true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return b;
	}
}
