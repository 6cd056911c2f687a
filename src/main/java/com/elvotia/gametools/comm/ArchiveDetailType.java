/*
 * Gson type token that gives SaveFile as the response type ArchiveDetailTask passes to its HTTP
 * client.
 */
package com.elvotia.gametools.comm;

import com.google.gson.reflect.TypeToken;
import com.elvotia.gametools.http.mzw.SaveFile;

class ArchiveDetailType extends TypeToken<SaveFile> {
	final ArchiveDetailTask task;
	
	ArchiveDetailType(ArchiveDetailTask task) {
		this.task = task;
	}
}
