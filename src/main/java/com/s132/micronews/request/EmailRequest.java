/*
 * Payload carrying one email address, with no other fields.
 */
package com.s132.micronews.request;

public class EmailRequest extends BaseRequest {
	private static final long serialVersionUID = -6871030717165974064L;

	public String email;
}
