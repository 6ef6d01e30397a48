/*
 * Status response carrying a list of CommentItem records.
 */
package com.s132.micronews.response;

import java.util.ArrayList;

public class CommentListResponse extends BaseResponse {
	public ArrayList<CommentItem> comments;
}
