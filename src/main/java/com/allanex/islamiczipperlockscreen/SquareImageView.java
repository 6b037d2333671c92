/*
 * Image view whose measured height is always 1.6 times its measured width; e.g. width 200 gives
 * height 320, side padding 16 and top and bottom padding 28.
 */
package com.allanex.islamiczipperlockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Height is 1.6 times the width; padding is proportional to the width.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.setMeasuredDimension(getMeasuredWidth(),
				(int) (getMeasuredWidth() * 1.6f));

		int leftRightPadding = (int) (getMeasuredWidth() * 8 / 100f);
		int topBottomPadding = (int) (getMeasuredWidth() * 14 / 100f);

		this.setPadding(leftRightPadding, topBottomPadding, leftRightPadding,
				topBottomPadding);
	}
}
