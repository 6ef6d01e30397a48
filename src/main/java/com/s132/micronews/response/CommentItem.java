/*
 * One comment as received, with the time kept as a string and primitive counters.
 */
package com.s132.micronews.response;

public class CommentItem {
		/** 
	* 评论信息
	*/
	public int Id;
	public int UserId;
	public String NickName;
	public String HeadImage;
	public String Comment;
	public String AddTime;
	public int NewsId;
	public int AttitudesCount;
	public boolean isSupport;
}
