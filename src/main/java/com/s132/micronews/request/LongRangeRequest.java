/*
 * Like IdRangeRequest, but with long bounds for larger ids.
 */
package com.s132.micronews.request;

public class LongRangeRequest extends BaseRequest {
	public long afterId;

	public long beforeId;
}
