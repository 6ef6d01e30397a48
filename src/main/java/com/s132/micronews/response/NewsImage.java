/*
 * Serializable pair of image strings for a news item, small and medium.
 */
package com.s132.micronews.response;

import java.io.Serializable;

public class NewsImage implements Serializable {
	private static final long serialVersionUID = -55754457794324479L;
	// 图片缩略图
	public String thumbnail;
	// 中等图
	public String bmiddle;
}
