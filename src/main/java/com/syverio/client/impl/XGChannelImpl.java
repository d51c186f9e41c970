/*
 * Adapts the generic XGChannel contract to KSGameSdk, plus an optional secondary channel loaded by
 * reflection. onApplicationCreate must run before onCreate, because onCreate hands that secondary
 * channel to the AccountCallback. onCreate reads the platform config and initializes KSGameSdk
 * with the Android or the iOS key pair, chosen by a persisted flag, then reports init success or
 * failure. login can swap the key pair at runtime, rewriting the channel id and plan id in
 * XGConfigInfo and the common attributes, and it persists the choice. Payments create a server
 * order first, then pass a PayRequest to KSGameSdk, with the result handler registered on the
 * shared static globCallback.
 */
package com.syverio.client.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.config.Session;
import com.telvora.sdk.module.bean.UserInfo;
import com.telvora.sdk.module.dataresult.AuthenticationCallback;
import com.telvora.sdk.module.dataresult.UserInfoCallback;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdkview.module.KSGameSdk;
import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.XGErrorCode;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.GetAccountInfoCallback;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.hf.utils.HfHttpUtils;
import com.syverio.hf.utils.IHttpCallback;
import com.telvora.sdk.utils.StringUtil;
import com.syverio.hf.utils.XGConfigInfo;
import com.syverio.hf.utils.LogUtils;
import com.syverio.hf.utils.HfSharePreferenceUtils;
import com.syverio.client.core.entity.CreateOrderResponse;
import com.syverio.client.core.service.OrderCallBack;
import com.syverio.client.core.service.OrderService;
import com.syverio.client.core.service.SearchOrderService;
import com.syverio.client.core.utils.SignUtils;
import com.syverio.client.impl.callback.AccountCallback;
import com.syverio.client.impl.callback.GlobalCallback;
import com.syverio.client.impl.callback.JinshanChannelPayCallback;
import com.syverio.client.impl.callback.KSCallback;
import com.syverio.client.impl.utils.AuthUtils;
import com.syverio.client.impl.utils.DouyinUtils;
import com.syverio.client.inner.XGChannel;

import java.lang.reflect.Method;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道参数配置<br>
 * 使用如下配置
 * <ul>
 * <li>appId:应用ID</li>
 * <li>appKey:应用认证密钥</li>
 * <li>iosAppId:ios化应用ID</li>
 * <li>iosAppKey:ios化应用认证密钥</li>
 * </ul>
 *
 */
public class XGChannelImpl extends XGChannel {
	/**
	 * 渠道参数配置:应用ID
	 */
	public static final String PARAM_APPKID = "appId";
	/**
	 * 渠道参数配置:应用密钥
	 */
	public static final String PARAM_APPKEY = "appKey";
	/**
	 * 渠道参数配置:应用IOS化ID
	 */
	public static final String PARAM_IOS_APPID = "iosAppId";
	/**
	 * 渠道参数配置:应用IOS化密钥
	 */
	public static final String PARAM_IOS_APPKEY = "iosAppKey";

	/**
	 * 渠道参数配置:一键登录应用ID
	 */
	public static final String PARAM_ONE_CLICK_APP_ID = "oneClickAppId";
	/**
	 * 渠道参数配置:一键登录应用密钥
	 */
	public static final String PARAM_ONE_CLICK_APP_KEY = "oneClickAppKey";

	/**
	 * 渠道参数配置:渠道ID
	 */
	private static final String XG_CHANNEL_ID = "XgChannelId";

	/**
	 * 公共属性:渠道标识
	 */
	private static final String CHANNEL = "channel";

	/**
	 * 渠道参数配置:CPS广告渠道标识ID
	 */
	public static final String CPS_CHANNEL_PROPERTY_KEY = "XgAdChannelId";

	/**
	 * Config key whose value is passed as the extra argument to every initSDK call; a literal
	 * "null" string counts as absent, so extra stays null.
	 */
	public static final String EXTRA = "extra";

	/**
	 * Debug mode is on only when this config value is exactly "true"; any other value, including
	 * "TRUE", turns it off.
	 */
	public static final String KEY_DEBUG_MODE = "debugMode";

	public static final String ENABLE_LOGOUT = "EnableLogout";

