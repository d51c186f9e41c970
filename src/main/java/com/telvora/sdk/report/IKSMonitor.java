package com.telvora.sdk.report;

import com.telvora.sdk.callback.bean.PayResult;

/**
 * Monitoring hooks for SDK flows. Most flows have begin, success, fail and sometimes cancel
 * callbacks. The leading numbers in the method comments give the step order inside each flow and
 * restart at 1 for each new flow.
 */
interface IKSMonitor {

    /**
     * 1 KSSDK初始化开始
     */
    void ksInitBegin();

    /**
     * 2 KSSDK初始化调用成功
     */
    void ksInitSuccess();

    /**
     * 3 KSSDK初始化调用失败
     *
     * @param code errorCode
     * @param msg  errorMsg
     */
    void ksInitFail(int code, String msg);

    /**
     * 4 KSSDK登录开始
     */
    void ksLoginBegin();

    /**
     * 5 KSSDK登录成功
     */
    void ksLoginSuccess();

    /**
     * 6 KSSDK登录失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksLoginFail(String code, String msg);

    /**
     * 7 KSSDK取消登录
     */
    void ksLoginCancel();

    /**
     * Token登录开始
     */
    void ksLoginByTokenBegin();

    /**
     * Token登录成功
     */
    void ksLoginByTokenSuccess();

    /**
     * Token登录失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksLoginByTokenFail(int code, String msg);

    /**
     * 1 金山账号登录开始
     */
    void ksAccountLoginBegin();

    /**
     * 2 金山账号登录成功
     */
    void ksAccountLoginSuccess();

    /**
     * 3 金山账号登录失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksAccountLoginFail(int code, String msg);

    /**
     * 4 金山账号登录取消
     */
    void ksAccountLoginCancel();

    /**
     * 验证账号密码开始
     */
    void ksVerifyAccountPwsBegin();

    /**
     * 验证账号密码成功
     */
    void ksVerifyAccountPwsSuccess();

    /**
     * 验证账号密码失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksVerifyAccountPwsFail(int code, String msg);

    /**
     * 1 手机发送验证码开始
     */
    void ksRequestLoginSmsBegin();

    /**
     * 2 手机发送验证码成功
     */
    void ksRequestLoginSmsSuccess();

    /**
     * 3 手机发送验证码失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksRequestLoginSmsFail(int code, String msg);

    /**
     * 验证登录短信开始
     */
    void ksVerifyLoginSmsBegin();

    /**
     * 验证登录短信成功
     */
    void ksVerifyLoginSmsSuccess();

    /**
     * 验证登录短信失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksVerifyLoginSmsFail(int code, String msg);

    /**
     * 1 短信登录开始
     */
    void ksSmsLoginBegin();

    /**
     * 2 短信登录成功
     */
    void ksSmsLoginSuccess();

    /**
     * 3 短信登录失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksSmsLoginFail(int code, String msg);

    /**
     * 4 短信登录取消
     */
    void ksSmsLoginCancel();

    /**
     * 1 绑定手机开始
     */
    void ksBindPhoneBegin();

    /**
     * 2 绑定手机成功
     */
    void ksBindPhoneSuccess();

    /**
     * 3 绑定手机失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksBindPhoneFail(int code, String msg);

    /**
     * 4 绑定手机取消
     */
    void ksBindPhoneCancel();

    /**
     * 1 忘记密码开始
     */
    void ksForgotPwdBegin();

    /**
     * 2 忘记密码成功
     */
    void ksForgotPwdSuccess();

    /**
     * 3 忘记密码失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksForgotPwdFail(int code, String msg);

    /**
     * 4 忘记密码取消
     */
    void ksForgotPwdCancel();

    /**
     * 1 忘记密码验证短信开始
     */
    void ksForgotPwdVerifySmsPswBegin();

    /**
     * 2 忘记密码验证短信成功
     */
    void ksForgotPwdVerifySmsPswSuccess();

