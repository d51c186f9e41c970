/*
 * Defines statistics event names as a group prefix and an event name joined by a slash; for
 * example, INIT.START_INIT is "init/startInit". Each nested class covers one flow or screen, keeps
 * its own private prefix and reads the outer class's shared SEPARATOR. Every value is built only
 * from literals and constants, so each is a compile-time constant, and callers use
 * ReportEvent.GROUP.NAME without creating any object.
 */
package com.telvora.sdk.config;

public class ReportEvent {

    /**
     * Every group uses this separator, so changing it changes every event string at once;
     * "init/startInit" would no longer be produced.
     */
    private static final String SEPARATOR = "/";

    //INIT
    public class INIT {
        /**
         * The prefix is private to this group, and the three names below cover the start of
         * initialization and its two outcomes, such as "init/initFailure".
         */
        private static final String INIT_PREFIX = "init";
        public static final String START_INIT = INIT_PREFIX + SEPARATOR + "startInit";
        public static final String INIT_SUCCESS = INIT_PREFIX + SEPARATOR + "initSuccess";
        public static final String INIT_FAILURE = INIT_PREFIX + SEPARATOR + "initFailure";
    }

    //LOGIN
    public class LOGIN {
        /**
         * Login events pair a start or click with success and failure for manual, quick and auto
         * login. For example, AUTO_LOGIN is "login/autoLogin" and its outcomes are
         * "login/autoLoginSuccess" and "login/autoLoginFailure". Screen changes such as
         * ENTER_REGISTER and CLOSE_LOGIN share the same prefix.
         */
        private static final String LOGIN_PREFIX = "login";
        public static final String CLICK_LOGIN = LOGIN_PREFIX + SEPARATOR + "clickLogin";
        public static final String CLICK_QUICK_LOGIN = LOGIN_PREFIX + SEPARATOR + "clickQuickLogin";
        public static final String LOGIN_SUCCESS = LOGIN_PREFIX + SEPARATOR + "loginSuccess";
        public static final String LOGIN_FAILURE = LOGIN_PREFIX + SEPARATOR + "loginFailure";
        public static final String AUTO_LOGIN = LOGIN_PREFIX + SEPARATOR + "autoLogin";
        public static final String AUTO_LOGIN_SUCCESS = LOGIN_PREFIX + SEPARATOR + "autoLoginSuccess";
        public static final String AUTO_LOGIN_FAILURE = LOGIN_PREFIX + SEPARATOR + "autoLoginFailure";
        public static final String QUICK_LOGIN_SUCCESS = LOGIN_PREFIX + SEPARATOR + "quickLoginSuccess";
        public static final String QUICK_LOGIN_FAILURE = LOGIN_PREFIX + SEPARATOR + "quickLoginFailure";
        public static final String ENTER_REGISTER = LOGIN_PREFIX + SEPARATOR + "enterRegister";
        public static final String ENTER_FORGET_PASSWORD = LOGIN_PREFIX + SEPARATOR + "enterForgetPassword";
        public static final String CLOSE_LOGIN = LOGIN_PREFIX + SEPARATOR + "closeLogin";
    }

    //LOGOUT
    public class LOGOUT {
        /**
         * This group has a single event, "logout/clickLogout".
         */
        private static final String LOGOUT_PREFIX = "logout";
        public static final String CLICK_LOGOUT = LOGOUT_PREFIX + SEPARATOR + "clickLogout";
    }

