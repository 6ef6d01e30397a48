/*
 * Status response carrying a list of FavoriteItem records.
 */
package com.s132.micronews.response;

import java.util.ArrayList;

public class FavoriteListResponse extends BaseResponse {
	public ArrayList<FavoriteItem> favorites;
}
