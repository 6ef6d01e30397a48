/*
 * Payload carrying the two string identifiers hid and uid.
 */
package com.s132.micronews.request;

public class DeviceUserRequest extends BaseRequest {
	public String hid;

	public String uid;
}
