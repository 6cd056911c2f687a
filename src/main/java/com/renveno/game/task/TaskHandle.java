package com.renveno.game.task;

/**
 * What AsyncTaskRunner.execute hands back for a started task.
 */
public interface TaskHandle {
}
