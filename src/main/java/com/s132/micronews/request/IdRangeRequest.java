/*
 * Payload bounding a query by int ids, after and before.
 */
package com.s132.micronews.request;

public class IdRangeRequest extends BaseRequest {

	private static final long serialVersionUID = 953176169543482343L;

	public int afterId;

	public int beforeId;
}
