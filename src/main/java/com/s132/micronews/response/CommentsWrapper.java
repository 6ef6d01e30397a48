/*
 * Holds a list of NewsComment records, with no status fields.
 */
package com.s132.micronews.response;

import java.util.ArrayList;

public class CommentsWrapper {
	public ArrayList<NewsComment> comments;
}
