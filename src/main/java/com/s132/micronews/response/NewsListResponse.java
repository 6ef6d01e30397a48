/*
 * Status response carrying a page of News items and a total count.
 */
package com.s132.micronews.response;

import java.util.ArrayList;

public class NewsListResponse extends BaseResponse {

	public ArrayList<News> news;

	public int total;

}
