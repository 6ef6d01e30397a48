/*
 * Holds a response code and message; any code above zero counts as success.
 */
package com.s132.micronews.services.result;

public class BaseResult
{
	public int Code;
	public String Msg;

	public Boolean getIsSuccess()
	{
		if (Code > 0)
			return true;
		return false;
	}

	public void setIsSuccess()
	{
		Code = 100;
	}

}
