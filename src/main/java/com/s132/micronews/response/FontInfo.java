/*
 * Holds a font's name, description, download url and state as public fields, with matching getters
 * and setters. Nothing here keeps state within 0 to 2.
 */
package com.s132.micronews.response;

/**
 * One font of the font list. state: 0 not downloaded, 1 downloaded, 2 in use.
 */
public class FontInfo {
	public String name;
	public String desc;
	public String url;
	public int state;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
