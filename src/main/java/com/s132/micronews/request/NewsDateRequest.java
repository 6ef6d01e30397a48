/*
 * Date-bounded news query for one category; pageSize defaults to 15 unless assigned.
 */
package com.s132.micronews.request;

public class NewsDateRequest extends BaseRequest {
	private static final long serialVersionUID = 6325195923805466537L;

	public String afterDate;

	public String beforeDate;

	public int pageSize = 15;

	public int category;
}
