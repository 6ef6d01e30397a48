/*
 * Payload carrying a single int identifier in the ID field.
 */
package com.s132.micronews.request;

public class IdRequest extends BaseRequest {

	private static final long serialVersionUID = -6717134076364776202L;

	public int ID;

}
