/*
 * One comment with its embedded News object, attitude count and time string.
 */
package com.s132.micronews.response;

public class NewsComment {
	public int Id;
	public News News;
	public String Comment;
	public int AttitudesCount;
	public String AddTime;
}
