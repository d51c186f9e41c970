package com.fenredor.data.client.message.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages kept in one table of the client's SQLite database, oldest first, until they are
 * deleted. The send and resend stores are two tables of the same database.
 */
public class DBMessageStore {
    private static final int DB_VERSION = 1;

    /** A stored message and its row id. */
    public static final class StoredMessage {
        public final long id;
        public final String message;

        StoredMessage(long id, String message) {
            this.id = id;
            this.message = message;
        }
    }

    private final SQLiteOpenHelper helper;
    private final String table;

    public DBMessageStore(Context context, String dbName, final String table) {
        this.table = table;
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + table
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT NOT NULL, created INTEGER NOT NULL)");
    }

    public synchronized long add(String message) {
        ContentValues values = new ContentValues();
        values.put("message", message);
        values.put("created", System.currentTimeMillis());
        return helper.getWritableDatabase().insert(table, null, values);
    }

    /** The oldest messages, at most limit of them. */
    public synchronized List<StoredMessage> peek(int limit) {
        List<StoredMessage> messages = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(table, new String[] {"_id", "message"},
                null, null, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                messages.add(new StoredMessage(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return messages;
    }

    public synchronized void delete(List<StoredMessage> messages) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (StoredMessage message : messages) {
                db.delete(table, "_id = ?", new String[] {String.valueOf(message.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized int count() {
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table);
    }

    public synchronized void close() {
        helper.close();
    }
}
