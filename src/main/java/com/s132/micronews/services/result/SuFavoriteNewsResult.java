/*
 * Wraps a list of favorite news entries with the inherited status code and message.
 */
package com.s132.micronews.services.result;

import java.util.ArrayList;

public class SuFavoriteNewsResult extends BaseResult
{
	public ArrayList<SuFavoriteNews> favorites;
}
