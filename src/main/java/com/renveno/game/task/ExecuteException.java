package com.renveno.game.task;

/**
 * Thrown by TaskHandler.execute; TaskThread passes it on to onError.
 */
public class ExecuteException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Keeps the cause, so onError sees the original failure.
     */
    public ExecuteException(String message, Throwable cause) {
        super(message, cause);
    }
}
