package Animations;

import Shapes.Urect;

import Transition.Transition;
import Transition.Transition_Type;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a rect from where it stands to (toX, toY) over the duration with an easing, after a delay,
 * in game time.
 */
public class Deplace {

	static List<Deplace> running = new ArrayList<Deplace>();

	Urect rect;
	double fromX, fromY, toX, toY, duration, delay, elapsed = 0;
	Transition_Type type;

	public Deplace(Urect rect, double toX, double toY, double duration, Transition_Type type, double delay) {
		this.rect = rect;
		this.fromX = rect.getLeft();
		this.fromY = rect.getTop();
		this.toX = toX;
		this.toY = toY;
		this.duration = duration;
		this.type = type;
		this.delay = delay;
		running.add(this);
	}

	/**
	 * Stops the move where the rect stands.
	 */
	public void remove() {
		running.remove(this);
	}

	void Step(double ms) {
		elapsed += ms;
		double t = elapsed - delay;
		if (t < 0)
			return;
		if (t >= duration) {
			rect.setLeft(toX);
			rect.setTop(toY);
			remove();
		} else {
			rect.setLeft(Transition.GetValue(type, t, fromX, toX, duration));
			rect.setTop(Transition.GetValue(type, t, fromY, toY, duration));
		}
	}

	/**
	 * Advances every running move by ms of game time.
	 */
	public static void UpdateAll(double ms) {
		for (Deplace deplace : new ArrayList<Deplace>(running))
			deplace.Step(ms);
	}

	public static void Clear() {
		running.clear();
	}
}
