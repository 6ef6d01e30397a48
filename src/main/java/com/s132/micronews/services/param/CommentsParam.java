package com.s132.micronews.services.param;

public class CommentsParam extends BaseParam {
    // <param name="newsid" type="int">新闻Id</param>
    // <param name="comment" type="string">评论</param>
    // <param name="category" type="int"></param>
    private static final long serialVersionUID = -6357758967201922609L;
    /**
     * newsId and category default to 0, and comment stays null unless assigned.
     */
    public int newsId;
    public String comment;
    public int category;
}
