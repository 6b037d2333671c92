/*
 * Holds app-wide static settings, including the preferences file name that UserDataAdapter uses
 * for every read and write.
 */
package Config;

public class Config {


	public static int CurentOpenCount = 0;

	public static final int ImagesQuality = 1;
	public static int AnimationSpeed =200;

	public static float shadowFactor=0.5f;

	public static boolean SupersonicIsInit = false;

	public static String DataFileName = "";

	public static String USER_ID = "";

	public static float UNLOCK_HEIGHT = 1.2f;


}