    /**
     * 3 忘记密码验证短信失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksForgotPwdVerifySmsPswFail(int code, String msg);

    /**
     * 4 忘记密码验证短信取消
     */
    void ksForgotPwdVerifySmsPswCancel();

    /**
     * 1 忘记密码发送验证短信开始
     */
    void ksForgotPwdSendSmsBegin();

    /**
     * 2 忘记密码发送验证短信成功
     */
    void ksForgotPwdSendSmsSuccess();

    /**
     * 3 忘记密码发送验证短信失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksForgotPwdSendSmsFail(int code, String msg);

    /**
     * 4 忘记密码发送验证短信取消
     */
    void ksForgotPwdSendSmsCancel();

    /**
     * 1 实名认证请求开始
     */
    void ksIDAuthBegin();

    /**
     * 2 实名认证请求成功
     */
    void ksIDAuthSuccess();

    /**
     * 3 实名认证请求失败
     *
     * @param code error code
     * @param msg  error message
     */
    void ksIDAuthFail(int code, String msg);

    /**
     * 4 实名认证请求取消
     */
    void ksIDAuthCancel();

    /**
     * 发起一键注册业务请求
     */
    void ksRegisterBegin();

    /**
     * 一键注册成功
     */
    void ksRegisterResultSuccess();

    /**
     * 一键注册失败
     */
    void ksRegisterResultFail();

    /**
     * 获取Config开始
     */
    void ksGetConfigBegin();

    /**
     * 获取Config成功
     */
    void ksGetConfigSuccess();

    /**
     * 获取Config失败
     */
    void ksGetConfigFail(int result, String error);

    /**
     * 第三方支付开始
     */
    void ksThirdPayBegin(String productName, String productID, String orderId, String count);

    /**
     * 第三方支付成功
     */
    void ksThirdPaySuccess(String productName, String productID, String orderId, String count);

    /**
     * 第三方支付取消
     */
    void ksThirdPayCancel(String productName, String productID, String orderId, String count);

    /**
     * 第三方支付失败
     */
    void ksThirdPayFail(int result, String error, String productName, String productID, String orderId, String count);

    /**
     * 第三方支付未知结果
     */
    void ksThirdPayUnknown(String productName, String productID, String orderId, String count);

    /**
     * 支付界面
     */
    void ksPayBegin(String orderId, String productId);

    /**
     * 支付成功
     */
    void ksPaySuccess(PayResult payData);

    /**
     * 支付失败
     */
    void ksPayFail(PayResult result);

    /**
     * 支付取消
     */
    void ksPayCancel(PayResult payData);

    /**
     * 创建并查询订单开始
     */
    void ksPayCreateOrderBegin(String cardCode, String payType);

    /**
     * 创建并查询订单成功
     */
    void ksPayCreateOrderSuccess(String payType, String cardCode, String channelId);

    /**
     * 创建并查询订单失败
     */
    void ksPayCreateOrderFail(int result, String error, String payType, String cardCode);


    /**
     * 调用初始化接口
     */
    void ksLaunch();

    /**
     * 调用登录页面接口
     */
    void ksOpenLoginPage();

    /**
     * 调用实名认证接口
     */
    void ksOpenIDAuthPage();

    /**
     * 调用支付方式页面接口
     */
    void ksOpenSelectPayPage();

    /**
     * 人机验证开始
     * @param result 人机验证开始返回数据
     */
    void ksGeetestBegin(String result);

    /**
     * 人机验证成功
     */
    void ksGeetestResultSuccess();

    /**
     * 人机验证失败
     */
    void ksGeetestResultFail();

    /**
     * wap渠道验证用户手机号
     */
    void ksWebBindPhoneBegin();

    /**
     * wap渠道验证用户手机号成功
     */
    void ksWebBindPhoneResultSuccess();

    /**
     * 取消wap渠道验证用户手机号
     */
    void ksWebBindPhoneResultCancel();

    /**
     * 注册.一键注册账号：开始
     */
    void ksRegisterAccountBegin();

