/*
 * Entry point for a payment request. pay fills in a missing passport ID and stores the request
 * with PayRequest.setPayRequest. It then reports the payment start with the game and XG trade
 * numbers, and finally opens the payment UI through KingSoftPayment.
 */
package com.telvora.sdkview.module.pay;

import android.content.Context;
import android.text.TextUtils;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.SdkPreference;

public class PayCommander {

	private static PayCommander ksPayCommander;

	public PayCommander() {
	}

	public static PayCommander getInstance() {
		if (ksPayCommander == null) {
			ksPayCommander = new PayCommander();
		}
		return ksPayCommander;
	}

	/**
	 * 对外提供pay接口
	 *
	 */
	public void pay(Context context, PayRequest mPayRequest) {
		// A passport ID that is already set is kept. An empty one falls back first to the
		// logged-in account's uid, then to the uid saved in SdkPreference. mPayRequest must not be
		// null.
		if (TextUtils.isEmpty(mPayRequest.getPassportId())) {
			if (!TextUtils.isEmpty(KingSoftAccountData.getInstance().getUid())) {
				mPayRequest.setPassportId(KingSoftAccountData.getInstance().getUid());
			} else {
				mPayRequest.setPassportId(SdkPreference.getUid());
			}
		}

		// Stored after the passport ID is filled, so the stored request carries it.
		PayRequest.setPayRequest(mPayRequest);

		KSReporter.getInstance().ksPayBegin(mPayRequest.getGameTradeNo(),mPayRequest.getXgTradeNo());

		KingSoftPayment.getInstance().pay(context);

	}

}
