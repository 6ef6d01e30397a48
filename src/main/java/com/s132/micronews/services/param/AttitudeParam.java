/*
 * Request payload holding two public int fields: newsId and category.
 */
package com.s132.micronews.services.param;

public class AttitudeParam extends BaseParam{
    private static final long serialVersionUID = 1896009995052303069L;
    public int newsId;
    public int category;
}
