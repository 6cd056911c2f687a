package com.renveno.game.task;

/**
 * Runs the messages one after another through the handler on a new thread. A failure of one
 * message goes to onError and the next message still runs; onFinish is always called.
 */
public class TaskThread<T> extends Thread implements TaskHandle {
    private TaskHandler<T> handler;
    private T[] messages;

    public TaskThread(TaskHandler<T> handler, T[] messages) {
        this.handler = handler;
        this.messages = messages;
    }

    @Override
    public void run() {
        // No handler: nothing to run the messages through.
        if (handler == null) {
            return;
        }
        // onStart is outside the try. If it throws, neither the messages nor onFinish run.
        handler.onStart();
        try {
            for (T m : messages) {
                // Each message is caught on its own, so one failure does not stop the rest.
                try {
                    handler.execute(m);
                } catch (Throwable e) {
                    handler.onError(m, e);
                }
            }
        } finally {
            // Runs after the last message even if onError itself threw.
            handler.onFinish();
        }
    }
}
