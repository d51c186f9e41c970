/*
 * Keeps SDK state in one private SharedPreferences file named "userdata", opened lazily from
 * DialogManager's context, plus a few static fields held only in memory. Each accessor calls
 * init() while the handle is null. Most getters then return "", false or 0 if no context was
 * available yet. Setters write one key and commit synchronously. The unique id is created on first
 * read if absent, the system config is stored Base64-encoded, and the anti-addiction timestamp is
 * keyed per passport id.
 */
package com.telvora.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class SdkPreference {
    private static final String CLASS_NAME = "SdkPreference";

    /**
     * Shared handle that stays null until init() runs with a non-null DialogManager context;
     * getters that check for null return defaults until then.
     */
    private static SharedPreferences _sdkPref = null;
	private static final String PREF_KINGSOFT_SDK_NAME = "userdata";

	/**
	 * These quick-login and switch fields are plain statics, never written to preferences, so they
	 * reset whenever the process restarts.
	 */
	private static boolean isIsQuickLogin = false;
	private static String quickLoginAccount;
	private static boolean isSwitchOtherAccount = false;


	private static final String UNIQUEID = "uniqueId";
	private static final String UID = "uid";
	private static final String AUTHTOKEN = "authToken";
	private static final String THIRDTOKEN = "thirdToken";
	private static final String USER_LANGUAGE = "userLanguage";
	private static final String ACCOUNT_HISTORY = "accountHistory";
	/**
	 * Key text as stored on devices; changing the spelling would orphan values already saved under
	 * it.
	 */
	private static final String FRISTINSTALL = "fristInstall";
	private static final String SYSTEMCONFIG = "systemConfig";
	private static final String AUTOLOGIN = "autologin";
	private static final String THIRD_TYPE = "thirdType";
	private static final String LOGIN_NAME = "name";
	private static final String LOGIN_PWD = "pwd";
	private static final String ACCOUNT_TYPE = "accountType";
	private static final String APPID = "appId";
	private static final String APPKEY = "appKey";
	private static final String IDENTIFIER = "identifier";
	private static final String AGREE_TERM = "agreeTerm";
	private static final String ONECLICKLOGINAPPID = "oneClickLoginAppId";
	private static final String ONECLICKLOGINAPPKEY = "oneClickLoginAppKey";
	private static final String ONSUCCESSPASSPORT = "onSuccessPassport";
	private static final String SHOW_ANTI_ADDICTION_TIME = "showAntiAddictionTime";

	/**
	 * synchronized, and the null check is repeated inside, so concurrent first callers open the
	 * preferences only once; if the context is still null the handle stays null and a later call
	 * tries again.
	 */
	private static synchronized void init(){
		if(_sdkPref == null) {
			if(DialogManager.getContext() != null) {
				_sdkPref = DialogManager.getContext().getSharedPreferences(PREF_KINGSOFT_SDK_NAME, Context.MODE_PRIVATE);
			}
		}
	}

	/**
	 * Does not call init(), so it returns null until some other accessor has opened the
	 * preferences; callers must null-check the editor.
	 */
	public static SharedPreferences.Editor getEditor() {
		if(_sdkPref == null) {
			return null;
		}
		return _sdkPref.edit();
	}

	/**
	 * Always replaces the stored id with a fresh random UUID, whereas getUniqueId only generates
	 * one when none is stored.
	 */
	public static void setNewUniquerId(){
		if(_sdkPref == null){
			init();
		}

		String value = UUID.randomUUID().toString();
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(UNIQUEID, value);
		// commit() writes synchronously and blocks the calling thread until the write finishes,
		// then reports success as a boolean that is ignored here.
		editor.commit();
	}

	public static void setUniquerId(String value){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(UNIQUEID, value);
		editor.commit();
	}
	public static void clearToken(){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.remove(AUTHTOKEN);
		editor.commit();
	}
	/**
	 * Gives a stable per-install id: the first call on an empty store generates and saves a UUID,
	 * and later calls return that same value until setNewUniquerId or setUniquerId changes it.
	 */
	public static String getUniqueId(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		String uniqueId = _sdkPref.getString( UNIQUEID, "");
		// isEmpty treats a missing key and a stored "" alike, so after setUniquerId("") the next
		// read generates and saves a new UUID.
		if(TextUtils.isEmpty(uniqueId)) {
			uniqueId = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = _sdkPref.edit();
			editor.putString(UNIQUEID, uniqueId);
			editor.commit();
		}
		return uniqueId;
	}

	public static void setUid(String value){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(UID, value);
		editor.commit();
	}

	public static String getUid(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		return _sdkPref.getString( UID, "");
	}



	public static void setAuthToken(String value){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(AUTHTOKEN, value);
		editor.commit();
	}

	public static String getAuthToken(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		return _sdkPref.getString( AUTHTOKEN, "");
	}

	public static void setThirdToken(String value){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(THIRDTOKEN, value);
		editor.commit();
	}

	public static String getThirdToken(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		return _sdkPref.getString( THIRDTOKEN, "");
	}

	public static void setUserLanguage(String value){
        if(_sdkPref == null){
        	init();
        }
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(USER_LANGUAGE, value);
		editor.commit();
	}

	public static String getUserLanguage(){
        if(_sdkPref == null){
        	init();
        }
        if(_sdkPref == null){
            return  "";
        }
        return  _sdkPref.getString(USER_LANGUAGE, "");
	}


	public static void setAccountHistory(String value){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(ACCOUNT_HISTORY, value);
		editor.commit();
	}

	public static String getAccountHistory(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		return _sdkPref.getString(ACCOUNT_HISTORY, "");
	}

	/**
	 * The stored value is only a marker; hasFristInstall tests whether the key is present and
	 * never reads the boolean.
	 */
	public static void setFristInstall(){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putBoolean(FRISTINSTALL, true);
		editor.commit();
	}

	/**
	 * Returns true once setFristInstall has run on this install, regardless of the stored value.
	 */
	public static boolean hasFristInstall(){
		if(_sdkPref == null){
			init();
		}
		return _sdkPref.contains(FRISTINSTALL);
	}
	public static void setSystemConfig(String value){
		if(_sdkPref == null){
			init();
		}
		// 将字符串转换为Base64编码
		String encodedString = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
		// getBytes uses the platform default charset, which is UTF-8 on Android, matching the
		// UTF-8 decode in getSystemConfig so the text round-trips unchanged.
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(SYSTEMCONFIG, encodedString);
		editor.commit();
	}
	public static String getSystemConfig(){
		if(_sdkPref == null){
			init();
		}
		// With nothing stored, "" decodes to an empty byte array and the method returns "".
		String decodedString = _sdkPref.getString( SYSTEMCONFIG, "");
		// 将Base64编码的字符串转换回原始字符串
		byte[] decodedBytes = Base64.decode(decodedString, Base64.DEFAULT);
		// 将字节数组转换回字符串
		try {
			decodedString = new String(decodedBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run; if it did, the still-encoded stored text would be returned.
			e.printStackTrace();
		}
		return decodedString;
	}
	public static void setAutoLogin(boolean autoLogin){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putBoolean(AUTOLOGIN, autoLogin);
		editor.commit();
	}
	public static boolean getAutoLogin(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return false;
		}
		return  _sdkPref.getBoolean(AUTOLOGIN, false);
	}
	public static void setThirdType(String type){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(THIRD_TYPE, type);
		editor.commit();
	}
	public static String getThirdType(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return  "";
		}
		return  _sdkPref.getString(THIRD_TYPE, "");
	}

	/**
	 * Quick-login state is read and written directly on the static fields, with no preference
	 * access and no init() call.
	 */
	public static boolean isQuickLogin() {
		return isIsQuickLogin;
	}

	public static void setIsQuickLogin(boolean isIsQuickLogin) {
		SdkPreference.isIsQuickLogin = isIsQuickLogin;
	}

	public static void setQuickLoginAccount(String quickLoginAccount) {
		SdkPreference.quickLoginAccount = quickLoginAccount;
	}

	public static String getQuickLoginAccount() {
		return quickLoginAccount;
	}

	public static void setAppId(String value){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(APPID, value);
		editor.commit();
	}

	public static String getAppId(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		return _sdkPref.getString( APPID, "");
	}

	public static void setAppKey(String value){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(APPKEY, value);
		editor.commit();
	}

	public static String getAppkey(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		return _sdkPref.getString(APPKEY, "");
	}


	public static void setOneClickLoginAppId(String value){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(ONECLICKLOGINAPPID, value);
		editor.commit();
	}

	public static String getOneClickLoginAppId(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		return _sdkPref.getString( ONECLICKLOGINAPPID, "");
	}

	public static void setOneClickLoginAppKey(String value){
		if(_sdkPref == null){
			init();
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(ONECLICKLOGINAPPKEY, value);
		editor.commit();
	}

	public static String getOneClickLoginAppKey(){
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		return _sdkPref.getString(ONECLICKLOGINAPPKEY, "");
	}
	public static String getIdentifier() {
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return "";
		}
		return _sdkPref.getString(IDENTIFIER, "");
	}
	/**
	 * The identifier and agree-term setters return silently when the preferences cannot be opened,
	 * so the value is simply not saved.
	 */
	public static void setIdentifier(String identifier) {
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return;
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putString(IDENTIFIER, identifier);
		editor.commit();
	}

	/**
	 * Returns a boxed Boolean: false when the preferences are unavailable or the key was never
	 * set.
	 */
	public static Boolean getAgreeTerm() {
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return false;
		}
		return _sdkPref.getBoolean(AGREE_TERM, false);
	}

	/**
	 * agreeTerm is unboxed when passed to putBoolean, so callers must pass a non-null value.
	 */
	public static void setAgreeTerm(Boolean agreeTerm) {
		if(_sdkPref == null){
			init();
		}
		if(_sdkPref == null) {
			return;
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		editor.putBoolean(AGREE_TERM, agreeTerm);
		editor.commit();
	}

	/**
	 * The key is the fixed prefix plus the current passport id, e.g. passport "123" reads
	 * "showAntiAddictionTime123"; 0 is returned when nothing is recorded for that passport.
	 */
	public static long getLastShowAntiAddictionTime() {
		if (_sdkPref == null) {
			init();
		}
		if (_sdkPref == null) {
			return 0;
		}
		return _sdkPref.getLong(SHOW_ANTI_ADDICTION_TIME + KingSoftAccountData.getInstance().getPassportId(), 0);
	}

	public static void setLastShowAntiAddictionTime() {
		if (_sdkPref == null) {
			init();
		}
		if (_sdkPref == null) {
			return;
		}
		SharedPreferences.Editor editor = _sdkPref.edit();
		// Saves the current wall-clock time in milliseconds under the same per-passport key the
		// getter reads, so each account keeps its own timestamp.
		editor.putLong(SHOW_ANTI_ADDICTION_TIME + KingSoftAccountData.getInstance().getPassportId(), System.currentTimeMillis());
		editor.commit();
	}
}
