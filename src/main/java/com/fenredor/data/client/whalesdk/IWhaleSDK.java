/*
 * Declares what a game calls on the SDK: consent and reporting switches, init, destroy and
 * Activity lifecycle calls, one reporting hook per game milestone (init, login, role, payment,
 * items, virtual currency, missions, custom events), shared attributes, and getters for account,
 * role and device data. Every hook returns void, so a caller learns nothing about delivery from
 * the call itself. Only the version, account, role, token, union id and device getters return
 * data.
 */
package com.fenredor.data.client.whalesdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/*
    SDK接口
 */
public interface IWhaleSDK {

    /*
        设置游戏是否统计数据
     */
    void setAllowSend(Context context, boolean allow);

    /**
     * Records the player's consent; hasAgreePrivacyAgreement is the matching read-side call.
     */
    void setAgreePrivacyAgreement(boolean agree);

    boolean hasAgreePrivacyAgreement();

    /*
        初始化SDK
     */
    void init(Context context);

    /**
     * Takes the app id and the channel as arguments, where the one-argument init receives only a
     * Context.
     */
    void init(Context context, String appId, String channel);

    /*
        销毁SDK
     */
    void destroy();

    /*
        ping 指定地址
     */
    void ping(String host);

    /*
        开始环境探测事件
     */
    void onScanStart();

    /*
        环境探测失败事件
     */
    void onScanResultFail(String errCode, String additionalMsg);

    /*
        环境探测成功事件
     */
    void onScanResultSuccess(String pbContext);

    /*
        SDK 初始化开始事件
     */
    void onInitStart();

    /*
        游戏初始化成功事件
     */
    void onInitSuccess(int resultCode, String resultMessage, String extra);

    /*
        游戏初始化失败事件
     */
    void onInitFail(int resultCode, String resultMessage, String extra);

    /**
     * Unlike the reporting hooks, login and logout require an Activity rather than any Context.
     */
    void login(Activity context, String loginType);

    /**
     * Both variants take the same FunCodeInfo type, so the caller marks the kind of code by
     * choosing the method, not by a field in the info.
     */
    void onPublicFunCodeUse(FunCodeInfo funCodeInfo);
    void onPrivateFunCodeUse(FunCodeInfo funCodeInfo);
    /**
     * Announcement hooks carry no payload; a call reports only that the announcement was opened or
     * closed.
     */
    void onCloseAnnouncement();
    void onOpenAnnouncement();

    /*
        获取版本号
     */
    String getVersion();

    void logout(Activity context, String channel);

    /**
     * Both take the Activity whose pause or resume is being reported.
     */
    void onPause(Activity activity);

    void onResume(Activity activity);

    /*
        游戏登陆成功事件
     */
    void onLoginSuccess(int resultCode, String resultMessage);

    /*
        游戏登录失败事件
     */
    void onLoginFail(int resultCode, String resultMessage, String extra);

    /*
        游戏登录取消事件
     */
    void onLoginCancel(int resultCode, String resultMessage);

    /*
        游戏注销完成事件
     */
    void onLogoutFinish(int resultCode, String resultMessage);

    /*
        游戏选区成功事件
     */
    void onAccountLogin(String serverName);

    /**
     * 游戏选区成功事件 - 一区多服
     *
     * @param serverName   区id
     * @param typeOfServer 区服类型
     */
    void onAccountLogin(String serverName, String typeOfServer);

    /**
     * These three progress markers take no arguments, so they report only that the step was
     * reached.
     */
    void onGameLoadResource();

    void onNewUserMission();

    void onGameLoadConfig();

    /*
        游戏登出事件
     */
    void onAccountLogout();

    /*
        游戏账号注册事件
     */
    void onAccountRegister(String accountName, Map accountExtraMap);

    /*
        游戏角色登录事件
     */
    void onRoleLogin(RoleInfo roleInfo);

    /**
     * 角色更新等级
     *
     * @param roleLevel 角色等级
     */
    void onRoleLevelUp(String roleLevel);

    /*
        某一服务区中的角色退出时调用事件
        该方法不用传任何参数
     */
    void onRoleLogout();

    /*
        某一服务区中的新角色创建完成时事件
     */
    void onRoleRegister(RoleInfo roleInfo);

