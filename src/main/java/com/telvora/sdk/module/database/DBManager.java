/*
 * Stores remembered accounts in the SQLite table that DatabaseHelper defines and answers per-name
 * lookups over it. One lazily built instance opens a writable database at construction and reuses
 * it. Each lookup reads every row through queryTheCursor, newest _id first, and compares names in
 * Java rather than in SQL. The insert, delete and per-name lookup methods catch exceptions and
 * fall back to false, 0 or null, while queryCount and queryQuantityCounts let them reach the
 * caller. queryQuantityCounts also trims the table to the newest fifteen rows.
 */
package com.telvora.sdk.module.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.bean.AccountInfo;

import java.util.ArrayList;

public class  DBManager {
    private static final String TAG = "DBManager";
    /**
     * The field is public and volatile for double-checked locking in getInstance; the volatile
     * write makes the fully built instance visible to other threads.
     */
    public static volatile DBManager dbManager = null;
    private SQLiteDatabase db;
    private final DatabaseHelper helper;
    private Context context;
    // 最大缓存账号个数
    private static final int MAX_CACHE_ACCOUNT_NUM = 15;

    /**
     * 获取DBManager单例对象
     * @param context 上下文
     */
    public static DBManager getInstance(Context context) {
        // The context is read only when the first call builds the instance; later calls ignore
        // their argument.
        if (dbManager == null) {
            synchronized (DBManager.class) {
                if (dbManager == null)
                    dbManager = new DBManager(context);
            }
        }
        return dbManager;
    }
    private DBManager(Context context) {
        // The application context is kept; the helper is built with the application context.
        this.context = context.getApplicationContext();
        // Opening the database writable here creates passport.db and runs DatabaseHelper.onCreate
        // on first use, so construction does disk work.
        helper = new DatabaseHelper(this.context);
        db = helper.getWritableDatabase();

    }
    /**
     * 添加账号到数据库
     */
    public boolean insert(AccountInfo userInfo) {
        // This stays false unless SQLite returns a row id. db.insert reports a failed insert as -1
        // instead of throwing, and thrown errors, such as from a null userInfo, are caught below.
        boolean isInsertSuccess = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("accountName", userInfo.getAccountName());
            cv.put("accountType", userInfo.getAccountType());
            cv.put("token", userInfo.getToken());
            cv.put("hasBindedPhone", userInfo.getHasBindedPhone());
            cv.put("needVerifyIdCard", userInfo.getNeedVerifyIdCard());
            cv.put("forcedVerifyIdCard", userInfo.getForcedVerifyIdCard());
            if (db == null)
                db = helper.getWritableDatabase();
            long insertResult = db.insert(DatabaseHelper.TABLE_NAME, null, cv);
            if (insertResult != -1)
                isInsertSuccess = true;
            Log.d("accountdb", "The value of result is-->" + insertResult);
        } catch (Exception e) {
            Log.d("accountdb", "The e is-->" + e);
        }
        return isInsertSuccess;
    }
    /**
     * 删除数据库一个账号
     */
    public boolean delete(String userName) {
        boolean isDeleteSuccess = false;
        try {
            String[] id = {userName};
            if (db == null)
                db = helper.getWritableDatabase();
            // Removes every row with this exact name, so duplicates go together; the result counts
            // the removed rows, and zero means no match.
            long deleteResult = db.delete(DatabaseHelper.TABLE_NAME, "accountName=?", id);
            Log.d("accountdb", "The delete result is-->" + deleteResult);
            if (deleteResult != 0)
                isDeleteSuccess = true;
        } catch (Exception e) {
            Log.d("accountdb", "The e is-->" + e);
        }
        return isDeleteSuccess;

    }
    /**
     * 通过用户名查询账号登陆类型
     */
    public int getAccountType(String userName){
        // 0 is returned when no row matches, when userName is null, or when the query fails.
        int accountType = 0;
        try {
            Cursor cursor = queryTheCursor();
            while (cursor.moveToNext()) {
                AccountInfo item = new AccountInfo();
                item.set_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ID)));
                item.setAccountName(cursor.getString(cursor.getColumnIndex("accountName")));
                item.setAccountType(cursor.getInt(cursor.getColumnIndex("accountType")));
                // Rows come newest first and each match overwrites the last one, so with
                // duplicates the oldest row wins: rows with _id 7 and 3, both named "a", give row
                // 3's type.
                if(userName.equals(item.accountName)){
                    accountType = item.getAccountType();
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("accountdb", "The e is-->" + e);
        }
        return accountType;
    }
    /**
     * 通过用户名查询是否绑定手机号
     */
    public String hasBindingPhone(String userName){
        // Null when the name is absent or the query fails; as in getAccountType, the oldest
        // matching row decides.
        String hasBinderPhone = null;
        try {
            Cursor cursor = queryTheCursor();
            while (cursor.moveToNext()) {
                AccountInfo item = new AccountInfo();
                item.set_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ID)));
                item.setAccountName(cursor.getString(cursor.getColumnIndex("accountName")));
                item.setHasBindedPhone(cursor.getString(cursor.getColumnIndex("hasBindedPhone")));
                if(userName.equals(item.accountName)){
                    hasBinderPhone = item.hasBindedPhone;
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("accountdb", "The e is-->" + e);
        }
        return hasBinderPhone;
    }

    /**
     * 判断是否实名
     */
    public String needVerifyIdCard(String userName){
        // Same scan as hasBindingPhone, over needVerifyIdCard, with null when nothing matches.
        String needVerifyIdCard = null;
        try {
            Cursor cursor = queryTheCursor();
            while (cursor.moveToNext()) {
                AccountInfo item = new AccountInfo();
                item.set_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ID)));
                item.setAccountName(cursor.getString(cursor.getColumnIndex("accountName")));
                item.setNeedVerifyIdCard(cursor.getString(cursor.getColumnIndex("needVerifyIdCard")));
                if(userName.equals(item.accountName)){
                    needVerifyIdCard = item.needVerifyIdCard;
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("accountdb", "The e is-->" + e);
        }
        return needVerifyIdCard;
    }
    /**
     * 通过用户名获取用户的token字段
     */
    public String getToken(String userName) {
        // Failures go to KLog.i rather than Log.d, so they reach the SDK log callback; a missing
        // name yields null.
        String token = null;
        try {
            Cursor cursor = queryTheCursor();
            while (cursor.moveToNext()) {
                AccountInfo item = new AccountInfo();
                item.set_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ID)));
                item.setToken(cursor.getString(cursor.getColumnIndex("token")));
                item.setAccountName(cursor.getString(cursor.getColumnIndex("accountName")));
                item.setAccountType(cursor.getInt(cursor.getColumnIndex("accountType")));
                if(userName.equals(item.getAccountName())){
                    token = item.getToken();
                }
            }
            cursor.close();
        } catch (Exception e) {
            KLog.i("The getToken e is-->"+e);
        }
        return token;
    }

    /**
     * 获取全部账号
     */
    public Cursor queryTheCursor() {
        // The caller owns the returned cursor and must close it. SELECT * with no WHERE clause
        // returns every row, highest _id first.
        if (db == null)
            db = helper.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME
                + " order by " + DatabaseHelper.ID + " desc", null);
        return c;
    }

    /**
     * 判断账号是否存在
     */
    public boolean queryCount(String userName) {
        boolean isUserNameExist = false;
        // This is not wrapped in try, so a null userName with any rows present, or a query error,
        // throws to the caller.
        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            AccountInfo item = new AccountInfo();
            item._id = c.getInt(c.getColumnIndex(DatabaseHelper.ID));
            item.accountName = c.getString(c.getColumnIndex("accountName"));
            if(userName.equals(item.accountName)){
                isUserNameExist = true;
            }
        }
        c.close();
        return isUserNameExist;
    }

    /**
     * 返回最多缓存个数的账号，超出的账号从数据库删除
     */
    public ArrayList<AccountInfo> queryQuantityCounts() {
        ArrayList<AccountInfo> infoArrayList = new ArrayList<AccountInfo>();
        Cursor c = queryTheCursor();
        // Keeps the 15 newest rows and deletes the rest by _id. For example, 18 rows return 15
        // and remove the 3 oldest rows. Rows sharing a name with a trimmed row are kept.
        int i = 0;
        while (c.moveToNext()) {
            if (i >= MAX_CACHE_ACCOUNT_NUM) {
                db.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper.ID + "=?",
                        new String[]{String.valueOf(c.getInt(c.getColumnIndex(DatabaseHelper.ID)))});
            } else {
                // Returned items carry only _id, accountName and accountType; token and the phone
                // and ID-card fields stay unset.
                AccountInfo item = new AccountInfo();
                item._id = c.getInt(c.getColumnIndex(DatabaseHelper.ID));
                item.accountName = c.getString(c.getColumnIndex("accountName"));
                item.accountType = c.getInt(c.getColumnIndex("accountType"));
                infoArrayList.add(item);
            }
            i++;
        }
        c.close();
        return infoArrayList;
    }

    public void closeDB() {
        Log.d(TAG, "DBManager --> closeDB");
        // Closes the connection held by the singleton, which affects every user of getInstance.
        db.close();
    }
}
