/*
 * Supplies DaoPager<SaveFile> as the response type for MineArchiveTask; the subclass keeps the
 * generic argument at runtime.
 */
package com.elvotia.gametools.comm;

import com.google.gson.reflect.TypeToken;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.mzw.SaveFile;

class MineArchivePageType extends TypeToken<DaoPager<SaveFile>> {
	
	final MineArchiveTask task;
	
	MineArchivePageType(MineArchiveTask task) {
		this.task = task;
	}
	
}
