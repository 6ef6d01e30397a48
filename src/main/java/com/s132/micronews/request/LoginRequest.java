/*
 * Login payload carrying the name, pwd and token strings.
 */
package com.s132.micronews.request;

public class LoginRequest extends BaseRequest {
	private static final long serialVersionUID = -1153293919870327213L;

	public String name;

	public String pwd;

	public String token;
}
