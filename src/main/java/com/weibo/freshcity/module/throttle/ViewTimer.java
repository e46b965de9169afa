package com.weibo.freshcity.module.throttle;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a single CountDownTimer for all views on this interval; maxEndTime keeps that timer alive
 * until the latest deadline seen.
 */
class ViewTimer {

    private final long interval;
    private CountDownTimer timer;
    private SparseArray<PendingAction> pending;
    private long maxEndTime;

    /**
     * The entity of the pending action which is scheduled to dispatch.
     */
    private static class PendingAction {

        WeakViewRef viewRef;
        long endTime;
        ViewTimerListener listener;

        public PendingAction(WeakViewRef viewRef, long endTime, ViewTimerListener listener) {
            this.viewRef = viewRef;
            this.endTime = endTime;
            this.listener = listener;
        }
    }

    protected ViewTimer(long intervalMillis) {
        this.interval = intervalMillis;
    }

    /**
     * Enqueues an action of new view.

     * @param view the view to dispatch the event
     * @param delayMillis the time in milliseconds to delay the event
     * @param listener the listener to handle the event
     */
    protected void scheduleAction(View view, long delayMillis, ViewTimerListener listener) {
        // Enqueues the new action
        WeakViewRef viewRef = new WeakViewRef(view);
        // Example: delay 3000, interval 1000 gives 3999. An action is due once at most one
        // interval remains, i.e. from 2999 ms on, so the timeout lands on the tick near the
        // requested delay.
        long endMillis = computeEndTime(delayMillis);
        // endTime is absolute on the elapsedRealtime clock, the same clock used for every due
        // check.
        long countdownMillis = endMillis + SystemClock.elapsedRealtime();
        PendingAction action = new PendingAction(viewRef, countdownMillis, listener);
        ensurePending();
        final long now = SystemClock.elapsedRealtime();
        final int viewHashCode = viewRef.viewHash();

        // Drop the pending item if the action is already due and dispatched
        if (dispatchIfDue(action, now)) {
            // Also drops any earlier action queued for the same view.
            pending.remove(viewHashCode);

        } else {
            pending.append(viewHashCode, action);

            // Detects if cancels the current timer
            long newMillis = countdownMillis - now;
            // Only a deadline beyond every previous one restarts the timer; shorter deadlines are
            // served by the running timer's ticks.
            if (newMillis > 0 && countdownMillis > maxEndTime) {
                maxEndTime = countdownMillis;

                // Cancels the current timer if existing
                cancelTimer();

                // Renews the timer
                timer = new CountDownTimer(newMillis, interval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick sweeps every pending action, not only the newest.
                        dispatchDue();
                    }

                    @Override
                    public void onFinish() {
                        // The end of the countdown fires the timeout for every action still
                        // pending, whatever its own deadline, then empties the queue.
                        finishAll();
                    }
                };
                timer.start();
            }
        }
    }

    /**
     * Cancel the specified action.

     * @param view the view to cancel
     */
    protected void cancelAction(View view) {
        // A collected view hashes to this new reference's own hash code, so nothing matches and
        // nothing is removed.
        int viewHashCode = new WeakViewRef(view).viewHash();
        if (null != pending) {
            PendingAction action = pending.get(viewHashCode);
            if (null != action) {
                pending.remove(viewHashCode);
            }
        }
    }

    /**
     * Cancel all delayed tasks.
     */
    protected void cancelAll() {
        // clearPending nulls the queue; the next scheduleAction recreates it through
        // ensurePending.
        clearPending();
        cancelTimer();
        maxEndTime = 0;
    }

    private void ensurePending() {
        // Initializes pending queue
        if (null == pending) {
            pending = new SparseArray<PendingAction>();
        }
    }

    private long computeEndTime(long delayMillis) {
        // Pads the delay by one tick interval less a millisecond
        return delayMillis + interval - 1;
    }

    /**
     * Dispatch all actions which are due.
     */
    private void dispatchDue() {
        if (null != pending) {
            List<PendingAction> collection = new ArrayList<PendingAction>();

            // Notifies the ticks of found actions
            final long now = SystemClock.elapsedRealtime();
            for (int i = 0; i < pending.size(); i++) {
                PendingAction action = pending.valueAt(i);
                // Matches are collected and removed after the loop, since removing inside the
                // index loop would skip entries.
                if (dispatchIfDue(action, now)) {
                    collection.add(action);
                }
            }

            // Removes the found actions
            if (!collection.isEmpty()) {
                for (PendingAction entry : collection) {
                    int viewHashCode = entry.viewRef.viewHash();
                    pending.remove(viewHashCode);
                }
            }
        }
    }

    private boolean dispatchIfDue(PendingAction action, long now) {
        boolean done = false;

        final long endMillis = action.endTime;
        // Due when the deadline has passed or lies within one interval; waiting for the next tick
        // would overshoot it.
        if (endMillis <= now || (endMillis - now) <= interval) {
            // Notifies the timeout if overdue
            notifyTimeout(action);

            // Marks the pending action as done
            done = true;

        } else {
            // Otherwise, notifies tick of the action
            notifyTick(action, now);
        }

        return done;
    }

    private void notifyTick(PendingAction action, long nowMillis) {
        WeakViewRef viewRef = action.viewRef;
        long endMillis = action.endTime;
        View view = viewRef.getView();
        ViewTimerListener listener = action.listener;
        // The tick is skipped while the view is collected or the listener is null; the action
        // stays pending.
        if (endMillis > nowMillis && null != view && null != listener) {
            listener.onTick(view, endMillis - nowMillis);
        }
    }

    private void notifyTimeout(PendingAction action) {
        View view = action.viewRef.getView();
        ViewTimerListener listener = action.listener;
        if (null != view && null != listener) {
            listener.onTimeout(view);
        }
    }

    private void finishAll() {
        // Finishes and clears all pending actions on finished
        if (null != pending) {
            for (int i = 0; i < pending.size(); i++) {
                notifyTimeout(pending.valueAt(i));
            }
            clearPending();
        }
    }

    private void clearPending() {
        if (null != pending) {
            pending.clear();
            pending = null;
        }
    }

    private void cancelTimer() {
        // Cancels the previous timer if existing
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
