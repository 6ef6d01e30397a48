// Stand-in for the maker's web image library: the placeholder and failure images of the app's
// image views, made by ImageDefaults.setResources.
package com.s132.webimage;

import android.graphics.drawable.Drawable;

public class HierarchyDefaults {
    public static Drawable defaultImage;
    public static Drawable errorImage;
}
