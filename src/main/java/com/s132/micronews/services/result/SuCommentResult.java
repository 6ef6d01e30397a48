/*
 * Carries the inherited status code and message plus a list of news comments.
 */
package com.s132.micronews.services.result;

import java.util.ArrayList;

public class SuCommentResult extends BaseResult {
	public ArrayList<SuNewsComment> comments;
}
