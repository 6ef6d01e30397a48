/*
 * Payload for posting comment text on a news item in a category.
 */
package com.s132.micronews.request;

public class CommentRequest extends BaseRequest {
	private static final long serialVersionUID = -6357758967201922609L;
	public int newsId;
	public int category;
	public String comment;
}