    /*
        游戏充值事件
     */
    void onPay(Activity activity, PayInfo payInfo, String roleName);

    /*
        游戏充值进行中事件
     */
    void onPayProgress(PayInfo payInfo, PayResult sdkPayResult);

    /*
        游戏充值取消事件
     */
    void onPayCancel(PayInfo payInfo, PayResult sdkPayResult);


    /*
        游戏充值失败事件
     */
    void onPayFail(PayInfo payInfo, PayResult sdkPayResult);


    /*
        游戏充值完整流程结束 - 无论有无成功
     */
    void onPayFinish(PayInfo payInfo);

    /*
        推送消息统计
     */
    void onPushMessage(PushInfo pushInfo);

    /*
        其他情况充值事件
     */
    void onPayOthers(PayInfo payInfo, PayResult sdkPayResult);


    /*
        游戏充值完成事件
     */
    void onPaySuccess(PayInfo payInfo, PayResult sdkPayResult);


    /*
       游戏获取物品事件
     */
    void onItemGain(ItemGainInfo itemGainInfo);


    /*
    游戏消耗虚拟货币事件
*/
    void onVirtualCurrencyConsume(VirtualCurrencyConsumeInfo virtualCurrencyConsumeInfo);

    /*
     游戏获取虚拟货币事件
    */
    void onVirtualCurrencyGain(VirtualCurrencyGainInfo virtualCurrencyGainInfo);

    /*
    通过直充方式获得虚拟货币
   */
    void onVirtualCurrencyGainForPurchased(VirtualCurrencyInfo virtualCurrencyInfo);
    /*
        游戏消耗物品事件
     */
    void onItemConsume(ItemConsumeInfo itemConsumeInfo);


    /*
        游戏事件
     */
    void onEvent(String eventLabel, String msg);

    /*
        游戏事件
     */
    void onEventSync(String eventLabel, String msg);

    /*
        游戏Account事件
     */
    void onEvent(EventInfo eventInfo);

    /*
        游戏Account事件
     */
    void onEventSync(EventInfo eventInfo);

    /*
        游戏事件 - 带返回参数上报，参数作为上报数据字段

        @param eventLabel   事件标签，用于聚合事件，如"点击关卡"
        @param eventSubType 事件子类型，自定义，可以为空，用于区分eventLabel
        @param eventValue   事件值，用于聚合事件
        @param extraData    额外数据，用JsonObject存储
    */
    void onEvent(String eventLabel, String eventSubType, int eventValue, JSONObject extraData);

    /*
        游戏事件 - 带返回参数上报，参数作为上报数据字段
        (同步方法)

        @param eventLabel 事件标签，用于聚合事件，如"点击关卡"
        @param msg        自定义，可以为空，用于区分eventLabel
        @param extraData  额外数据，用JsonObject存储
    */
    void onEventSync(String eventLabel, String msg, JSONObject extraData);

    /**
     * 游戏任务 - 任务开始
     */
    void onMissionBegin(MissionInfo missionInfo);

    /**
     * 游戏任务 - 任务成功结束
     */
    void onMissionSuccess(MissionInfo missionInfo);

    /**
     * 游戏任务 - 任务失败结束
     */
    void onMissionFail(MissionInfo missionInfo);

    /**
     * The Bt-prefixed hooks follow one purchase by product id and order id;
     * onBtGameCreateOrderResult takes orderId before productId, while the cancel, fail and other
     * hooks take productId first, so arguments are easy to swap.
     */
    void onBtSelectProduct(String productId);

    /**
     * Price, currency and the order creation result are all strings, so the interface imposes no
     * numeric format on them.
     */
    void onBtGameCreateOrderResult(String orderId, String productId, String price, String currency, String orderCreateResult);

    void onBtGameXgPay(String orderId);

    void onBtPayOrderCancel(String productId, String orderId);

    void onBtPayFail(String productId, String orderId);

    void onBtPayOther(String productId, String orderId);

    /**
     * Common attributes are added by key and value and removed by key alone.
     */
    void addCommonAttribute(String key, String value);

    void removeCommonAttribute(String key);

    /**
     * Getters for the current account and role; unlike the hooks, they return data rather than
     * report an event.
     */
    String getAccountId();

    RoleInfo getRole();

    String getAuthToken();
    String getUnionId();
    String deviceParams();
}
