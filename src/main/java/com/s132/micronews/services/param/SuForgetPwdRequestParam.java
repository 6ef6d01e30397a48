package com.s132.micronews.services.param;

public class SuForgetPwdRequestParam extends BaseParam {
    /// <param name="email" type="string"></param>
    /// <param name="captcha" type="string"></param>
    /// <param name="password" type="string"></param>
    private static final long serialVersionUID = -5523911858412833342L;
    /**
     * All three strings stay null until the caller assigns them.
     */
    public String email;
    public String captcha;
    public String password;
}
