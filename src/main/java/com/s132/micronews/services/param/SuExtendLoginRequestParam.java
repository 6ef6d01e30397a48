package com.s132.micronews.services.param;

public class SuExtendLoginRequestParam extends BaseParam {
    /// <param name="NickName" type="string">用户名称</param>
    /// <param name="Uid" type="string">第三方用户Id</param>
    /// <param name="UserId" type="int">用户Id</param>
    /// <param name="Type" type="int"></param>
    /// <param name="Gender" type="byte"></param>
    /// <param name="Birthday" type="string"></param>
    /// <param name="Profileimage" type="string"></param>
    private static final long serialVersionUID = 3403396531321838639L;
    public String NickName;
    public String Uid;
    /**
     * UserId is an int id while Uid is a string. Unset ints default to 0.
     */
    public int UserId;
    public int Type;
    /**
     * Gender is a byte, so only values from -128 to 127 fit.
     */
    public byte Gender;
    public String Birthday;
    public String Profileimage;
}
