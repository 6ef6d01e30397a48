/*
 * Common status part of responses: success means Code above zero, and setIsSuccess stores 100.
 */
package com.s132.micronews.response;

public class BaseResponse {

	// ! 编码：大于0表示成功
	public int Code;

	public String Msg;

	public Boolean getIsSuccess() {
		return (this.Code > 0);
	}

	public void setIsSuccess() {
		this.Code = 100;
	}
}
