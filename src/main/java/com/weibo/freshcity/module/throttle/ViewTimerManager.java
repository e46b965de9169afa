package com.weibo.freshcity.module.throttle;

import android.util.SparseArray;
import android.view.View;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one ViewTimer per tick interval, shared by every view using that interval, and maps each
 * view's hash code to the timer it last scheduled on. Views with equal hashCode values share one
 * entry.
 */
public class ViewTimerManager {

    /**
     * It contains all timers with different tick intervals.
     */
    private volatile Map<Long, ViewTimer> timers;

    /**
     * It caches the last timer which is ticking with the specified views.
     */
    private volatile SparseArray<ViewTimer> timersByView;

    /**
     * Schedule a timer task to dispatch the event after the specified delay time.

     * @param newView the view to dispatch the event
     * @param delayMillis the time in milliseconds to delay the event
     * @param intervalMillis the tick interval of the timer
     * @param timerListener the listener to handle the event
     * @return the {@link ViewTimerManager} object to chain calls
     */
    public ViewTimerManager schedule(View newView, long delayMillis, long intervalMillis,
                                     ViewTimerListener timerListener) {
        // Gets or creates a new timer by the specified tick interval
        ViewTimer timer = getOrCreateTimer(intervalMillis, true);

        // Replace the associated timer of the new view
        replaceTimer(newView, timer);

        // Enqueue the new action
        timer.scheduleAction(newView, delayMillis, timerListener);

        return this;
    }

    /**
     * Cancel the timer task of the specified view.

     * @param oldView the view to dispatch the event
     */
    public void cancel(View oldView) {
        // Remove the timer of the old view
        ViewTimer oldTimer = removeTimer(oldView);

        // Cancel the entire task if there is no view is associated
        boolean cancelAll = false;
        if (null != timersByView) {
            synchronized (ViewTimerManager.this) {
                // Once the last view is removed, the whole manager is reset: timers for every
                // interval are cancelled and dropped, not just this view's action.
                cancelAll = timersByView.size() == 0;
                if (cancelAll) {
                    cancelAll();
                }
            }
        }

        // Cancel pending actions from the timer; the entire task was cancelled above
        if (!cancelAll && null != oldTimer) {
            // Reached only while other views remain; a null oldTimer means the view was never
            // scheduled or was already removed, so there is nothing to cancel.
            oldTimer.cancelAction(oldView);
        }
    }

    /**
     * Cancel all scheduled timers.
     */
    public void cancelAll() {
        // Cancel all pending timers
        if (null != timers) {
            synchronized (ViewTimerManager.this) {
                for (ViewTimer timer : timers.values()) {
                    if (null != timer) {
                        timer.cancelAll();
                    }
                }
                // After clearing, the next schedule builds fresh ViewTimer instances for each
                // interval.
                timers.clear();
            }
        }

        // Remove all cached information
        if (null != timersByView) {
            synchronized (ViewTimerManager.this) {
                timersByView.clear();
            }
        }
    }

    /**
     * Gets or creates a {@link ViewTimer} by the specified tick interval.

     * @param intervalMillis the time in milliseconds of the tick interval
     * @param createIfNeeded {@code true} if creates a new timer when it does not exist; otherwise {@code false}
     * @return the instance of {@link ViewTimer} or {@code null} if not exist
     */
    protected ViewTimer getOrCreateTimer(long intervalMillis, boolean createIfNeeded) {
        ViewTimer timer = null;

        if (!createIfNeeded) {
            // Never creates anything here: returns null when no map exists yet or no timer has
            // this interval.
            timer = (null != timers) ? timers.get(intervalMillis) : null;

        } else {
            // Initializes the timer Map once otherwise
            if (null == timers) {
                synchronized (ViewTimerManager.this) {
                    // Second check inside the lock stops two threads from each creating a map; the
                    // volatile field publishes it to readers outside the lock.
                    if (null == timers) {
                        timers = Collections.synchronizedMap(new LinkedHashMap<Long, ViewTimer>());
                    }
                }
            }

            // Lookup and insert share one lock so concurrent callers with the same interval get
            // the same timer.
            synchronized (ViewTimerManager.this) {
                timer = timers.get(intervalMillis);
                if (null == timer) {
                    timer = new ViewTimer(intervalMillis);
                    timers.put(intervalMillis, timer);
                }
            }
        }

        return timer;
    }

    /**
     * Replace the associated timer of the new view.

     * @param newView the view to replace
     * @param newTimer the new timer to replace
     * @return the instance of {@link ViewTimer} which is replaced
     */
    private ViewTimer replaceTimer(View newView, ViewTimer newTimer) {
        if (null == timersByView) {
            synchronized (ViewTimerManager.this) {
                if (null == timersByView) {
                    timersByView = new SparseArray<ViewTimer>();
                }
            }
        }

        // Replace the associated timer of the new view
        int viewHashCode = new WeakViewRef(newView).viewHash();
        synchronized (ViewTimerManager.this) {
            ViewTimer oldTimer = timersByView.get(viewHashCode);
            // Rescheduling on the same timer keeps the mapping; ViewTimer replaces the view's
            // earlier action under the same key.
            if (oldTimer != newTimer) {
                // Moving a view to a timer with another interval drops its action there, so it
                // gets callbacks from one timer only.
                if (null != oldTimer) {
                    // Cancel the pending action from the timer
                    oldTimer.cancelAction(newView);
                }
                // append falls back to put when the key is not above the last key, so an existing
                // entry is replaced rather than duplicated.
                timersByView.append(viewHashCode, newTimer);
            }

            return oldTimer;
        }
    }

    /**
     * Removes the associated timer of the old view.

     * @param oldView the view to remove
     * @return the instance of {@link ViewTimer} removed or {@code null} if not exist
     */
    private ViewTimer removeTimer(View oldView) {
        ViewTimer oldTimer = null;

        // Remove and get the timer of the old view
        int viewHashCode = new WeakViewRef(oldView).viewHash();
        if (null != timersByView) {
            synchronized (ViewTimerManager.this) {
                oldTimer = timersByView.get(viewHashCode);
                if (null != oldTimer) {
                    // Remove the timer of the old view if it exists
                    timersByView.remove(viewHashCode);
                }
            }
        }

        return oldTimer;
    }
}
