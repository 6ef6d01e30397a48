/*
 * Payload carrying one string key and nothing else.
 */
package com.s132.micronews.request;

public class KeyRequest extends BaseRequest {
	public String key;

}
