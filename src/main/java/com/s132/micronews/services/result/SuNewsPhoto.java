/*
 * Holds a photo's thumbnail and bmiddle image addresses; serializable so it can travel inside
 * SuNews.
 */
package com.s132.micronews.services.result;

import java.io.Serializable;

public class SuNewsPhoto implements Serializable
{
	private static final long serialVersionUID = -55754457794324479L;
	public String thumbnail;
	public String bmiddle;
}
