/*
 * Single-method callback that receives a SaveFile to act on.
 */
package com.elvotia.gametools.view;

import com.elvotia.gametools.http.mzw.SaveFile;

/**
 * 	存档处理回调接口.
 *
 */
public interface SaveFileCallback {
	
	public abstract void onSaveFile ( SaveFile file );

}
