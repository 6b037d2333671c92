/*
 * These tests drive the easings, Deplace and Timer by hand with chosen milliseconds, without the
 * frame loop. Deplace and Timer keep static lists of what is running. Each move in this file ends
 * or is removed before the test returns.
 */
package GameAdapters;

import static org.junit.Assert.*;

import Animations.Deplace;
import Shapes.Urect;
import Transition.Transition;
import Transition.Transition_Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void easingsRunFromTheFirstValueToTheSecondOverTheDuration() {
        for (Transition_Type type : Transition_Type.values()) {
            assertEquals(10, Transition.GetValue(type, 0, 10, 50, 200), 1e-9);
            assertEquals(50, Transition.GetValue(type, 200, 10, 50, 200), 1e-9);
        }
        assertEquals(30, Transition.GetValue(Transition_Type.easeinOutbounce, 100, 10, 50, 200), 1e-9);
        // easeOutQuad at half time: t becomes 0.5, so −40·0.5·(−1.5) + 10 = 40.
        assertEquals(40, Transition.GetValue(Transition_Type.easeOutQuad, 100, 10, 50, 200), 1e-9);
    }

    @Test
    public void aMoveWaitsItsDelayEndsOnItsTargetAndCarriesTheChildren() {
        Urect parent = new Urect(0, 0, 10, 10), child = new Urect(5, 5, 2, 2);
        parent.AddChild(child);
        new Deplace(parent, 100, 40, 200, Transition_Type.easeOutQuad, 50);
        // This tick uses up the whole delay, so t is 0 and the value is from.
        Deplace.UpdateAll(50);
        assertEquals(0, parent.getLeft(), 1e-9);
        Deplace.UpdateAll(100);
        // Now t is 100 of 200: −100·0.5·(−1.5) = 75.
        assertEquals(75, parent.getLeft(), 1e-9);
        // Once t passes duration, the rect snaps to the target and the move drops out of the list.
        Deplace.UpdateAll(500);
        assertEquals(100, parent.getLeft(), 1e-9);
        assertEquals(40, parent.getTop(), 1e-9);
        assertEquals(105, child.getLeft(), 1e-9);
        assertEquals(45, child.getTop(), 1e-9);

        // Starts from (100, 40). After 100 ms the left is 100 − 75 = 25, and remove keeps it
        // there.
        Deplace stopped = new Deplace(parent, 0, 0, 200, Transition_Type.easeOutQuad, 0);
        Deplace.UpdateAll(100);
        stopped.remove();
        Deplace.UpdateAll(500);
        assertEquals(25, parent.getLeft(), 1e-9);
    }

    @Test
    public void aTimerRunsOnceAfterItsTimeAndDelay() {
        final int[] runs = {0};
        Timer timer = new Timer(300, 100);
        timer.start();
        // The listener can be set after start, since it is read only when the timer finishes.
        timer.OnTimerFinishCounting(new Timer.TimerFinishListner() {
            public void DoWork(Timer T) { runs[0]++; }
        });
        // 350 is short of delay plus time, which is 400.
        Timer.UpdateAll(350);
        assertEquals(0, runs[0]);
        // The timer reaches 400, so it runs and is removed; the 1000 ms after that can't run it
        // again.
        Timer.UpdateAll(50);
        Timer.UpdateAll(1000);
        assertEquals(1, runs[0]);
    }
}
