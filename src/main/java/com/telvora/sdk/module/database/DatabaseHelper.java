/*
 * Creates and versions the passport.db SQLite file, which holds one account table.
 * SQLiteOpenHelper calls onCreate when the file is first opened and onUpgrade when
 * DATABASE_VERSION rises above the stored version. The one-argument constructor fixes the name and
 * version; the others pass caller-supplied values straight through.
 */
package com.telvora.sdk.module.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    public static final String ID = "_id";
    public static final String TABLE_NAME = "accounttable";
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "passport.db";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                          DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);

    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(TAG, "DatabaseHelper Constructor");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "DatabaseHelper onCreate");
        // SQLite does not enforce varchar(20) lengths, so longer names or tokens are stored whole.
        // Autoincrement keeps _id rising, so ordering newest first by _id holds.
        db.execSQL("create table " + TABLE_NAME + " ("
                + ID + " integer primary key autoincrement,"
                + "accountName" + " varchar(20),"
                + "accountType" + " integer,"
                + "token" + " varchar(20), "
                + "hasBindedPhone" + " varchar(20),"
                + "needVerifyIdCard" + " varchar(20),"
                + "forcedVerifyIdCard" + " varchar(20)"
                + ")");    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "DatabaseHelper onUpgrade");
        // Dropping and recreating the table discards every stored account whenever the version
        // rises.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.d(TAG, "DatabaseHelper onOpen");
    }

}
