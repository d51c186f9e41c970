/*
 * Holds the details of one payment order as mutable fields: buyer uid, product, amounts, currency,
 * game role and server, trade number, callback address and extra parameters. An instance is built
 * either by parseJson, which creates a new object and copies values from a JSONObject by key name
 * through JSONUtils, or by the no-argument constructor followed by setters. Getters and setters
 * only store and return values. Nothing here validates a field or relates one amount to another.
 * toString turns the fields into a single bracketed text line.
 */
package com.syverio.client.api.entity;

import com.syverio.client.api.utils.JSONUtils;

import org.json.JSONObject;

public class PayInfo {

	private String uid;
	private String productId;
	private String productName;
	private String productDesc;
	private String productUnit;
	/**
	 * Unit price and total are ints with no stated unit. Nothing in this class multiplies
	 * productUnitPrice by productQuantity or checks totalAmount against them.
	 */
	private int productUnitPrice;
	/**
	 * Starts at 1 because parseJson never reads this key. An object from parseJson or the
	 * constructor therefore reports a quantity of one unless setProductQuantity changes it.
	 */
	private int productQuantity = 1;
	private int totalAmount;
	/**
	 * payAmount is an int, while payQuantity below is kept as a String, so callers must convert
	 * that one themselves.
	 */
	private int payAmount;
	private String currencyName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String roleVipLevel;
	private String serverId;
	private String zoneId;
	private String partyName;
	private String virtualCurrencyBalance;
	private String customInfo;
	private String gameTradeNo;
	private String gameCallbackUrl;// 用作下单，服务端回调使用
	private String additionalParams;
	/**
	 * The explicit false matches the Java default. parseJson overwrites it with whatever
	 * JSONUtils.getBoolean returns.
	 */
	private boolean fromScanQrCode = false;
	private String payQuantity;

	/**
	 * Creates a fresh PayInfo and copies each listed key into the field of the same name.
	 * productUnit, productUnitPrice, productQuantity and totalAmount are not read, so they keep
	 * null, 0, 1 and 0. For example, JSON with productUnitPrice 600 still yields
	 * getProductUnitPrice() == 0. The result for absent keys or a null jobj depends on JSONUtils.
	 */
	public static PayInfo parseJson(JSONObject jobj) {
		PayInfo payInfo = new PayInfo();
		payInfo.uid = JSONUtils.getString(jobj, "uid");
		payInfo.productId = JSONUtils.getString(jobj, "productId");
		payInfo.productName = JSONUtils.getString(jobj, "productName");
		payInfo.productDesc = JSONUtils.getString(jobj, "productDesc");
		// The only numeric key, read with JSONUtils.getInt rather than getString.
		payInfo.payAmount =  JSONUtils.getInt(jobj, "payAmount");
		payInfo.currencyName = JSONUtils.getString(jobj, "currencyName");
		payInfo.roleId = JSONUtils.getString(jobj, "roleId");
		payInfo.roleName = JSONUtils.getString(jobj, "roleName");
		payInfo.roleLevel = JSONUtils.getString(jobj, "roleLevel");
		payInfo.roleVipLevel = JSONUtils.getString(jobj, "roleVipLevel");
		payInfo.serverId = JSONUtils.getString(jobj, "serverId");
		payInfo.zoneId = JSONUtils.getString(jobj, "zoneId");
		payInfo.partyName = JSONUtils
				.getString(jobj, "partyName");
		payInfo.virtualCurrencyBalance = JSONUtils.getString(jobj,
				"virtualCurrencyBalance");
		payInfo.customInfo = JSONUtils.getString(jobj, "customInfo");
		payInfo.gameTradeNo = JSONUtils.getString(jobj, "gameTradeNo");
		payInfo.gameCallbackUrl = JSONUtils.getString(jobj, "gameCallbackUrl");
		payInfo.additionalParams = JSONUtils.getString(jobj, "additionalParams");
		payInfo.fromScanQrCode = JSONUtils.getBoolean(jobj, "fromScanQrCode");
		payInfo.payQuantity = JSONUtils.getString(jobj, "payQuantity");
		return payInfo;
	}

	public String getAdditionalParams() {
		return additionalParams;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public String getGameCallbackUrl() {
		return gameCallbackUrl;
	}

	public String getGameTradeNo() {
		return gameTradeNo;
	}

	public String getPartyName() {
		return partyName;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public String getPayQuantity() {
		return payQuantity;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getProductQuantity() {
		return productQuantity;
	}

	public String getProductUnit() {
		return productUnit;
	}

	public int getProductUnitPrice() {
		return productUnitPrice;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleVipLevel() {
		return roleVipLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public String getUid() {
		return uid;
	}

	public String getVirtualCurrencyBalance() {
		return virtualCurrencyBalance;
	}

	public String getZoneId() {
		return zoneId;
	}

	public boolean isFromScanQrCode() {
		return fromScanQrCode;
	}

	public void setAdditionalParams(String additionalParams) {
		this.additionalParams = additionalParams;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setFromScanQrCode(boolean fromScanQrCode) {
		this.fromScanQrCode = fromScanQrCode;
	}

	public void setGameCallbackUrl(String gameCallbackUrl) {
		this.gameCallbackUrl = gameCallbackUrl;
	}

	public void setGameTradeNo(String gameTradeNo) {
		this.gameTradeNo = gameTradeNo;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayQuantity(String payQuantity) {
		this.payQuantity = payQuantity;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Stored as given, so zero or negative quantities are accepted.
	 */
	public void setProductQuantity(int productQuantity) {
		this.productQuantity = productQuantity;
	}

	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}

	/**
	 * Like productUnit, this field is filled only through its setter and never by parseJson.
	 */
	public void setProductUnitPrice(int productUnitPrice) {
		this.productUnitPrice = productUnitPrice;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleVipLevel(String roleVipLevel) {
		this.roleVipLevel = roleVipLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * totalAmount has no JSON source, so this setter is the only way to give it a non-zero value.
	 */
	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVirtualCurrencyBalance(String virtualCurrencyBalance) {
		this.virtualCurrencyBalance = virtualCurrencyBalance;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	@Override
	public String toString() {
		// Builds one bracketed line of name=value pairs joined by commas without spaces. Null
		// fields print as "null" through StringBuilder.append. fromScanQrCode is not included in
		// the output.
		return new StringBuilder("PayInfo [uid=").append(uid).append(",productId=").append(productId)
		.append(",productName=").append(productName)
		.append(",productDesc=").append(productDesc)
		.append(",productUnit=").append(productUnit)
		.append(",productUnitPrice=").append(productUnitPrice)
		.append(",productQuantity=").append(productQuantity)
		.append(",totalAmount=").append(totalAmount)
		.append(",payAmount=").append(payAmount)
		.append(",currencyName=").append(currencyName)
		.append(",roleId=").append(roleId)
		.append(",roleName=").append(roleName)
		.append(",roleLevel=").append(roleLevel)
		.append(",roleVipLevel=").append(roleVipLevel)
		.append(",serverId=").append(serverId)
		.append(",zoneId=").append(zoneId)
		.append(",partyName=").append(partyName)
		.append(",virtualCurrencyBalance=").append(virtualCurrencyBalance)
		.append(",customInfo=").append(customInfo)
		.append(",gameTradeNo=").append(gameTradeNo)
		.append(",gameCallbackUrl=").append(gameCallbackUrl)
		.append(",additionalParams=").append(additionalParams)
		.append(",payQuantity=").append(payQuantity).append("]")
		.toString();
	}
}
