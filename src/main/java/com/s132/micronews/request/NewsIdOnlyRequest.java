/*
 * Payload with only a news id, in the lower-case field newsid.
 */
package com.s132.micronews.request;

public class NewsIdOnlyRequest extends BaseRequest {
	private static final long serialVersionUID = -2565984464779082775L;

	public int newsid;
}
