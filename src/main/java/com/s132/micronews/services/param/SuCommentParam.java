package com.s132.micronews.services.param;

public class SuCommentParam extends BaseParam {
    // <param name="newsId" type="int">新闻ID</param>
    // <param name="category" type="int"></param>
    // <param name="beforeId" type="int">获取该ID之前的评论</param>
    // <param name="afterId" type="int">获取该ID之后的评论</param>
    // <param name="pageSize" type="int">每页数量</param>
    private static final long serialVersionUID = -8844986544770325774L;

    public int newsId;
    public int category;
    /**
     * beforeId and afterId bound a range of comment IDs. Both default to 0, and pageSize has no
     * preset here.
     */
    public int beforeId;
    public int afterId;
    public int pageSize;
}
