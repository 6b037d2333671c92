/*
 * Callers pass t measured from the start of the move. At t 0 both curves give from, and at t equal
 * to duration both give to. Neither curve clamps t.
 */
package Transition;

/**
 * Easing functions: the value at time t going from "from" to "to" over duration.
 */
public class Transition {

	public static double GetValue(Transition_Type type, double t, double from, double to, double duration) {
		double change = to - from;
		switch (type) {
			case easeOutQuad:
				t /= duration;
				return -change * t * (t - 2) + from;
			default:
				if (t < duration / 2)
					return (change - easeOutBounce(duration - t * 2, change, duration)) * .5 + from;
				// At the middle, for example t 100 of 200 from 10 to 50: the bounce of 0 is 0, so
				// the result is 0 + 20 + 10 = 30.
				return easeOutBounce(t * 2 - duration, change, duration) * .5 + change * .5 + from;
		}
	}

	static double easeOutBounce(double t, double change, double duration) {
		t /= duration;
		if (t < 1 / 2.75)
			return change * (7.5625 * t * t);
		if (t < 2 / 2.75) {
			t -= 1.5 / 2.75;
			return change * (7.5625 * t * t + .75);
		}
		if (t < 2.5 / 2.75) {
			t -= 2.25 / 2.75;
			return change * (7.5625 * t * t + .9375);
		}
		t -= 2.625 / 2.75;
		return change * (7.5625 * t * t + .984375);
	}
}
