package com.s132.micronews.services.param;

public class SendCodeParam extends BaseParam {
    /**
     * Both strings stay null unless the caller assigns them.
     */
    public String email;
    public String code;
    // <param name="email" type="string"></param>
    // <param name="code" type="string"></param>
    private static final long serialVersionUID = -6806961791298816170L;

}
