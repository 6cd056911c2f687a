/*
 * Logging target with debug and error levels, each with an optional tag, and errors with an
 * optional Throwable.
 */
package com.renveno.game.archive.util;

public interface LogSink {
    public void debug(String message);

    public void debug(String id, String message);

    public void error(String id, String message, Throwable throwable);

    public void error(String message, Throwable throwable);

    public void error(String message);
}