    //REGISTER
    public class REGISTER {
        /**
         * Phone and mail registration use parallel names: a register click, captcha success and
         * failure, registration success and failure, and a close, as in
         * "register/getMailRegisterCaptchaSuccess". Only mail registration has an ENTER_ event.
         */
        private static final String REGISTER_PREFIX = "register";
        public static final String CLICK_PHONE_REGISTER = REGISTER_PREFIX + SEPARATOR + "clickPhoneRegister";
        public static final String GET_PHONE_REGISTER_CAPTCHA_SUCCESS = REGISTER_PREFIX + SEPARATOR + "getPhoneRegisterCaptchaSuccess";
        public static final String GET_PHONE_REGISTER_CAPTCHA_FAILURE = REGISTER_PREFIX + SEPARATOR + "getPhoneRegisterCaptchaFailure";
        public static final String PHONE_REGISTER_SUCCESS = REGISTER_PREFIX + SEPARATOR + "phoneRegisterSuccess";
        public static final String PHONE_REGISTER_FAILURE = REGISTER_PREFIX + SEPARATOR + "phoneRegisterFailure";
        public static final String CLOSE_PHONE_REGISTER = REGISTER_PREFIX + SEPARATOR + "closePhoneRegister";
        public static final String ENTER_MAIL_REGISTER = REGISTER_PREFIX + SEPARATOR + "enterMailRegister";
        public static final String CLICK_MAIL_REGISTER = REGISTER_PREFIX + SEPARATOR + "clickMailRegister";
        public static final String GET_MAIL_REGISTER_CAPTCHA_SUCCESS = REGISTER_PREFIX + SEPARATOR + "getMailRegisterCaptchaSuccess";
        public static final String GET_MAIL_REGISTER_CAPTCHA_FAILURE = REGISTER_PREFIX + SEPARATOR + "getMailRegisterCaptchaFailure";
        public static final String MAIL_REGISTER_SUCCESS = REGISTER_PREFIX + SEPARATOR + "mailRegisterSuccess";
        public static final String MAIL_REGISTER_FAILURE = REGISTER_PREFIX + SEPARATOR + "mailRegisterFailure";
        public static final String CLOSE_MAIL_REGISTER = REGISTER_PREFIX + SEPARATOR + "closeMailRegister";
        /**
         * These two captcha click names are declared after the rest but use the same prefix, so
         * declaration order has no effect on any value.
         */
        public static final String CLICK_GET_PHONE_REGISTER_CAPTCHA = REGISTER_PREFIX + SEPARATOR + "clickGetPhoneRegisterCaptcha";
        public static final String CLICK_GET_MAIL_REGISTER_CAPTCHA = REGISTER_PREFIX + SEPARATOR + "clickGetMailRegisterCaptcha";
    }

    //FORGET_PASSWORD
    public class FORGET_PASSWORD {
        /**
         * Password reset events, such as CLICK_RESET_PASSWORD, which is
         * "forgetPassword/clickResetPassword". The captcha names follow the same click, success
         * and failure pattern as registration.
         */
        private static final String FORGET_PASSWORD_PREFIX = "forgetPassword";
        public static final String ENTER_RESET_PASSWORD = FORGET_PASSWORD_PREFIX + SEPARATOR + "enterResetPassword";
        public static final String CLOSE_FORGET_PASSWORD = FORGET_PASSWORD_PREFIX + SEPARATOR + "closeForgetPassword";
        public static final String CLOSE_RESET_PASSWORD = FORGET_PASSWORD_PREFIX + SEPARATOR + "closeResetPassword";
        public static final String CLICK_GET_FORGET_PASSWORD_CAPTCHA = FORGET_PASSWORD_PREFIX + SEPARATOR + "clickGetForgetPasswordCaptcha";
        public static final String GET_FORGET_PASSWORD_CAPTCHA_SUCCESS = FORGET_PASSWORD_PREFIX + SEPARATOR + "getForgetPasswordCaptchaSuccess";       //接口请求成功的统计
        public static final String GET_FORGET_PASSWORD_CAPTCHA_FAILURE = FORGET_PASSWORD_PREFIX + SEPARATOR + "getForgetPasswordCaptchaFailure";
        public static final String RESET_PASSWORD_FAILURE = FORGET_PASSWORD_PREFIX + SEPARATOR + "resetPasswordFailure";
        public static final String RESET_PASSWORD_SUCCESS = FORGET_PASSWORD_PREFIX + SEPARATOR + "resetPasswordSuccess";
        public static final String CLICK_RESET_PASSWORD = FORGET_PASSWORD_PREFIX + SEPARATOR + "clickResetPassword";
    }

    //BINDACCOUNT
    public class BIND_ACCOUNT {
        /**
         * BINDA_CCOUNT_PREFIX holds "bindAccount", so CLICK_BIND_ACCOUNT here is
         * "bindAccount/clickBindAccount". That differs from PAY.CLICK_BIND_ACCOUNT, which is
         * "pay/clickBindAccount", even though the simple names match.
         */
        private static final String BINDA_CCOUNT_PREFIX = "bindAccount";
        public static final String ENTER_BIND_EXISTING_ACCOUNT = BINDA_CCOUNT_PREFIX + SEPARATOR + "enterBindExistingAccount";//跳转绑定已有账号页面
        public static final String CLICK_BIND_ACCOUNT = BINDA_CCOUNT_PREFIX + SEPARATOR + "clickBindAccount";
        public static final String BIND_ACCOUNT_SUCCESS = BINDA_CCOUNT_PREFIX + SEPARATOR + "bindAccountSuccess"; //绑定已有账号成功
        public static final String BIND_ACCOUNT_FAILURE = BINDA_CCOUNT_PREFIX + SEPARATOR + "bindAccountFailure";

        public static final String CLICK_REGISTER_AND_BIND_ACCOUNT = BINDA_CCOUNT_PREFIX + SEPARATOR + "clickRegisterAndBindAccount";//注册并绑定账号
        public static final String REGISTER_AND_BIND_ACCOUNT_SUCCESS = BINDA_CCOUNT_PREFIX + SEPARATOR + "registerAndBindAccountSuccess"; //注册并绑定账号成功
        public static final String REGISTER_AND_BIND_ACCOUNT_FAILURE = BINDA_CCOUNT_PREFIX + SEPARATOR + "registerAndBindAccountFailure"; //注册并绑定账号失败

