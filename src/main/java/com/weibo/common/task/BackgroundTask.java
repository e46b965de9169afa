/*
 * Lifecycle helper for one piece of work: onPreExecute runs synchronously in execute(),
 * runInBackground on a shared cached pool, and onBackgroundDone on the main looper. The cancelled
 * flag is checked at both hand-offs, so a cancel skips whichever steps have not started.
 */
package com.weibo.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs runInBackground on a worker thread after onPreExecute (on the caller's thread), then
 * onBackgroundDone on the main thread unless cancelled.
 */
public abstract class BackgroundTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private volatile boolean finished;

    protected void onPreExecute() {
    }

    protected abstract void runInBackground();

    protected void onBackgroundDone() {
    }

    public BackgroundTask execute() {
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    runInBackground();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            onBackgroundDone();
                        }
                        // Set even when cancelled, and only after the main-thread step, so
                        // isFinished() turns true on the main looper.
                        finished = true;
                    }
                });
            }
        });
        return this;
    }

    /**
     * A runInBackground that is already running is not interrupted and goes on to its end.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
