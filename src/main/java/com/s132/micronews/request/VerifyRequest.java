/*
 * Payload pairing an email address with a code string.
 */
package com.s132.micronews.request;

public class VerifyRequest extends BaseRequest {

	private static final long serialVersionUID = -6806961791298816170L;

	public String email;

	public String code;
}
