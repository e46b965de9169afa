/*
 * Checks the countdown scheduler against the main looper's virtual clock. Each listener writes
 * named tick and timeout events into one list, and after advances the clock and hands back what
 * happened in that span. Rescheduling a view replaces its earlier countdown and cancelling removes
 * it, so until the end the assertions name only a and b2.
 */
package com.weibo.freshcity.module.throttle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sale and points countdowns: ticks each interval, one timeout at the delay, one countdown per view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewTimerManagerTest {
    /**
     * Shared by every listener; filled as the looper runs and emptied by each after call.
     */
    private final List<String> events = new ArrayList<>();

    private ViewTimerListener listener(final String name) {
        return new ViewTimerListener() {
            @Override
            public void onTick(View view, long countDownMillis) {
                events.add(name + " tick " + countDownMillis);
            }

            @Override
            public void onTimeout(View view) {
                events.add(name + " timeout");
            }
        };
    }

    /**
     * idleFor runs every main-looper task due within millis. Sorting and then clearing makes each
     * returned string cover just this span, in a fixed order.
     */
    private String after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Collections.sort(events); // views tick in no set order
        String happened = events.toString();
        events.clear();
        return happened;
    }

    @Test
    public void countsDownAndTimesOutOncePerView() {
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        View c = new View(RuntimeEnvironment.getApplication());
        ViewTimerManager timers = new ViewTimerManager();
        timers.schedule(a, 3000, 1000, listener("a"));
        timers.schedule(b, 2000, 1000, listener("b"));
        timers.schedule(c, 1000, 500, listener("c"));
        // b is scheduled again further out, c is cancelled: their first actions are gone
        timers.schedule(b, 5000, 1000, listener("b2"));
        timers.cancel(c);
        // after(0) runs whatever is already due and drops its events, so the next span starts from
        // an empty list.
        after(0);
        // In the first 2500 ms each live view ticks twice, with b2 counting down from its 5000 ms
        // delay; nothing from b's first schedule or from c appears. a's timeout falls in the next
        // 600 ms, near its 3000 ms delay, and b2 times out within the final 3000 ms.
        assertEquals("[a tick 1999, a tick 2999, b2 tick 3999, b2 tick 4999]", after(2500));
        assertEquals("[a timeout, b2 tick 2999]", after(600));
        assertEquals("[b2 tick 1999, b2 timeout]", after(3000));
        // cancelling the last view stops everything
        timers.schedule(a, 2000, 1000, listener("a"));
        timers.cancel(a);
        after(0);
        // Five idle seconds bring no event once the only scheduled view has been cancelled.
        assertEquals("[]", after(5000));
    }
}
