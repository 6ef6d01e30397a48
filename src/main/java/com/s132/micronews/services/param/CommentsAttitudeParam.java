/*
 * Request payload holding two public int fields: newsId and id.
 */
package com.s132.micronews.services.param;

public class CommentsAttitudeParam extends BaseParam {
    private static final long serialVersionUID = -1638148014571242649L;
    public int newsId;
    public int id;
}
