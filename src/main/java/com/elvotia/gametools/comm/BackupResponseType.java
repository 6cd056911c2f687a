/*
 * Type token that gives BaseResponse as the response type for BackupUpdateTask's count update
 * requests.
 */
package com.elvotia.gametools.comm;

import com.google.gson.reflect.TypeToken;
import com.elvotia.gametools.http.BaseResponse;

class BackupResponseType extends TypeToken<BaseResponse> {
	
	final BackupUpdateTask task;
	
	BackupResponseType(BackupUpdateTask task) {
		this.task = task;
	}
	
}
