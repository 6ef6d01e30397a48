/*
 * Wraps a list of news items and a total count under the status result.
 */
package com.s132.micronews.services.result;

import java.util.ArrayList;

public class SuNewsResult extends BaseResult {
	public int total;
	public ArrayList<SuNews> news;
}
