// Stand-in for RootTools' RootDeniedException (RootTools is not served by Maven Central).
package com.stericson.RootTools.exceptions;

public class RootDeniedException extends Exception {
    private static final long serialVersionUID = 1L;

    public RootDeniedException(String message) {
        super(message);
    }
}
