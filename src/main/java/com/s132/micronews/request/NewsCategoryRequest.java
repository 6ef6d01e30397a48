/*
 * Payload pairing a category with a news id; same fields as NewsActionRequest.
 */
package com.s132.micronews.request;

public class NewsCategoryRequest extends BaseRequest {
	private static final long serialVersionUID = 1896009995052303069L;

	public int category;

	public int newsId;

}
