package GameAdapters;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its listener once, on the game loop, when time milliseconds of game time have passed after
 * the delay.
 */
public class Timer {

	public interface TimerFinishListner {
		void DoWork(Timer T);
	}

	static List<Timer> running = new ArrayList<Timer>();

	int time, delay;
	double elapsed;
	TimerFinishListner listner;

	public Timer(int time, int delay) {
		this.time = time;
		this.delay = delay;
	}

	public void start() {
		elapsed = 0;
		running.add(this);
	}

	public void OnTimerFinishCounting(TimerFinishListner listner) {
		this.listner = listner;
	}

	/**
	 * Advances every started timer by ms of game time and runs those that are due.
	 */
	static void UpdateAll(double ms) {
		for (Timer timer : new ArrayList<Timer>(running)) {
			timer.elapsed += ms;
			if (timer.elapsed >= timer.delay + timer.time) {
				running.remove(timer);
				if (timer.listner != null)
					timer.listner.DoWork(timer);
			}
		}
	}
}
