/*
 * Request payload holding public ints newsId and category, both 0 by default.
 */
package com.s132.micronews.services.param;

public class FavoriteParam extends BaseParam{
    private static final long serialVersionUID = 6507931158882037207L;
    public int newsId;
    public int category;
}