        /**
         * Because it uses the bindAccount prefix, this is "bindAccount/continueQuickLogin",
         * distinct from the quick login names in the LOGIN group.
         */
        public static final String CONTINUE_QUICK_LOGIN = BINDA_CCOUNT_PREFIX + SEPARATOR + "continueQuickLogin"; //继续快速登录
        public static final String CLOSE_BIND_ACCOUNT = BINDA_CCOUNT_PREFIX + SEPARATOR + "closeBindAccount";
    }

    //USER_CENTER
    public class USER_CENTER {
        /**
         * ENTER_BIND_ACCOUNT here is "userCenter/enterBindAccount". It is a separate event from
         * BIND_ACCOUNT.ENTER_BIND_EXISTING_ACCOUNT, which is
         * "bindAccount/enterBindExistingAccount".
         */
        private static final String USER_CENTER_PREFIX = "userCenter";
        public static final String ENTER_BIND_ACCOUNT = USER_CENTER_PREFIX + SEPARATOR + "enterBindAccount";//跳转绑定账号页面
        public static final String ENTER_LOGIN_OTHER_ACCOUNT = USER_CENTER_PREFIX + SEPARATOR + "enterLoginOtherAccount"; //跳转切换账号页面
        public static final String ENTER_SECURITY_CENTER = USER_CENTER_PREFIX + SEPARATOR + "enterSecurityCenter"; //跳转安全中心
        public static final String CLICK_LOGIN_LIST_ACCOUNT = USER_CENTER_PREFIX + SEPARATOR + "clickLoginListAccount"; //点击登陆列表账号
        public static final String LOGIN_LIST_ACCOUNT_SUCCESS = USER_CENTER_PREFIX + SEPARATOR + "loginListAccountSuccess"; //点登陆列表账号成功
        public static final String LOGIN_LIST_ACCOUNT_FAILURE = USER_CENTER_PREFIX + SEPARATOR + "loginListAccountFailure"; //点登陆列表账号失败
        public static final String CHANGE_LIST_ACCOUNT = USER_CENTER_PREFIX + SEPARATOR + "changeListAccount";//点击切换账号按钮
        /**
         * The string value is "userCenter/deleteListAccount", and code that compares event names
         * sees that value, not the constant's name.
         */
        public static final String DELETE_LIST_ACCOUT = USER_CENTER_PREFIX + SEPARATOR + "deleteListAccount";
        public static final String CLOSE_USER_CENTER = USER_CENTER_PREFIX + SEPARATOR + "closeUserCenter";
    }

    //SECURITY_CENTER
    public class SECURITY_CENTER {
        /**
         * Security centre events cover entering phone binding, entering identity checks,
         * cancelling the account and closing, as in "securityCenter/cancelAccount".
         */
        private static final String SECURITY_CENTER_PREFIX = "securityCenter";
        public static final String ENTER_BIND_PHONE = SECURITY_CENTER_PREFIX + SEPARATOR + "enterBindPhone";
        public static final String ENTER_ID_AUTH = SECURITY_CENTER_PREFIX + SEPARATOR + "enterIdAuth";
        public static final String CANCEL_ACCOUNT = SECURITY_CENTER_PREFIX + SEPARATOR + "cancelAccount";
        public static final String CLOSE_SECURITY_CENTER = SECURITY_CENTER_PREFIX + SEPARATOR + "closeSecurityCenter";
    }

    //BIND_PHONE
    public class BIND_PHONE {
        /**
         * Phone binding follows the captcha click, success and failure pattern used by
         * registration and password reset. The bind click and its two outcomes come next, as in
         * "bindPhone/bindPhoneFailure".
         */
        private static final String BIND_PHONE_PREFIX = "bindPhone";
        public static final String GET_BIND_PHONE_CAPTCHA_SUCCESS = BIND_PHONE_PREFIX + SEPARATOR + "getBindPhoneCaptchaSuccess"; //成功
        public static final String GET_BIND_PHONE_CAPTCHA_FAILURE = BIND_PHONE_PREFIX + SEPARATOR + "getBindPhoneCaptchaFailure"; //失败
        public static final String CLICK_GET_BIND_PHONE_CAPTCHA = BIND_PHONE_PREFIX + SEPARATOR + "clickGetBindPhoneCaptcha"; //点击获取
        public static final String CLICK_BIND_PHONE = BIND_PHONE_PREFIX + SEPARATOR + "clickBindPhone"; //点击绑定
        public static final String BIND_PHONE_SUCCESS = BIND_PHONE_PREFIX + SEPARATOR + "bindPhoneSuccess"; //绑定成功
        public static final String BIND_PHONE_FAILURE = BIND_PHONE_PREFIX + SEPARATOR + "bindPhoneFailure"; //绑定失败
        public static final String CLOSE_BIND_PHONE = BIND_PHONE_PREFIX + SEPARATOR + "closeBindPhone"; //关闭
    }

