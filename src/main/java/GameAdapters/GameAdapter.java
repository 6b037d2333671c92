package GameAdapters;

import Animations.Deplace;

import Layers.actionLayer;
import Layers.lockerLayer;

import Shapes.Urect;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prinolix.OnTopService;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the lock screen: a view in the overlay that draws the tree under the main rect, a frame
 * loop on the main looper and the touch dispatch.
 */
public class GameAdapter {

	static final int FRAME_MS = 30;

	static Urect mainRect;
	static GameView view;
	static Handler handler = new Handler(Looper.getMainLooper());
	static boolean running = false;
	static long lastFrame;
	static List<Urect> pressed = new ArrayList<Urect>();

	static Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			Deplace.UpdateAll(now - lastFrame);
			Timer.UpdateAll(now - lastFrame);
			lastFrame = now;
			mainRect.Update();
			// An update can close the game.
			if (!running)
				return;
			view.invalidate();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	static class GameView extends View {

		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (mainRect != null)
				mainRect.Draw(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			double x = event.getX(), y = event.getY();
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					pressed.clear();
					mainRect.FindAt(x, y, pressed);
					for (Urect rect : pressed)
						rect.ClickDown(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					for (Urect rect : pressed)
						rect.TouchMove(x, y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					for (Urect rect : pressed)
						rect.ClickUp(x, y);
					pressed.clear();
					break;
			}
			return true;
		}
	}

	/**
	 * Builds a fresh lock screen in OnTopService.mOverlay, sized as the overlay window, and starts
	 * the frame loop.
	 */
	public static void StartGame(Context ctx) {
		close();
		ViewGroup.LayoutParams size = OnTopService.mOverlay.getLayoutParams();
		Screen.Width = size.width;
		Screen.Height = size.height;
		mainRect = new Urect(0, 0, Screen.Width, Screen.Height);
		view = new GameView(ctx);
		OnTopService.mOverlay.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionLayer.Inicial(ctx);
		lockerLayer.Inicial(ctx);
		Resume();
	}

	public static Urect GetMainRect() {
		return mainRect;
	}

	public static void Pause() {
		running = false;
		handler.removeCallbacks(frame);
	}

	public static void Resume() {
		if (mainRect == null || running)
			return;
		running = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	/**
	 * Stops the loop and drops the tree, the moves and the timers.
	 */
	public static void close() {
		Pause();
		Deplace.Clear();
		Timer.running.clear();
		pressed.clear();
		mainRect = null;
		view = null;
	}
}
