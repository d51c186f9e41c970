/*
 * Reports whether any account stored by DBManager, as returned by queryQuantityCounts, has the
 * guest type 3.
 */
package com.telvora.sdk.utils;

import android.content.Context;

import com.telvora.sdk.module.bean.AccountInfo;
import com.telvora.sdk.module.database.DBManager;

import java.util.ArrayList;

public class AccountUtil {
    public static final int ACCOUNT_TYPE_GUEST = 3;

    public static boolean hadGuestAccount(Context context) {
        ArrayList<AccountInfo> accountInfos = DBManager.getInstance(context)
                .queryQuantityCounts();
        for (AccountInfo info : accountInfos) {
            if (info.accountType == ACCOUNT_TYPE_GUEST) {
                // Returns on the first guest match; an empty list gives false.
                return true;
            }
        }

        return false;
    }

}
