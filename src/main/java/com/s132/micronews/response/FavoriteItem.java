/*
 * One favorited news item as received, with its own Id, the NewsId, text fields and an image list.
 */
package com.s132.micronews.response;

import java.util.ArrayList;

public class FavoriteItem {
		/** 
	* 收藏的新闻信息
	*/
	public int Id;
	public String Title;
	public String Body;
	public String Src;
	public String Link;
	public boolean IncludeImage;
	public String AddTime;
	public int NewsId;
	public ArrayList<NewsImage> Images;
}
