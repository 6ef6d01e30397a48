/*
 * Carries the email, password and captcha fields used by AccountRepository.resetPassword.
 */
package com.s132.micronews.request;

public class ResetPasswordRequest extends BaseRequest {

	private static final long serialVersionUID = -5523911858412833342L;

	/**
	 * All three fields stay null unless assigned.
	 */
	public String email;

	public String password;

	public String captcha;

}
