/*
 * A single-method callback that lets grid cells, the news detail screen and category pages route
 * image taps to a viewer.
 */
package com.s132.micronews.controls;

import java.util.ArrayList;

/**
 * Receives every image tap: the thumbnail and large image urls of a news item and the tapped index.
 */
public interface ImageBrowser {
	void showImages(ArrayList<String> thumbnails, ArrayList<String> images, int index);
}
