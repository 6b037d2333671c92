/*
 * Draws one text string centred on the rectangle, with a drop shadow drawn first from a second
 * Paint that mirrors the main one. The alignment, size and font setters update both paints so the
 * shadow and text stay aligned. Draw applies the skew, rotation and alpha, and then draws the
 * children outside those transforms.
 */
package Shapes;

import Config.Config;

import Media.Media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.allanex.islamiczipperlockscreen.Constants;

public class ULabel extends Urect {

	String Text ;
	Paint shadowPaint;
	
	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public ULabel(double x, double y, double width, double height, int color, String text) {
		super(x, y, width, height, color);
		Text = text ;
		setFont(Media.font1);
		this.paint.setTextAlign(Paint.Align.CENTER);
		// The copy is made after the alignment is set, so the shadow inherits it; it replaces the
		// one setFont already built.
		this.shadowPaint = new Paint(this.paint);
		shadowPaint.setColor(Constants.SHADOW_COLOR_DEFVAL);
	}

	public ULabel(double x, double y, double width, double height, String text) {
		super(x, y, width, height);
		Text = text ;
		setFont(Media.font1);
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.shadowPaint = new Paint(this.paint);
		shadowPaint.setColor(Constants.SHADOW_COLOR_DEFVAL);
	}
	
	public void setTextAlign(Paint.Align align)
	{
		this.paint.setTextAlign(align);
		shadowPaint.setTextAlign(align);
	}
	
	public Paint.Align getTextAlign()
	{
		return this.paint.getTextAlign();
	}
	
	public void SetTextSize(double d)
	{
		this.paint.setTextSize((float)d);
		shadowPaint.setTextSize((float)d);
	}
	
	public double getTextSize()
	{
		return this.paint.getTextSize();
	}
	
	public void setFont(Typeface font)
	{
		// A null font leaves the main paint's typeface unchanged.
		if (font != null)
			paint.setTypeface(font);
		// Rebuilding from the main paint carries over its size and alignment; the shadow colour is
		// then put back.
		shadowPaint = new Paint(paint);
		shadowPaint.setColor(Constants.SHADOW_COLOR_DEFVAL);
		shadowPaint.setTypeface(font);
	}
	
	public Typeface getFont()
	{
		return paint.getTypeface();
	}

	@Override
	public void Draw(Canvas canvas)
	{
		int state = canvas.save();
		
		canvas.skew ((float)skewX, (float)skewY);
		canvas.rotate((int)this.getRotate(), (int)this.GetCenterX(), (int) this.getCenterY());
		
		this.paint.setAlpha((int)this.getAlpha());
		// The shadow alpha scales with the label's alpha; for example, alpha 200 with a factor of
		// 0.5 gives 100.
		int shadowAlpha = (int)((float)alpha * Config.shadowFactor);
		shadowPaint.setAlpha(shadowAlpha);
		
		// shadow is drawn first, offset by 2 pixels
		canvas.drawText(this.getText(), (float)this.GetCenterX() + 2, (float)(this.getCenterY() + this.Height() / 5.0) + 2, shadowPaint);
		// The baseline sits a fifth of the height below the centre; for example, centre 100 and
		// height 50 give 110.
		canvas.drawText(this.getText(), (float)this.GetCenterX(), (float)(this.getCenterY() + this.Height() / 5.0), this.paint);
		
		canvas.restoreToCount(state);
		
		// Children are drawn after restoreToCount, so this label's skew and rotation do not apply
		// to them.
		this.drawChildrens(canvas);
	}
	

}
