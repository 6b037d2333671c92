package Shapes;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * An image that draws only ImageRect, a rect in the bitmap's own pixels, into itself.
 */
public class UimagePart extends Uimage {

	public Urect ImageRect;

	public UimagePart(double x, double y, double width, double height, Bitmap image, Urect imageRect) {
		super(x, y, width, height, image);
		ImageRect = imageRect;
	}

	@Override
	protected Rect Source() {
		return new Rect((int) ImageRect.getLeft(), (int) ImageRect.getTop(),
				(int) ImageRect.getRight(), (int) (ImageRect.getTop() + ImageRect.Height()));
	}
}
