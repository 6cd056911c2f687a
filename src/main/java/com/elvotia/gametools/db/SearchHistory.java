/*
 * Maps one stored search text to the search_history table with a generated id. Equality and hash
 * code use only the text.
 */
package com.elvotia.gametools.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "search_history")
public class SearchHistory {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String searchContent;// 搜索内容

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSearchContent() {
		return searchContent;
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}

	/**
	 * The id is ignored, so two rows with the same text are equal. Two null texts are equal too.
	 * hashCode follows the same rule, and a null text hashes to 0.
	 */
	@Override
	public boolean equals(Object o) {
		return this == o
				|| o instanceof SearchHistory
				&& (searchContent != null ? searchContent
						.equals(((SearchHistory) o).searchContent)
						: ((SearchHistory) o).searchContent == null);
	}

	@Override
	public int hashCode() {
		return searchContent != null ? searchContent.hashCode() : 0;
	}
}
