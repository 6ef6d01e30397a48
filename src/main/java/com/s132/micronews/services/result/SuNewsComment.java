/*
 * Describes one comment on a news item, with author id, nickname, head image, attitudes count and
 * support flag.
 */
package com.s132.micronews.services.result;

public class SuNewsComment {
	public int Id;
	public int NewsId;
	public int UserId;
	public String Comment;
	public String AddTime;
	public int AttitudesCount;
	public String NickName;
	public String HeadImage;
	public boolean isSupport;
}
