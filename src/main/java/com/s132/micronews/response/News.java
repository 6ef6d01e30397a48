/*
 * Serializable news item as received, with display flags derived from Category on each call. Each
 * flag getter recomputes its flag, stores it in the matching private field and returns it, so
 * those fields only hold the last computed value and nothing else in the class reads them.
 */
package com.s132.micronews.response;

import java.io.Serializable;
import java.util.ArrayList;

public class News implements Serializable {

	public int Id;

	/** 标题 */
	public String Title;

	/** 正文 */
	public String Body;

	/** 原文链接 */
	public String Link;

	/** 来源 */
	public String Src;

	public int Category;

	/** 是否包含图片 */
	public boolean IncludeImage;

	/** true 显示时间 */
	private boolean isShowTime;

	private boolean isShowSource;

	/** 判断是否显示大图 */
	private boolean isBigImage;

	/** 收藏数量 */
	public int FavoriteCount;

	/** 留言数量 */
	public int CommentsCount;

	/** 喜欢数量 */
	public int AttitudesCount;

	/** 图片数据 */
	public ArrayList<NewsImage> Images;

	public String CreateDate;

	public boolean isSupport;

	private static final long serialVersionUID = 8906079995843619661L;

	public boolean getIsBigImage() {
		// Only category 5 yields true; any other value, including 0 from a default instance,
		// yields false.
		if (Category == 5) {
			isBigImage = true;
		} else {
			isBigImage = false;
		}
		return isBigImage;
	}

	public boolean getShowTime() {
		// True for the six listed categories only: 7 gives true and 3 gives false.
		if (Category == 2 ||
				Category == 7 ||
				Category == 8 ||
				Category == 10 ||
				Category == 14 ||
				Category == 15) {
			isShowTime = true;
		} else {
			isShowTime = false;
		}
		return isShowTime;
	}

	public boolean getShowSource() {
		// Inverse test: every category shows the source except 11.
		if (Category != 11) {
			isShowSource = true;
		} else {
			isShowSource = false;
		}
		return isShowSource;
	}

	@Override
	public String toString() {
		return "SuNews [Id=" + Id + ", Title=" + Title + ", Body=" + Body + ", Link=" + Link + ", Src=" + Src + ", Category=" + Category
				+ ", IncludeImage=" + IncludeImage + ", Images=" + Images + ", FavoriteCount="
				+ FavoriteCount + ", CommentsCount=" + CommentsCount + ", AttitudesCount=" + AttitudesCount + ", CreateDate=" + CreateDate
				+ ", isSupport=" + isSupport + "]";
	}
}
