/*
 * Resolves full request URLs from integer endpoint keys. A static initializer fills a key-to-path
 * map. It then parses the JSON text from the application's meta-data entry into four host fields.
 * getURL joins a host with the mapped path; the host depends on the key and on Session.isDebug().
 * Debug builds use fixed test hosts, with the default branch split further by channel UI, and
 * release builds use the parsed hosts. getBaseURL, getDefaultServer and getBackupServer return
 * hosts alone, and HostUtils compares request hosts against the backup one.
 */
package com.telvora.sdk.network.httpclient;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.config.Session;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.utils.AndroidUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApiRequestUrl { //NOSONAR

  /**
   * Keys serve only as lookups into serverUrl and are not contiguous. Each new key needs its own
   * put in the static block; otherwise serverUrl.get returns null and getURL appends the text null
   * to the host.
   */
  public static final int URL_LOGIN = 0;
  public static final int URL_REGISTER = 1;
  public static final int URL_SEND_MSG = 2;
  public static final int URL_RESET_PASSWORD = 3;
  public static final int URL_BINDING_PASSPORT = 4;            // 绑定已有行者通行证
  public static final int URL_BINDING_PHONE = 5;
  public static final int URL_HAS_BINDING_PHONE = 6;
  public static final int URL_REGIST_EREXP_PLAYER = 7;          // 注册孤儿用户
  public static final int URL_IS_EXIST_PASSPORT = 8;           // 检查指定行者通行证是否存在
  public static final int URL_ORDER_ADDR = 9;                 // 创建订单
  public static final int URL_ORDER_ADDR_SCANWX = 41;
  public static final int URL_NOTIC_ADDR = 10;                 // 支付结果通知服务器
  public static final int URL_ALIPAY_NOTIFY = 11;             // 支付宝支付通知
  public static final int URL_GET_CONFIG = 12;                // 获取下载的config
  public static final int URL_LOG_PORT = 13;                  // 打log接口
  public static final int URL_TOKEN_LOGIN = 14;               // 行者token登录
  public static final int URL_GET_CAPTCHA = 15;               // 获取验证码
  public static final int URL_RES_UPDATE = 16;                // 获取资源更新状态
  public static final int URL_THIRD_LOGIN = 17;               // 第三方登录
  public static final int URL_GET_AD = 18;                    // 获取广告
  public static final int URL_UPLOAD_GAME_INFO = 19;          // 上传游戏信息
  public static final int URL_SEND_VERIFY_EMAIL = 20;         // 发送找回密码验证邮件
  public static final int URL_FORGET_PASSWORD = 21;           // 忘记密码手机接口
  public static final int URL_SEND_EMAIL = 30;                // 找回密码邮件接口
  public static final int URL_ACCOUNT_Authentication = 40;    // 实名制认证
  public static final int URL_REALNAME_INFO = 42;             // 查询防沉迷信息
  public static final int URL_GET_USERINFO = 43;               // 查询用户信息
  public static final int URL_ONECLICK_LOGIN = 44;            // 一键登录
  public static final int URL_CREATE_ONECARTOON_ORDER = 45;     // 创建一键漫画订单
  public static final int URL_ONECARTOON_PAY = 46;            // 一键漫画支付
  public static final int URL_UPDATE_CAPTCHA = 47;            // 更新验证码
  public static final int URL_GET_SMS_LOGIN_CAPTCHA = 48;     // 获取短信验证码
  public static final int URL_LOGIN_BY_SMS_CAPTCHA = 49;      // 短信登录
  public static final int URL_ORDER_ADDR_SCAN = 50;           //创建扫码支付订单

  /**
   * Debug-only hosts: getURL picks this one for URL_LOG_PORT, MCHARGE_TEST_HOST for
   * URL_ALIPAY_NOTIFY, and TEST_HOST or XOYO_TEST_HOST for every other key.
   */
  private static final String LOG_TEST_HOST = "http://203.0.113.10:10030"; // 日志服务器
  private static final String TEST_HOST = "http://203.0.113.10:18345";
  private static final String XOYO_TEST_HOST = "http://10.20.71.103:18346";

  private static final String MCHARGE_TEST_HOST = "http://203.0.113.10:8097";

  /**
   * Filled once in the static block and only read afterwards.
   */
  private static HashMap<Integer, String> serverUrl = new HashMap<>();

  //默认服务器
  private static String sdkserver;

  //容灾备份服务器
  private static String sdkserver2;

  /**
   * Meta-data key whose value is parsed as a JSON object with sdkserver, sdkserver2, sdklog and
   * mcharge string fields.
   */
  private static final String META_URL = "com.kingsoft_pass.config.kssdk";

  /**
   * sdklog is the release host for URL_LOG_PORT, and mcharge is the release host for
   * URL_ALIPAY_NOTIFY.
   */
  private static String sdklog;
  private static String mcharge;
  private static final String TAG = BaseApiRequestUrl.class.getSimpleName();

  static {
    serverUrl.put(URL_LOGIN, "/v3/login"); //用户登录
    serverUrl.put(URL_REGISTER, "/v3/register"); //用户注册
    serverUrl.put(URL_SEND_MSG, "/v3/sendSmsCaptcha"); //发送短信验证码
    serverUrl.put(URL_RESET_PASSWORD, "/v3/changePassword"); //修改密码
    serverUrl.put(URL_BINDING_PASSPORT, "/v3/bindPassport"); //绑定或切换通行证
    serverUrl.put(URL_BINDING_PHONE, "/v3/bindPhone"); //绑定账号手机号
    serverUrl.put(URL_HAS_BINDING_PHONE, "/v3/hasBindPhone"); //查询账号是否绑定手机号
    // Shares its path with URL_LOGIN, so both keys resolve to the same URL.
    serverUrl.put(URL_REGIST_EREXP_PLAYER, "/v3/login"); //登录或注册（手机、邮箱、第三方、设备）
    serverUrl.put(URL_IS_EXIST_PASSPORT, "/v3/passport"); //检查指定通行证是否存在
    serverUrl.put(URL_ORDER_ADDR, "/v3/createOrder"); //创建订单
    serverUrl.put(URL_ORDER_ADDR_SCANWX, "/v3/createWxQrCode"); //创建微信扫码支付订单
    serverUrl.put(URL_NOTIC_ADDR, "/v3/rechargeNotice"); //服务端充值回调通知
    serverUrl.put(URL_ALIPAY_NOTIFY, "/mcharge2/callback/async/wap/alipayMinimalism.json"); //支付宝支付
    serverUrl.put(URL_GET_CONFIG, "/v3/config"); //变量配置
    serverUrl.put(URL_LOG_PORT, "/v3/sdk/stat/report"); //打log
    serverUrl.put(URL_TOKEN_LOGIN, "/v3/loginByToken"); //通过token登录
    serverUrl.put(URL_GET_CAPTCHA, "/v3/captcha"); //获取验证码
    serverUrl.put(URL_RES_UPDATE, "/v3/resLastUpdate"); //资源更新
    serverUrl.put(URL_THIRD_LOGIN, "/v3/thirdPartyLogin"); //第三方登录
    serverUrl.put(URL_GET_AD, "/v3/getAd"); //获取广告
    serverUrl.put(URL_UPLOAD_GAME_INFO, "/sdk/jinshan/uploadGameInfo"); //游戏信息上报
    serverUrl.put(URL_SEND_VERIFY_EMAIL, "/v3/sendEmailCaptcha"); //发送邮件验证码
    serverUrl.put(URL_FORGET_PASSWORD, "/v3/forgotPassword"); //找回密码
    // Same path as URL_SEND_VERIFY_EMAIL.
    serverUrl.put(URL_SEND_EMAIL, "/v3/sendEmailCaptcha"); //发送邮件
    serverUrl.put(URL_ACCOUNT_Authentication, "/v3/registerIdCard"); //防沉迷账号注册
    serverUrl.put(URL_REALNAME_INFO, "/v3/antiAddiction"); //防沉迷查询
    serverUrl.put(URL_GET_USERINFO, "/v3/reapAccountInfo"); //获取用户信息
    serverUrl.put(URL_ONECLICK_LOGIN, "/v3/oneClickLogin"); //一键登录
    serverUrl.put(URL_CREATE_ONECARTOON_ORDER, "/v3/createOneCardOrder"); //创建一键漫画订单
    serverUrl.put(URL_ONECARTOON_PAY, "/v3/oneCardQuery"); //查询一键漫画支付
    serverUrl.put(URL_UPDATE_CAPTCHA, "/v3/updateCaptcha"); //更新验证码
    serverUrl.put(URL_GET_SMS_LOGIN_CAPTCHA, "/v3/loginCaptcha");// 获取短息验证码
    serverUrl.put(URL_LOGIN_BY_SMS_CAPTCHA, "/v3/loginBySms");// 验证码登录
    serverUrl.put(URL_ORDER_ADDR_SCAN, "/v3/createQrCode");//创建扫码支付订单

    // The hosts are read once, when the class initializes. A later change to the meta-data value
    // is not picked up by this class.
    String host = getProductHost();

    // optString returns an empty string for a missing key, so an absent host becomes "" rather
    // than null. If the text is not valid JSON, the stack trace is printed and all four fields
    // keep their default null.
    try {
      JSONObject object = new JSONObject(host);
      sdkserver = object.optString("sdkserver");
      sdkserver2 = object.optString("sdkserver2");
      sdklog = object.optString("sdklog");
      mcharge = object.optString("mcharge");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the raw meta-data string; it is parsed only in the static block.
   */
  public static String getProductHost() {
    String host = AndroidUtil.getMetaData(META_URL);
    return host;
  }

  /**
   * Example: in a release build, URL_GET_CONFIG gives sdkserver followed by /v3/config. In a debug
   * build the same key gives TEST_HOST or XOYO_TEST_HOST followed by /v3/config. The switch
   * unboxes the Integer, so a null key throws NullPointerException.
   */
  public static String getURL(Integer key) {
    String HOST = "";

    switch (key) {
      case BaseApiRequestUrl.URL_ALIPAY_NOTIFY:
        HOST = Session.isDebug() ? MCHARGE_TEST_HOST : mcharge;
        break;

      case BaseApiRequestUrl.URL_LOG_PORT:
        HOST = Session.isDebug() ? LOG_TEST_HOST : sdklog;
        break;

      default:
        KLog.debug(TAG, "getURL", "the Session.isDebug() is " + Session.isDebug());
        if (Session.isDebug()) {
          // Only a channel UI equal to the one constant compared here uses TEST_HOST; every other
          // value falls back to XOYO_TEST_HOST.
          if (KingSoftConfig.getChannelUI() == KingSoftConfig.CHANNEL_KINGSOFT) {
            HOST = TEST_HOST;
          } else {
            HOST = XOYO_TEST_HOST;
          }
        } else {
          HOST = sdkserver;
        }
    }

    return HOST + serverUrl.get(key);
  }

  /**
   * Makes the same host choice as the default branch of getURL, without a path, so the log and
   * payment-callback hosts are never returned here.
   */
  public static String getBaseURL() {
    String baseUrl = "";
    if (Session.isDebug()) {
      if (KingSoftConfig.getChannelUI() == KingSoftConfig.CHANNEL_KINGSOFT) {
        baseUrl = TEST_HOST;
      } else {
        baseUrl = XOYO_TEST_HOST;
      }
    } else {
      baseUrl = sdkserver;
    }

    return baseUrl;
  }

  /**
   * Returns sdkserver whatever Session.isDebug() says, unlike getBaseURL.
   */
  public static String getDefaultServer() {
    return sdkserver;

  }

  /**
   * The parsed backup host; HostUtils.isUseBackupServer compares request hosts against it.
   */
  public static String getBackupServer() {
    return sdkserver2;
  }
}
