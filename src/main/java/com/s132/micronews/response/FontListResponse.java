/*
 * Status response carrying a list of FontInfo records.
 */
package com.s132.micronews.response;

import java.util.ArrayList;

public class FontListResponse extends BaseResponse {

	public ArrayList<FontInfo> fonts;

}
