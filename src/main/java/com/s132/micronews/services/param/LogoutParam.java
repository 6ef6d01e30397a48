/*
 * Request payload carrying one public int, ID, which is 0 until set.
 */
package com.s132.micronews.services.param;

public class LogoutParam extends BaseParam {
    private static final long serialVersionUID = -6717134076364776202L;
    public int ID;
}