    /**
     * 注册.手机号注册账号：开始
     */
    void ksRegisterPhoneBegin();

    /**
     * 注册.一键注册账号：成功
     */
    void ksRegisterAccountResultSuccess();

    /**
     * 注册.一键注册账号：失败
     */
    void ksRegisterAccountResultFail();

    /**
     * 注册.一键注册账号：发送信息
     */
    void ksRegisterAccountSendSmsBegin();

    /**
     * 注册.一键注册账号：发送信息成功
     */
    void ksRegisterAccountSendSmsResultSuccess();

    /**
     * 注册.一键注册账号：发送信息失败
     */
    void ksRegisterAccountSendSmsResultFail();

    /**
     * 注册.一键注册账号：验证码验证
     */
    void ksRegisterAccountVerifySmsBegin();

    /**
     * 注册.一键注册账号：验证码验证成功
     */
    void ksRegisterAccountVerifySmsResultSuccess();

    /**
     * 注册.一键注册账号：验证码验证失败
     */
    void ksRegisterAccountVerifySmsResultFail();

    /**
     * 注册.一键注册账号：要求实名认证
     */
    void ksRegisterAccountIDAuthBegin();

    /**
     * 注册.一键注册账号：要求实名认证成功
     */
    void ksRegisterAccountIDAuthResultSuccess();

    /**
     * 注册.一键注册账号：要求实名认证失败
     */
    void ksRegisterAccountIDAuthResultFail();

    /**
     * 注册.一键注册账号：设置密码
     */
    void ksRegisterAccountValidateBegin();

    /**
     * 注册.一键注册账号：设置密码成功
     */
    void ksRegisterAccountValidateResultSuccess();

    /**
     * 注册.一键注册账号：设置密码失败
     */
    void ksRegisterAccountValidateResultFail();

    /**
     * 注册.手机号注册账号：成功
     */
    void ksRegisterPhoneResultSuccess();

    /**
     * 注册.手机号注册账号：失败
     */
    void ksRegisterPhoneResultFail();

    /**
     * 注册.手机号注册账号：发送信息
     */
    void ksRegisterPhoneSendSmsBegin();

    /**
     * 注册.手机号注册账号：发送信息成功
     */
    void ksRegisterPhoneSendSmsResultSuccess();

    /**
     * 注册.手机号注册账号：发送信息失败
     */
    void ksRegisterPhoneSendSmsResultFail();

    /**
     * 注册.手机号注册账号：验证码验证
     */
    void ksRegisterPhoneVerifySmsBegin();

    /**
     * 注册.手机号注册账号：验证码验证成功
     */
    void ksRegisterPhoneVerifySmsResultSuccess();

    /**
     * 注册.手机号注册账号：验证码验证失败
     */
    void ksRegisterPhoneVerifySmsResultFail();

    /**
     * 注册.手机号注册账号：要求实名认证
     */
    void ksRegisterPhoneIDAuthBegin();

    /**
     * 注册.手机号注册账号：要求实名认证成功
     */
    void ksRegisterPhoneIDAuthResultSuccess();

    /**
     * 注册.手机号注册账号：要求实名认证失败
     */
    void ksRegisterPhoneIDAuthResultFail();

    /**
     * 注册.手机号注册账号：设置密码
     */
    void ksRegisterPhoneValidatePwdBegin();

    /**
     * 注册.手机号注册账号：设置密码成功
     */
    void ksRegisterPhoneValidatePwdResultSuccess();

    /**
     * 注册.手机号注册账号：设置密码失败
     */
    void ksRegisterPhoneValidatePwdResultFail();

    /**
     * 注册.手机号注册账号：输入验证码验证
     */
    void ksRegisterPhoneValidateBegin();

    /**
     * 注册.手机号注册账号：输入验证码验证成功
     */
    void ksRegisterPhoneValidateResultSuccess();

    /**
     * 注册.手机号注册账号：输入验证码验证失败
     */
    void ksRegisterPhoneValidateResultFail();


}
