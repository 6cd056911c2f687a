/*
 * Immutable value for one update: type selects the endpoint in BackupUpdateTask, and sid and cid
 * are copied into the request.
 */
package com.elvotia.gametools.comm;

public class BackupTaskParams {

	public BackupTaskParams(int type, int sid, int cid) {
		this.type = type;
		this.sid  = sid;
		this.cid  = cid;
	}
	
	public final int type;// 操作类型(1:更新推荐数量,2:更新下载数量)
	public final int sid; // 服务器端唯一ID
	public final int cid;
}
