/*
 * Adds a token, expiry time, nickname and head image to the status result.
 */
package com.s132.micronews.services.result;

public class SuLoginRequestResult extends BaseResult {

	public String Token;
	public String NickName;
	public String ExpiresTime;
	public String HeadImage;
}
