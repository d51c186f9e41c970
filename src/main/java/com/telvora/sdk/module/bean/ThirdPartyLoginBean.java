package com.telvora.sdk.module.bean;

/**
 * 第三方登录实体类
 */
public class ThirdPartyLoginBean {
    /**
     * Public fields only; which ones are filled depends on the login flow, and nothing here checks
     * them.
     */
    public String thirdPartyType; //第三方类型
    public String thirdPartyUid; //用于第三方验证uid
    public String accessToken; //用于第三方验证token
    public String passportId; //用于第三方验证passport
    public String ext; //渠道拓展参数
    public String phoneNum; //第一次绑定第三方-注册手机号
    public String captcha; //第一次绑定第三方-注册验证码
    public String cardId; //第三方实名-填值
}
