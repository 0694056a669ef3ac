/*
 * Moves a Callable onto a shared cached thread pool and posts its result, or null, back through a
 * Handler bound to the main looper.
 */
package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a call off the main thread and hands its result to the callback on the main thread. A
 * call that throws hands on null.
 */
public class TaskRunner {
    /**
     * Static, so every TaskRunner shares one pool, which grows with concurrent calls and reuses
     * idle threads.
     */
    private static final Executor executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public <R> void execute(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            R finalResult = result;
            handler.post(() -> callback.onComplete(finalResult));
        });
    }
}
