/*
 * Payload naming one news item and its category for an action.
 */
package com.s132.micronews.request;

public class NewsActionRequest extends BaseRequest {

	private static final long serialVersionUID = 6507931158882037207L;

	public int category;

	public int newsId;
}
