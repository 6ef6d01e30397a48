/*
 * Abstract root that makes every request payload a RequestData.
 */
package com.s132.micronews.request;

import com.s132.micronews.util.RequestData;

public abstract class BaseRequest implements RequestData {

	private static final long serialVersionUID = -1677629596469458660L;

}
