/*
 * ORMLite maps each row of table praise to one sid, and id is assigned when the row is inserted.
 */
package com.elvotia.gametools.archive;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本机点过赞的存档
 */
@DatabaseTable(tableName = "praise")
public class PraiseBean {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int sid;// 服务器端存档ID

	public void setSid(int sid) {
		this.sid = sid;
	}
}
