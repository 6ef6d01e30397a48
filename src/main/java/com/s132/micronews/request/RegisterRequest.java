/*
 * Registration payload carrying name, pwd, mail, code and token, all as strings.
 */
package com.s132.micronews.request;

public class RegisterRequest extends BaseRequest {

	private static final long serialVersionUID = -7560524117821499051L;

	public String name;

	public String pwd;

	public String mail;

	public String code;

	public String token;
}
