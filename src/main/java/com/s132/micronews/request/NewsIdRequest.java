/*
 * Payload pairing a news id with a second int id.
 */
package com.s132.micronews.request;

public class NewsIdRequest extends BaseRequest {
	private static final long serialVersionUID = -1638148014571242649L;

	public int newsId;

	public int id;
}
