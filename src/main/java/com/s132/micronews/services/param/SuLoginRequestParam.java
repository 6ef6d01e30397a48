package com.s132.micronews.services.param;

public class SuLoginRequestParam extends BaseParam {
    // <param name="name" type="string">用户名</param>
    // <param name="pwd" type="string">密码</param>
    // <param name="token" type="string"></param>
    private static final long serialVersionUID = -1153293919870327213L;
    /**
     * name, pwd and token stay null unless assigned. None of them has a default.
     */
    public String name;
    public String pwd;
    public String token;
}
