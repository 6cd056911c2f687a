package com.renveno.game.task;

/**
 * A task run on its own thread: init, then deliverResult for each param, then release.
 */
public class BaseTask<T> {

    public void init() {
    }

    public void release() {
    }

    public void deliverResult(T result) {
    }

    /**
     * Returns once the thread has started. Results arrive later through deliverResult, on that
     * thread and not the caller's.
     */
    public TaskHandle execute(T... params) {
        TaskThread<T> thread = new TaskThread<T>(new TaskHandler<T>() {
            public void onStart() {
                init();
            }

            public void execute(T message) {
                deliverResult(message);
            }

            public void onFinish() {
                release();
            }

            // Only prints the error. The failed param is skipped and the rest still run.
            public void onError(T message, Throwable e) {
                e.printStackTrace();
            }
        }, params);
        thread.start();
        return thread;
    }
}
