/*
 * Each rect keeps its own screen position, and the setters for left and top carry the whole
 * subtree along. The game loop calls Update on the root once a frame. Touch handling calls FindAt
 * with an empty list, then fires ClickDown, TouchMove and ClickUp on each rect it found. Draw
 * wraps its own painting in Transform and a restore, so one rect's skew or rotation never leaks
 * into its children.
 */
package Shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A rectangle node of the lock screen's tree, in screen pixels. Children are drawn after it and
 * move with it.
 */
public class Urect {

	public interface ClickDownListner {
		void OnClickDownDo(double x, double y);
	}

	public interface ClickUpListner {
		void OnClickUpDo(double x, double y);
	}

	public interface TouchMoveListner {
		void OnMoveDo(Urect urect, double x, double y);
	}

	public interface UpdateListner {
		void Update(Urect urect);
	}

	/**
	 * rotate is in degrees, as canvas.rotate takes it; width and height belong to this rect alone.
	 */
	double left, top, width, height, rotate;
	public double skewX = 0, skewY = 0;
	/**
	 * Expected in 0 to 255, as Paint alpha is; nothing here clamps it.
	 */
	protected double alpha = 255;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Only the colour constructor sets this; any other plain rect paints nothing itself but still
	 * draws its children.
	 */
	boolean filled;
	List<Urect> childrens = new ArrayList<Urect>();
	List<ClickDownListner> clickDownListners = new ArrayList<ClickDownListner>();
	List<ClickUpListner> clickUpListners = new ArrayList<ClickUpListner>();
	List<TouchMoveListner> touchMoveListners = new ArrayList<TouchMoveListner>();
	List<UpdateListner> updateListners = new ArrayList<UpdateListner>();

	public Urect(double x, double y, double width, double height) {
		this.left = x;
		this.top = y;
		this.width = width;
		this.height = height;
	}

	public Urect(double x, double y, double width, double height, int color) {
		this(x, y, width, height);
		paint.setColor(color);
		filled = true;
	}

	public double getLeft() {
		return left;
	}

	/**
	 * Children keep their place relative to this rect.
	 */
	public void setLeft(double left) {
		// Children move before this.left changes, because the shift uses the old value: moving a
		// parent from 0 to 100 takes a child at 5 to 105. The call recurses, so grandchildren move
		// too.
		for (Urect child : childrens)
			child.setLeft(child.getLeft() + left - this.left);
		this.left = left;
	}

	public double getTop() {
		return top;
	}

	/**
	 * Same as setLeft: children first, by the difference from the old top.
	 */
	public void setTop(double top) {
		for (Urect child : childrens)
			child.setTop(child.getTop() + top - this.top);
		this.top = top;
	}

	public double Width() {
		return width;
	}

	/**
	 * Children keep their size and place.
	 */
	public void setWidth(double width) {
		this.width = width;
	}

	public double Height() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getRight() {
		return left + width;
	}

	public double GetCenterX() {
		return left + width / 2;
	}

	public double getCenterY() {
		return top + height / 2;
	}

	public double getRotate() {
		return rotate;
	}

	public void setRotate(double rotate) {
		this.rotate = rotate;
	}

	public double getAlpha() {
		return alpha;
	}

	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}

	public void AddChild(Urect child) {
		childrens.add(child);
	}

	public List<Urect> getChildrens() {
		return childrens;
	}

	public void addOnClickDownListner(ClickDownListner listner) {
		clickDownListners.add(listner);
	}

	public void addOnClickUpListner(ClickUpListner listner) {
		clickUpListners.add(listner);
	}

	public void addOnTouchMoveListner(TouchMoveListner listner) {
		touchMoveListners.add(listner);
	}

	public void OnUpdateListner(UpdateListner listner) {
		updateListners.add(listner);
	}

	/**
	 * Runs the update listeners of this rect, then of its children.
	 */
	public void Update() {
		// An index loop reads size each turn, so a listener added during this pass still runs in
		// it.
		for (int i = 0; i < updateListners.size(); i++)
			updateListners.get(i).Update(this);
		// Parents update before children, depth first.
		for (int i = 0; i < childrens.size(); i++)
			childrens.get(i).Update();
	}

	/**
	 * Adds to found this rect and every descendant that holds the point, in drawing order.
	 */
	public void FindAt(double x, double y, List<Urect> found) {
		// Edges count as inside. The test uses the plain box, so rotation and skew are ignored.
		if (x >= left && x <= getRight() && y >= top && y <= top + height)
			found.add(this);
		// Children are searched even when this rect missed, so a child outside its parent still
		// gets touches.
		for (Urect child : childrens)
			child.FindAt(x, y, found);
	}

	public void ClickDown(double x, double y) {
		for (ClickDownListner listner : clickDownListners)
			listner.OnClickDownDo(x, y);
	}

	public void ClickUp(double x, double y) {
		for (ClickUpListner listner : clickUpListners)
			listner.OnClickUpDo(x, y);
	}

	public void TouchMove(double x, double y) {
		for (TouchMoveListner listner : touchMoveListners)
			listner.OnMoveDo(this, x, y);
	}

	/**
	 * Applies this rect's skew and rotation about its centre and its alpha; the caller restores
	 * the canvas.
	 */
	protected int Transform(Canvas canvas) {
		// The returned count lets the caller undo every change with one restoreToCount.
		int state = canvas.save();
		// The skew acts about the canvas origin, not the rect, and comes before the rotation.
		canvas.skew((float) skewX, (float) skewY);
		canvas.rotate((float) rotate, (float) GetCenterX(), (float) getCenterY());
		// The cast truncates, so 127.9 becomes 127; the alpha stays on this paint for later draws.
		paint.setAlpha((int) alpha);
		return state;
	}

	public void Draw(Canvas canvas) {
		if (filled) {
			int state = Transform(canvas);
			canvas.drawRect((float) left, (float) top, (float) getRight(), (float) (top + height), paint);
			canvas.restoreToCount(state);
		}
		drawChildrens(canvas);
	}

	public void drawChildrens(Canvas canvas) {
		// Children draw in the order they were added, so later ones paint over earlier ones.
		for (int i = 0; i < childrens.size(); i++)
			childrens.get(i).Draw(canvas);
	}
}
