/*
 * Describes one saved news item: its own id, the news id, content, source, add time and images.
 */
package com.s132.micronews.services.result;

import java.util.ArrayList;

public class SuFavoriteNews
{
	public int Id;
	public int NewsId;
	public String Title;
	public String Body;
	public String Link;
	public String Src;
	public String AddTime;
	public boolean IncludeImage;
	public ArrayList<SuNewsPhoto> Images;
}
