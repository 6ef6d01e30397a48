/*
 * Request payload carrying a single email string, which is null until assigned.
 */
package com.s132.micronews.services.param;

public class SuValidateCodeRequestParam extends BaseParam {
    // <param name="email" type="string"></param>
    private static final long serialVersionUID = -6871030717165974064L;
    public String email;
}
