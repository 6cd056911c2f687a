/*
 * Supplies the generic type DaoPager<SaveFile> to ArchiveTask's client; subclassing TypeToken
 * keeps the type argument that erasure would drop.
 */
package com.elvotia.gametools.comm;

import com.google.gson.reflect.TypeToken;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.mzw.SaveFile;

/**
 * 帮助获取DaoPager类型信息。
 */
class ArchivePageType extends TypeToken<DaoPager<SaveFile>> {
	
	final ArchiveTask task;
	
	ArchivePageType(ArchiveTask task) {
		this.task = task;
	}
	
}
