/*
 * Wraps an ArchiveCommentPostBean as the payload of a BaseRequest; the bean stays null until the
 * setter stores it, and the getter hands back that reference.
 */
package com.elvotia.gametools.http.request;

import com.elvotia.gametools.http.BaseRequest;
import com.elvotia.gametools.http.bean.ArchiveCommentPostBean;

public class RequestPostArchiveComment extends BaseRequest {
	
	private ArchiveCommentPostBean archiveCommentPostBean;

	public ArchiveCommentPostBean getArchiveCommentPostBean() {
		return archiveCommentPostBean;
	}

	public void setArchiveCommentPostBean(
			ArchiveCommentPostBean archiveCommentPostBean) {
		this.archiveCommentPostBean = archiveCommentPostBean;
	}
	
}
