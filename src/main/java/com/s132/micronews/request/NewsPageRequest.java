/*
 * News page query bounded by long ids, with page size, category and news id.
 */
package com.s132.micronews.request;

public class NewsPageRequest extends BaseRequest {
	private static final long serialVersionUID = -8844986544770325774L;

	public long afterId;
	
	public long beforeId;
	
	public int pageSize;

	public int category;

	public int newsId;
}
