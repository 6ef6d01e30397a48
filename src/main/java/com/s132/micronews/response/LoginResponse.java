/*
 * Login status response carrying the token, nick name and head image.
 */
package com.s132.micronews.response;

public class LoginResponse extends BaseResponse {
	/** 过期时间 */
	public String ExpiresTime;

	public String HeadImage;

	public String NickName;

	public String Token;
}
