/*
 * Request payload carrying a single public int field, named newsid.
 */
package com.s132.micronews.services.param;

public class FavoriteDeletedParam extends BaseParam {
    private static final long serialVersionUID = -2565984464779082775L;
    public int newsid;
}
