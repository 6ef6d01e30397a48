/*
 * Request payload carrying one public String, msg, which is null until set.
 */
package com.s132.micronews.services.param;

public class ExceptionParam extends BaseParam {
    private static final long serialVersionUID = -2436107432123659671L;
    public String msg;
}
