package GameAdapters;

/**
 * The full screen size in pixels, navigation bar included.
 */
public class Screen {
	public static double Width = 0;
	public static double Height = 0;
}
