/*
 * Describes one news item with its content, image list, counters, creation date and support flag;
 * it implements Serializable, as does the photo type it lists.
 */
package com.s132.micronews.services.result;

import java.io.Serializable;
import java.util.ArrayList;

public class SuNews implements Serializable {
	private static final long serialVersionUID = 8906079995843619661L;
	public int Id;
	public String Title;
	public String Body;
	public String Link;
	public String Src;
	public int Category;
	public boolean IncludeImage;
	public ArrayList<SuNewsPhoto> Images;
	public int FavoriteCount;
	public int CommentsCount;
	public int AttitudesCount;
	public String CreateDate;
	public boolean isSupport;

	/** 是否是大图 **/
	private boolean isBigImage;

	/**
	 * Recomputes the flag on every call from Category: 5 gives true and any other value gives
	 * false, so the private field only mirrors the latest call.
	 */
	public boolean getIsBigImage() {
		if (Category == 5) {
			isBigImage = true;
		} else {
			isBigImage = false;
		}
		return isBigImage;
	}

	@Override
	public String toString() {
		// Prints every public field; the big-image flag is left out.
		return "SuNews [Id=" + Id + ", Title=" + Title + ", Body=" + Body
				+ ", Link=" + Link + ", Src=" + Src + ", Category=" + Category
				+ ", IncludeImage=" + IncludeImage + ", Images=" + Images
				+ ", FavoriteCount=" + FavoriteCount + ", CommentsCount="
				+ CommentsCount + ", AttitudesCount=" + AttitudesCount
				+ ", CreateDate=" + CreateDate + ", isSupport=" + isSupport
				+ "]";
	}

}