    //WELCOME
    public class WELCOME {
        /**
         * The only welcome event is "welcome/enterUserCenter". Its prefix keeps it distinct from
         * every "userCenter/" event.
         */
        private static final String WELCOME_PREFIX = "welcome";
        public static final String ENTER_USER_CENTER = WELCOME_PREFIX + SEPARATOR + "enterUserCenter";//进入用户中心
    }

    //ID_AUTH
    public class ID_AUTH {
        /**
         * CLICK_ID_AUTH is "idAuth/clickIdAuth", distinct from SECURITY_CENTER.ENTER_ID_AUTH,
         * which is "securityCenter/enterIdAuth". The success and failure names record the outcome.
         */
        private static final String ID_AUTH_PREFIX = "idAuth";
        public static final String CLICK_ID_AUTH = ID_AUTH_PREFIX + SEPARATOR + "clickIdAuth";//点击实名认证
        public static final String CLOSE_ID_AUTH = ID_AUTH_PREFIX + SEPARATOR + "closeIdAuth";
        public static final String ID_AUTH_SUCCESS = ID_AUTH_PREFIX + SEPARATOR + "idAuthSuccess";
        public static final String ID_AUTH_FAILURE = ID_AUTH_PREFIX + SEPARATOR + "idAuthFailure";

    }

    //PAY
    public class PAY {
        /**
         * Alipay, JD and HB each have click, success, failure and cancel names. QQ has click,
         * success and failure; WX has click and failure; YKT has only a click. An example value is
         * "pay/hbPayCancel".
         */
        private static final String PAY_PREFIX = "pay";
        /**
         * This name and the four after it concern the payment screen as a whole rather than one
         * payment method, for example "pay/backPay".
         */
        public static final String PAY_CUSTOM_TYPE = PAY_PREFIX + SEPARATOR + "payCustomType";
        public static final String CLOSE_PAY = PAY_PREFIX + SEPARATOR + "closePay";
        public static final String CLICK_BIND_ACCOUNT = PAY_PREFIX + SEPARATOR + "clickBindAccount";
        public static final String BACK_PAY = PAY_PREFIX + SEPARATOR + "backPay";
        public static final String CLICK_CONTINUE_PAY = PAY_PREFIX + SEPARATOR + "clickContinuePay";
        public static final String CLICK_ALIPAY = PAY_PREFIX + SEPARATOR + "clickAliPay";
        public static final String ALIPAY_SUCCESS = PAY_PREFIX + SEPARATOR + "aliPaySuccess";
        public static final String ALIPAY_FAILURE = PAY_PREFIX + SEPARATOR + "aliPayFailure";
        public static final String ALIPAY_CANCEL = PAY_PREFIX + SEPARATOR + "aliPayCancel";
        public static final String CLICK_WXPAY = PAY_PREFIX + SEPARATOR + "clickWXPay";
        public static final String WXPAY_FAILURE = PAY_PREFIX + SEPARATOR + "wxPayFailure";
        public static final String CLICK_QQPAY = PAY_PREFIX + SEPARATOR + "clickQQPay";
        public static final String QQPAY_SUCCESS = PAY_PREFIX + SEPARATOR + "qqPaySuccess";
        public static final String QQPAY_FAILURE = PAY_PREFIX + SEPARATOR + "qqPayFailure";
        public static final String CLICK_JDPAY = PAY_PREFIX + SEPARATOR + "clickJDPay";
        public static final String JDPAY_SUCCESS = PAY_PREFIX + SEPARATOR + "jdPaySuccess";
        public static final String JDPAY_FAILURE = PAY_PREFIX + SEPARATOR + "jdPayFailure";
        public static final String JDPAY_CANCEL = PAY_PREFIX + SEPARATOR + "jdPayCancel";
        public static final String CLICK_HBPAY = PAY_PREFIX + SEPARATOR + "clickHBPay";
        public static final String HBPAY_SUCCESS = PAY_PREFIX + SEPARATOR + "hbPaySuccess";
        public static final String HBPAY_FAILURE = PAY_PREFIX + SEPARATOR + "hbPayFailure";
        public static final String HBPAY_CANCEL = PAY_PREFIX + SEPARATOR + "hbPayCancel";
        public static final String CLICK_YKTPAY = PAY_PREFIX + SEPARATOR + "clickYKTPay";
    }
}
