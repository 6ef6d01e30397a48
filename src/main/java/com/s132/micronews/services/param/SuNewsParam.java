package com.s132.micronews.services.param;

public class SuNewsParam extends BaseParam {
    public SuNewsParam() {
        // Only pageSize gets a preset, 10. category, beforeId and afterId start at 0.
        this.pageSize = 10;
    }

    // <param name="category" type="int"></param>
    // <param name="beforeId" type="int">获取该ID之前的新闻</param>
    // <param name="afterId" type="int">获取该ID之后的新闻</param>
    // <param name="pageSize" type="int">每页数量</param>
    private static final long serialVersionUID = 6325195923805466537L;
    public int category;
    public int beforeId;
    public int afterId;
    public int pageSize;
}
