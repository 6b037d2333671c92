package Shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A rect that draws its bitmap scaled into itself.
 */
public class Uimage extends Urect {

	Bitmap image;

	public Uimage(double x, double y, double width, double height, Bitmap image) {
		super(x, y, width, height);
		this.image = image;
	}

	public Bitmap getImage() {
		return image;
	}

	/**
	 * The part of the bitmap to draw; null draws all of it.
	 */
	protected Rect Source() {
		return null;
	}

	@Override
	public void Draw(Canvas canvas) {
		int state = Transform(canvas);
		canvas.drawBitmap(image, Source(),
				new RectF((float) left, (float) top, (float) getRight(), (float) (top + height)), paint);
		canvas.restoreToCount(state);
		drawChildrens(canvas);
	}
}
