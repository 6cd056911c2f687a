package com.renveno.game.task;

/**
 * Called by TaskThread on its own thread: onStart, execute for each message, onFinish.
 */
public interface TaskHandler<T> {
    void onStart();

    void execute(T message) throws ExecuteException;

    void onFinish();

    /**
     * Called once for each failed message. Execution then goes on to the next message.
     */
    void onError(T message, Throwable e);
}
