// Stand-in for the maker's web image library: the app's Fresco set-up (pipeline configuration and
// the hierarchy of its image views).
package com.s132.webimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImageDefaults {
    private static Resources resources;

    /** Keeps the resources and makes HierarchyDefaults' images from them: grey while loading, red on failure. */
    public static void setResources(Resources res) {
        resources = res;
        HierarchyDefaults.defaultImage = new ColorDrawable(res.getColor(android.R.color.darker_gray));
        HierarchyDefaults.errorImage = new ColorDrawable(res.getColor(android.R.color.holo_red_light));
    }

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context).build();
    }

    public static GenericDraweeHierarchy createHierarchy(Context context) {
        return new GenericDraweeHierarchyBuilder(resources != null ? resources : context.getResources())
                .setPlaceholderImage(copy(HierarchyDefaults.defaultImage))
                .setFailureImage(copy(HierarchyDefaults.errorImage))
                .build();
    }

    // each view gets its own copy, since a drawable keeps the bounds of one view only
    private static Drawable copy(Drawable drawable) {
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }
}
