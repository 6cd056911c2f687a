/*
 * Checked exception for save-archive processing that carries an integer code beside the usual
 * message and cause; ArchiveLoader reads it through getCode and passes it to the listener's error
 * callback.
 */
package com.renveno.game.archive.core;

/**
 * 
 * 存档处理异常
 *
 */
public class ArchiveException extends Exception {

	private int code;
	
    public ArchiveException(int code) {
        super();
        this.code = code;
    }

    public ArchiveException(int code, String s) {
        super(s);
        this.code = code;
    }

    public ArchiveException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ArchiveException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

	public int getCode() {
		return code;
	}
    
}
