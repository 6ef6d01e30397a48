/*
 * Request payload holding two int bounds, beforeId and afterId. Any field left unset stays at 0.
 */
package com.s132.micronews.services.param;

public class SuFavoriteRequestParam extends BaseParam {
    // <param name="beforeId" type="int">获取该ID之前的收藏</param>
    // <param name="afterId" type="int">获取该ID之后的收藏</param>
    private static final long serialVersionUID = 953176169543482343L;
    public int beforeId;
    public int afterId;
}