	/**
	 * 是否开启订单查找功能
	 */
	public static final String ENABLE_SEARCH_ORDER = "EnableSearchOrder";
	/**
	 * 平台参数：android派发渠道ID
	 */
	public static final String ANDROID_CHANNEL_ID = "jinshan";
	/**
	 * 平台参数：ios派发渠道ID
	 */
	public static final String IOS_CHANNEL_ID = "ios_jinshanApple";

	/**
	 * 平台唯一标识信息：游戏标识 ID
	 */
	public static final String XGAPPID = "XgAppId";
	/**
	 * 平台唯一标识信息:PlanId
	 */
	public static final String XGINFO_CONFIG_PLAN_ID_KEY = "XgPlanId";
	/**
	 * 渠道参数配置:IOS化计划ID
	 */
	public static final String IOS_PLANID = "iosPlanId";

	public XGChannelImpl() {
	}

	/**
	 * Shared by all instances and registered with KSCallbackWrapper in onCreate. It holds the
	 * account callback and the pay callback of the latest payment, because each pay call replaces
	 * the previous one.
	 */
	public static GlobalCallback globCallback = new GlobalCallback();

	/** 用户账户状态: 1: 普通用户, 2: 游客 */
	public static int userState = 0;

	/**
	 * Captured in onCreate before the iOS branch can overwrite XgPlanId in the config, so login
	 * can restore the Android plan id when it switches back from iOS.
	 */
	private String androidPlanId;

	/**
	 * Stays null until onCreate runs, so getXGRealNameInfo returns null before init.
	 */
	private AccountCallback accountCallback = null;

	/**
	 * Activity from onCreate; logout during a platform switch, the pay request and the user-info
	 * calls use it rather than their own activity argument.
	 */
	private Activity mActivity;
	/**
	 * Persisted under "syverio_isIosLogin" so the next onCreate initializes with the same key pair
	 * the last login used.
	 */
	private boolean isIosLogin = false;		//是否是苹果账号登录的

	/**
	 * Stays null when the EXTRA config value is missing or the string "null".
	 */
	String extra = null;

	/**
	 * Loads the secondary channel by class name at most once; later calls return early. If the
	 * class is absent or cannot be built, the Throwable is swallowed and the field stays null,
	 * which every caller checks.
	 */
	private void createDouyinPayService() {
		if (douyinDatalinkService != null) {
			return;
		}
		try {
			douyinDatalinkService = (XGChannel)Class.forName("com.syverio.datalink.douyin.XGChannelImpl").newInstance();
		} catch (Throwable e) {
			LogUtils.i("此应用没有开启抖音双通服务");
		}
	}
	/**
	 * Application的onCreate被调用的时候回调该接口 这里做一些Application里面的初始化
	 */
	@Override
	public void onApplicationCreate(Context context) {
		// The secondary channel is created here rather than in onCreate so it exists before
		// onCreate passes it to the AccountCallback.
		super.onApplicationCreate(context);
		createDouyinPayService();
		if (douyinDatalinkService != null) {
			douyinDatalinkService.onApplicationCreate(context);
		}
	}

