/*
 * Two helpers: one reads the saved account names from the local database, and the other starts a
 * token login, first storing an SSO token and account type when the caller says the login comes
 * from SSO.
 */
package com.telvora.sdkview.module.presenter;

import android.content.Context;

import com.telvora.sdk.module.bean.AccountInfo;
import com.telvora.sdk.module.database.DBManager;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdkview.module.view.ITokenLoginView;

import java.util.ArrayList;

public class InformPresenter {

    /**
     * Created lazily by the first doTokenLogin call and reused afterwards.
     */
    private TokenLoginPresenter tokenLoginPresenter;

    public String[] getAccounts(Context context) {
        String[] mAccount = null;
        try {
            ArrayList<AccountInfo> mAccountInfoList = DBManager.getInstance(context).queryQuantityCounts();
            int size = mAccountInfoList.size();
            // An empty table returns null, not an empty array. An error before the array is
            // allocated also returns null; an error during the loop returns the partly filled
            // array.
            if (size < 1) {
                return null;
            }
            mAccount = new String[size];
            for (int i = 0; i < size; i++) {
                mAccount[i] = mAccountInfoList.get(i).accountName;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mAccount;
    }

    public void doTokenLogin(String tokenId, int accountType, boolean isFromSso, ITokenLoginView iTokenLoginView) {
        if (tokenLoginPresenter == null) {
            tokenLoginPresenter = new TokenLoginPresenter();
        }
        // Without isFromSso, tokenId and accountType are ignored and nothing is stored before the
        // login starts.
        if (isFromSso) {
            KingSoftAccountData.getInstance().setAccountType(accountType);
            SdkPreference.setAuthToken(tokenId);
        }
        tokenLoginPresenter.loginByToken(iTokenLoginView);
    }
}
