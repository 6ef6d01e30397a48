package com.s132.micronews.services.param;

public class SuRegisterRequestParam extends BaseParam {
    // <param name="name" type="string">用户名</param>
    // <param name="pwd" type="string">密码</param>
    // <param name="mail" type="string"></param>
    // <param name="code" type="string"></param>
    // <param name="token" type="string"></param>
    private static final long serialVersionUID = -7560524117821499051L;
    /**
     * Uses mail where other params name the field email. All five strings start null.
     */
    public String name;
    public String pwd;
    public String mail;
    public String code;
    public String token;
}