	/**
	 * UserSdk初始化<br>
	 * 根据上次登录的平台使用对应的appID和appKey初始化SDK
	 */
	@Override
	public void onCreate(final Activity mActivity) {
		LogUtils.d("start to onCreate.");
		// Read first, while the config still holds the Android plan id, because the iOS branch
		// below replaces XgPlanId.
		this.androidPlanId = XGConfigInfo.getValue(XGINFO_CONFIG_PLAN_ID_KEY);

		this.mActivity = mActivity;
		try {
			isIosLogin = HfSharePreferenceUtils.getInstance(mActivity).getBooleanValue("syverio_isIosLogin");
			// 初始化回调
			accountCallback = new AccountCallback(mUserCallBack, mActivity);
			// Receives null if onApplicationCreate did not run or the secondary class could not be
			// loaded.
			accountCallback.setSecondChannel(douyinDatalinkService);

			Session.setDebug("true".equals(XGConfigInfo.getValue(KEY_DEBUG_MODE)) ? true : false);

			globCallback.setAccountCallBack(accountCallback);
			KSCallbackWrapper.getInstance().setKSCallback(globCallback);

			// A missing value also leaves extra null, because "null".equalsIgnoreCase(null) is
			// false and getValue then returns null anyway.
			if (!"null".equalsIgnoreCase(XGConfigInfo.getValue(EXTRA))) {
				extra = XGConfigInfo.getValue(EXTRA);
			}

			// The auth URL, app id, app key and plan id are copied into KSXGConfig before either
			// initSDK call below.
			KSXGConfig.getInstance().setXgAuthUrl(XGConfigInfo.getXGAuthUrl());
			KSXGConfig.getInstance().setXgAppId(XGConfigInfo.getXGAppId());
			KSXGConfig.getInstance().setXgAppKey(XGConfigInfo.getXGAppKey());
			KSXGConfig.getInstance().setXgPlanId(XGConfigInfo.getXGPlanId());

			// Defaults to "false"; parseBoolean treats anything other than a case-insensitive
			// "true" as false.
			boolean isCloudPlay = Boolean.parseBoolean(XGConfigInfo.getValue("isCloudPlay", "false"));
			KSXGConfig.getInstance().setCloudPlay(isCloudPlay);

			// With the persisted iOS flag, init uses the iOS key pair and rewrites the channel id,
			// plan id and common attributes to the iOS values. The Android branch leaves the
			// loaded config as it is.
			if(isIosLogin){
					KSGameSdk.getInstance().initSDK(mActivity, Session.isDebug(), XGConfigInfo.getValue(PARAM_IOS_APPID), XGConfigInfo.getValue(PARAM_IOS_APPKEY), extra, new KSCallback() {
					});
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("XgPlanId", XGConfigInfo.getValue(IOS_PLANID));
				jsonObject.put(XG_CHANNEL_ID, IOS_CHANNEL_ID);
				XGConfigInfo.setChannelId(IOS_CHANNEL_ID);
				XGConfigInfo.setConfigProperties(jsonObject.toString());
				SYVERIO.getInstance().addCommonAttribute("XgPlanId", XGConfigInfo.getValue(IOS_PLANID));
				SYVERIO.getInstance().addCommonAttribute(XG_CHANNEL_ID, IOS_CHANNEL_ID);
				SYVERIO.getInstance().addCommonAttribute(CHANNEL, IOS_CHANNEL_ID);
				if (SDKFactory.getXGQuestionnaire() != null) {
					SDKFactory.getXGQuestionnaire().init();
				}
			}else{
					KSGameSdk.getInstance().initSDK(mActivity, Session.isDebug(), XGConfigInfo.getValue(PARAM_APPKID), XGConfigInfo.getValue(PARAM_APPKEY), extra, new KSCallback() {
						@Override
						public void callback(int i, String s) {

						}
					});
			}

			// One-click login is initialized only when its app id is configured; its key is read
			// without a check.
			if (!StringUtil.isEmpty(XGConfigInfo.getValue(PARAM_ONE_CLICK_APP_ID))) {
				KSGameSdk.getInstance().initOneClickLoginSdk(mActivity, XGConfigInfo.getValue(PARAM_ONE_CLICK_APP_ID), XGConfigInfo.getValue(PARAM_ONE_CLICK_APP_KEY));
			}

			// Success is reported after order search and the Douyin onCreate run. An exception
			// from those reaches the catch and reports onInitFail only.
			if ("true".equals(XGConfigInfo.getValue(ENABLE_SEARCH_ORDER))) {
				SearchOrderService.startSearchOrder(mActivity);
			}

			if (douyinDatalinkService != null) {
				douyinDatalinkService.setUserCallBack(mUserCallBack);
				douyinDatalinkService.onCreate(mActivity);
			}
			mUserCallBack.onInitSuccess(XGErrorCode.SUCCESS, "Succes.", "");
		} catch (Exception e) {
			LogUtils.e("Init failed", e);
			mUserCallBack.onInitFail(1000, "Init failed", null);
		}
	}

