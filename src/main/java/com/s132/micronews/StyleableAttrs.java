package com.s132.micronews;

/**
 * Attribute sets of the custom controls. Indexes follow res/values/attrs.xml: MyButton is title,
 * left icon, right icon, title color, title size; MyGridView is column count, horizontal spacing,
 * vertical spacing, column width; MySettingItemView is MyButton's five, then tip, toggle visible.
 */
public final class StyleableAttrs {
	public static final int[] MyButton = R.styleable.MyButton;
	public static final int[] MyGridView = R.styleable.MyGridView;
	public static final int[] MySettingItemView = R.styleable.MySettingItemView;

	private StyleableAttrs() {
	}
}