	@Override
	public void login(Activity activity, String params) {
		LogUtils.d("start to  login calling...");

		String platform = "";
		try {
			JSONObject json = new JSONObject(params);
			platform = json.getString("platform");
		} catch (JSONException e) {
			LogUtils.w("dont have platform params");
		}

		try {
			// Only an exact, case-insensitive "ios" selects iOS; anything else, including missing
			// or unparsable params, takes the Android branch.
			if (platform.equalsIgnoreCase("ios") || params.equalsIgnoreCase("ios")) {
				if(!isIosLogin){
					KSGameSdk.getInstance().initSDK(activity, Session.isDebug(), XGConfigInfo.getValue(PARAM_IOS_APPID), XGConfigInfo.getValue(PARAM_IOS_APPKEY), extra, new KSCallback());
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("XgPlanId", XGConfigInfo.getValue(IOS_PLANID));
					jsonObject.put(this.XG_CHANNEL_ID, this.IOS_CHANNEL_ID);
					XGConfigInfo.setChannelId(this.IOS_CHANNEL_ID);
					XGConfigInfo.setConfigProperties(jsonObject.toString());
					SYVERIO.getInstance().addCommonAttribute("XgPlanId", XGConfigInfo.getValue(this.IOS_PLANID));
					SYVERIO.getInstance().addCommonAttribute(this.XG_CHANNEL_ID, this.IOS_CHANNEL_ID);
					SYVERIO.getInstance().addCommonAttribute(this.CHANNEL, this.IOS_CHANNEL_ID);
					// The session opened under the other key pair is logged out before login,
					// after the SDK has been re-initialized and the channel config rewritten.
					KSGameSdk.getInstance().logout(mActivity);
					if (SDKFactory.getXGQuestionnaire() != null) {
						SDKFactory.getXGQuestionnaire().init();
					}
				}
				isIosLogin = true;
				KSGameSdk.getInstance().login(activity);
			} else {
				if(isIosLogin){
					KSGameSdk.getInstance().initSDK(activity, Session.isDebug(), XGConfigInfo.getValue(PARAM_APPKID), XGConfigInfo.getValue(PARAM_APPKEY), extra, new KSCallback());
					//刷新渠道号
					JSONObject jsonObject = new JSONObject();
					// Restores the Android plan id captured in onCreate, since the config may
					// still hold the iOS one.
					jsonObject.put("XgPlanId", this.androidPlanId);
					jsonObject.put(this.XG_CHANNEL_ID, this.ANDROID_CHANNEL_ID);
					XGConfigInfo.setChannelId(this.ANDROID_CHANNEL_ID);
					XGConfigInfo.setConfigProperties(jsonObject.toString());
					SYVERIO.getInstance().addCommonAttribute("XgPlanId", this.androidPlanId);
					SYVERIO.getInstance().addCommonAttribute(this.XG_CHANNEL_ID, this.ANDROID_CHANNEL_ID);
					SYVERIO.getInstance().addCommonAttribute(this.CHANNEL, this.ANDROID_CHANNEL_ID);

					KSGameSdk.getInstance().logout(mActivity);
					if (SDKFactory.getXGQuestionnaire() != null) {
						SDKFactory.getXGQuestionnaire().init();
					}
				}
                isIosLogin = false;
				KSGameSdk.getInstance().login(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mUserCallBack.onLoginFail(1100, "登录失败", "");
		}

		// Runs after both the success and the exception path, so the flag set before the exception
		// is what gets stored.
		HfSharePreferenceUtils.getInstance(mActivity).setBooleanValue("syverio_isIosLogin", isIosLogin);

		LogUtils.d("login finish...");
	}

	@Override
	public void switchAccount(Activity activity, String params) {
		KSGameSdk.getInstance().userInfoCenter(activity);
	}

	@Override
	public void logout(Activity activity, String params) {
		// Only "true" asks KSGameSdk to log out. Any other value reports a successful logout
		// finish at once without calling the channel.
		if (params.equalsIgnoreCase("true")) {
			LogUtils.d("start to logout calling");
			KSGameSdk.getInstance().logout(activity);

			LogUtils.d("end in  logout ");

		}else {
			mUserCallBack.onLogoutFinish(XGErrorCode.SUCCESS, "");
		}
	}

	@Override
	public void openUserCenter(Activity activity, String params) {
		KSGameSdk.getInstance().userInfoCenter(activity);
	}

	@Override
	public void getAccountInfo(final GetAccountInfoCallback callback) {
		KSGameSdk.getInstance().GetAccountInfo(new com.telvora.sdk.callback.GetAccountInfoCallback() {
			@Override
			public void getAccountInfoFail(int code, String msg) {
				callback.onGetAccountInfoFail(code, msg);
			}

			@Override
			public void getAccountInfoSuccess(String accoutInfo) {
				callback.onGetAccountInfoSuccess(accoutInfo);
			}
		});
	}

	@Override
	public void bindAccount(Activity activity, String params) {
		super.bindAccount(activity, params);
	}

	@Override
	public void deleteAccount() {
		KSGameSdk.getInstance().deleteAccount();
	}

	/**
	 * 支付<br>
	 * iOS账号登录时不能支付；运行在抖音云端时交给抖音双通服务支付。<br>
	 * <h3>支付步骤</h3>
	 * <ol>
	 * <li>构造支付所需要的请求参数</li>
	 * <li>调用渠道支付请求支付</li>
	 * <li>处理支付结果</li>
	 * </ol>
	 */
	@Override
	public void pay(final Activity activity, PayInfo payParams, final PayCallBack payCallBack) {
		LogUtils.d("enter pay... prepare to craete order...");
		if(isIosLogin){
			Toast.makeText(activity,"请在 iPhone/iPad 设备使用支付功能", Toast.LENGTH_SHORT).show();
			payCallBack.onPayFail(payParams, new PayResult(2000, "iosAccount can not pay ", payParams.getGameTradeNo()));
			return;
		}

		// Cloud delegation needs both a loaded secondary channel and a positive DouyinUtils check;
		// the user callback is handed over first so it can report through it.
		if (douyinDatalinkService != null && DouyinUtils.IsDouyinCloud()) {
			douyinDatalinkService.setUserCallBack(getUserCallBack());
			douyinDatalinkService.pay(activity, payParams, payCallBack);
			return;
		}

		OrderCallBack orderCallBack = new OrderCallBack() {
			@Override
			public void onOrderCreated(final PayInfo orderPayInfo, CreateOrderResponse createOrderResponse) {
				LogUtils.d("create order finished, prepare jinshan's pay method");
				try {
					PayRequest payRequest = new PayRequest();
					//去掉uid中的渠道前缀
					payRequest.setPassportId(orderPayInfo.getUid().replace("pc_jinshan__", "").replace("jinshan__", "").replace("ios_jinshanApple__", ""));//账号
					payRequest.setProductId(orderPayInfo.getProductId());//商品Id
					payRequest.setProductName(orderPayInfo.getProductName());//商品名称
					payRequest.setProductDec(orderPayInfo.getProductDesc());//商品说明
					// Converts the amount from hundredths to whole units, rounding up; for
					// example, 650 becomes 6.5 and then 7.
					payRequest.setPrice((int) Math.ceil(orderPayInfo.getPayAmount() / 100f));//总价格
					payRequest.setAmount(orderPayInfo.getProductQuantity());//数量
					payRequest.setPriceTitle(orderPayInfo.getCurrencyName());//货币名称
					payRequest.setServerId(orderPayInfo.getServerId());
					payRequest.setServerName(orderPayInfo.getServerId());
					payRequest.setRoleId(orderPayInfo.getRoleId());//角色ID
					payRequest.setRoleName(orderPayInfo.getRoleName());//角色名称
					payRequest.setGameTradeNo(orderPayInfo.getGameTradeNo());//游戏订单号
					// The platform trade number is sent both as the trade number and as the
					// pass-through ext value.
					payRequest.setXgTradeNo(createOrderResponse.getData().getTradeNo());//平台订单号
					payRequest.setExt(createOrderResponse.getData().getTradeNo());//透传参数
					payRequest.setZoneId(orderPayInfo.getZoneId());               //区名

					// Registered before KSGameSdk.pay so the channel result reaches this payment's
					// callback; a later payment replaces it.
					globCallback.setChannelPayCallback(new JinshanChannelPayCallback(activity, payCallBack, orderPayInfo, createOrderResponse));
					KSGameSdk.getInstance().pay(mActivity, payRequest);
				} catch (Exception e) {
					LogUtils.e("error in jinshan's pay", e);
					PayResult payResult = new PayResult(2000, "pay failed ", orderPayInfo.getGameTradeNo());
					payCallBack.onPayFail(orderPayInfo, payResult);
				}
			}
		};

		// 下订单
		OrderService.createOrder(activity, XGConfigInfo.getValue(PARAM_APPKID), payParams, orderCallBack, payCallBack);
	}

	@Override
	public String getChannelId() {
		String channelId = XGConfigInfo.getValue(XG_CHANNEL_ID);
		return channelId;
	}

	@Override
	public void onEnterGame(RoleInfo roleInfo) {
		super.onEnterGame(roleInfo);
		KSGameSdk.getInstance().onEnterGame();
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		// Each new intent is passed to AuthUtils.showOAuthDialog after the base class handles it.
		AuthUtils.showOAuthDialog(activity, intent);
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		KSGameSdk.getInstance().OnActivityReStart();
	}

	/** 获取用户状态 */
	@Override
	public int getUserState() {
		if (KSGameSdk.getInstance().getUserAccountType() == 3) {
			return userState = 2;// 游客
		} else {
			return userState = 1;// 普通用户
		}
	}

	@Override
	public boolean isMethodSupported(String methodName) {
		return "getXGRealNameInfo".equals(methodName) || "getXGUserInfo".equals(methodName) || "getCpsChannelId".equals(methodName) || "getCpsPxgkschannel".equals(methodName) ||
				"oneCartoonPay".equals(methodName) || "getXGDeviceId".equals(methodName) || "verifySession".equals(methodName) || "registerIdCard".equals(methodName ) || "getAndroidIosPlatform".equals(methodName) ||
				"IsDouyinCloud".equals(methodName);
	}

	/**
	 * Returns the anti-addiction info from the AccountCallback as a JSON string, or null before
	 * onCreate has created it.
	 */
	public String getXGRealNameInfo() {
		if (accountCallback != null) {
			JSONObject realNameInfo = accountCallback.getAntiInfo();
			LogUtils.e("realNameInfo is:" + realNameInfo.toString());
			return realNameInfo.toString();
		}
		return null;
	}

	/**
	 * The return value "1" comes back at once; the user info arrives later, as code 200 with the
	 * UserInfo serialized by Gson, or as -1 with an empty string.
	 */
	public String getXGUserInfo(Object objects, final XGGenericCallBack callback, final String customInfo) {
		KSGameSdk.getInstance().getUserInfo(mActivity, new UserInfoCallback() {
			@Override
			public void onGetUserInfoFailed() {
				callback.onXGGenericCallBack(-1, customInfo, "");
			}

			@Override
			public void onGetUserInfoSucc(UserInfo userInfo) {
				String str = new Gson().toJson(userInfo);
				LogUtils.i("getXGUserInfo is:" + str);
				callback.onXGGenericCallBack(200, customInfo, str);

			}
		});
		return "1";
	}

	/**
	 * Reports the configured CPS channel id with code 200 even when the value is missing.
	 */
	public String getCpsChannelId(Object objects,XGGenericCallBack callback,String customInfo){
		String channel = XGConfigInfo.getValue(CPS_CHANNEL_PROPERTY_KEY);
		callback.onXGGenericCallBack(200,customInfo,channel);
		return "getCpsChannelId success";
	}

	/**
	 * Same as getCpsChannelId, but reads the "pxgkschannel" config key.
	 */
	public String getCpsPxgkschannel(Object objects,XGGenericCallBack callback,String customInfo){
		String channel = XGConfigInfo.getValue("pxgkschannel");
		callback.onXGGenericCallBack(200,customInfo,channel);
		return "getCpsPxgkschannel success";
	}

	/**
	 * Set only by createDouyinPayService; null means no secondary channel, and onCreate and pay
	 * skip it.
	 */
	private XGChannel douyinDatalinkService = null;

	/**
	 * 获取设备ID
	 */
	public String getXGDeviceId(Object objects,XGGenericCallBack callback,String customInfo){
		// Returns the id directly and also reports it through the callback with code 200.
		String deviceId = XGConfigInfo.getXGDeviceId();
		callback.onXGGenericCallBack(200, customInfo, deviceId);
		return deviceId;
	}

	/**
	 * Always returns "success" at once; the verdict arrives through the callback. A missing
	 * authInfo becomes an empty string, and the value is URL-encoded before it goes into the
	 * query.
	 */
	public String verifySession(String params,final XGGenericCallBack genericCallback,final String customInfo){
		try {
			JSONObject paramsObj = new JSONObject(params);
			String authInfo = paramsObj.optString("authInfo");
			String verifySessionUrl = MessageFormat.format("{0}/account/verify-session/{1}?type=verify-session&authInfo={2}&ts={3}",
					XGConfigInfo.getXGAuthUrl(), XGConfigInfo.getXGAppId(), Uri.encode(authInfo), SignUtils.formatNow());

			HfHttpUtils.executeHttpGet(verifySessionUrl, true, new IHttpCallback() {
				@Override
				public void callback(int httpCode, String data) {
					if (httpCode == 200) {
						try {
							JSONObject jsonObject = new JSONObject(data);
							// On code "0" the response's data object gets a userState field from
							// getUserState, and the whole response is passed on with SUCCESS.
							if("0".equalsIgnoreCase(jsonObject.getString("code"))){
								JSONObject jsonObject_data = jsonObject.getJSONObject("data");
								jsonObject_data.put("userState", XGChannelImpl.this.getUserState());		//添加游客字段
								LogUtils.i("verifySession funtion result : " + jsonObject.toString());
								genericCallback.onXGGenericCallBack(XGErrorCode.SUCCESS, customInfo, jsonObject.toString());
								return;
							}else{
								genericCallback.onXGGenericCallBack(9999, customInfo, data);
								return;
							}
						} catch (JSONException e) {
							LogUtils.e("verifySession fail parseJsonError ", e);
						}
					} else {
						LogUtils.i("verifySession fail httpResponse Code = " + httpCode + " data = " + data);
					}
					// A non-200 status or a body that fails to parse falls through to here and
					// passes the raw body with 9999.
					genericCallback.onXGGenericCallBack(9999, customInfo, data);
				}
			});

		} catch (JSONException e) {
			LogUtils.e("verifySession fail parseParamsJsonError ", e);
			// Invalid params JSON reports 9999 with the parser message, and no request is sent.
			genericCallback.onXGGenericCallBack(9999, customInfo, e.getMessage());
		}

		return "success";
	}

	public String registerIdCard(Object objects,final XGGenericCallBack callback,final String customInfo){
		// Only a successful authentication reports through the callback; failure is not passed on.
		KSGameSdk.getInstance().registerIdCard(mActivity, new AuthenticationCallback() {
			@Override
			public void onAuthenticationFail() {

			}

			@Override
			public void onAuthenticationSuccess() {
				callback.onXGGenericCallBack(XGErrorCode.SUCCESS,customInfo,"Authentication Success");
			}

		});
		return "success";
	}

	/**
	 * 获取安卓还是ios的平台
	 * @param objects
	 * @param callback
	 * @param customInfo
	 * @return
	 */
	public String getAndroidIosPlatform(Object objects,final XGGenericCallBack callback,final String customInfo){
		boolean isIosAppId, isIosAppKey, isIosplanId;
		int resultCode;
		String result = "android";
		isIosAppId = !isNullOrEmpty(XGConfigInfo.getValue(PARAM_IOS_APPID));
		isIosAppKey = !isNullOrEmpty(XGConfigInfo.getValue(PARAM_IOS_APPKEY));
		isIosplanId = !isNullOrEmpty(XGConfigInfo.getValue(IOS_PLANID));
		if(isIosAppId&&isIosAppKey&&isIosplanId){
			result = "android_ios";
			resultCode = XGErrorCode.SUCCESS;
		}else {
			result = "android";
			resultCode = XGErrorCode.SUCCESS;
		}

		callback.onXGGenericCallBack(resultCode,customInfo, result);
		return result;
	}

	/**
	 * 判断值是否为null或者空或者字符串的null，是返回true，不是返回false
	 * @param value  要判断的值
	 * @return 是返回true，不是返回false
     */
	private boolean isNullOrEmpty(String value) {
		// "NULL" in any letter case also counts as empty, matching config values that store the
		// word instead of a real null.
		if (value == null || "".equals(value) || "null".equalsIgnoreCase(value)) return true;
		return false;
	}

	/**
	 * 判断游戏是否在云端运行
	 * @param objects
	 * @param callback
	 * @param customInfo
	 * @return
	 */
	public String IsDouyinCloud(Object objects,final XGGenericCallBack callback,final String customInfo){
		// Any reflection failure, such as the class being absent, leaves "false"; a null return
		// also gives "false", and otherwise the Boolean is returned as lowercase "true" or
		// "false". The callback is never invoked.
		String result = "false";
		try {
			Class clazz = Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
			Method method = clazz.getMethod("isRunningCloud");
			// 静态方法，实例参数传入null
			Boolean iscloud = (Boolean) method.invoke(null);
			LogUtils.d("IsDouyinCloud result =  "+iscloud);
			if(iscloud != null)
				result = iscloud.toString().toLowerCase();
		} catch (Throwable e) {
		}
		return result;
	}

}
