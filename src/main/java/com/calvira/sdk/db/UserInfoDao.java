/*
 * Keeps saved accounts in a local SQLite table through a private SQLiteOpenHelper, which creates
 * the table the first time the database is opened. insert writes a whole UserInfo with replace,
 * and both readers sort by _id descending, so the newest row comes first. Both readers turn rows
 * into objects through read, which depends on the column order in COLUMNS. The database opens
 * lazily on the first getWritableDatabase and stays open until closeDataBase.
 */
package com.calvira.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvira.sdk.entity.UserInfo;

import java.util.ArrayList;

/**
 * Accounts that have logged in on this device, one row per loginName. The row stored last is the
 * latest login: insert replaces an existing row of the same loginName with a new one, which gets
 * the highest _id.
 */
public class UserInfoDao {

    private static final String DB_NAME = "calvira_user.db";
    /**
     * Changing it runs onUpgrade on existing databases; the table is created only in onCreate, on
     * a fresh database.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "user_info";

    private static final String ID = "_id";
    private static final String LOGIN_NAME = "loginName";
    private static final String LOGIN_PWD = "loginPwd";
    private static final String TOKEN = "token";
    private static final String GAME_ID = "gameId";
    private static final String GAME_NAME = "gameName";
    private static final String LAST_LOGIN_TIME = "lastLoginTime";
    private static final String USER_NO = "userNo";
    private static final String AVATAR = "avatar";
    private static final String BIND_MOBILE_NO = "bindMobileNo";

    /**
     * read takes fields by index 0 to 8 in this order, so adding or reordering a column needs the
     * same change there; _id is not selected and is used only for sorting.
     */
    private static final String[] COLUMNS = {LOGIN_NAME, LOGIN_PWD, TOKEN, GAME_ID, GAME_NAME,
            LAST_LOGIN_TIME, USER_NO, AVATAR, BIND_MOBILE_NO};

    private final DBHelper mHelper;

    public UserInfoDao(Context context) {
        // The application context outlives any Activity that was passed in, so the helper holds no
        // reference to one.
        mHelper = new DBHelper(context.getApplicationContext());
    }

    /** 保存账号；同名账号被替换，并成为最近一次登录的账号 */
    public long insert(UserInfo userInfo) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LOGIN_NAME, userInfo.getLoginName());
        values.put(LOGIN_PWD, userInfo.getLoginPwd());
        values.put(TOKEN, userInfo.getToken());
        values.put(GAME_ID, userInfo.getGameId());
        values.put(GAME_NAME, userInfo.getGameName());
        values.put(LAST_LOGIN_TIME, userInfo.getLastLoginTime());
        values.put(USER_NO, userInfo.getUserNo());
        values.put(AVATAR, userInfo.getAvatar());
        values.put(BIND_MOBILE_NO, userInfo.getBindMobileNo());
        // replace is INSERT OR REPLACE: a row with the same UNIQUE loginName is deleted and a new
        // one is inserted, which under AUTOINCREMENT gets a higher _id. It returns the new row id,
        // or -1 on error. A null loginName never conflicts under UNIQUE, so each such insert adds
        // another row.
        return db.replace(TABLE, null, values);
    }

    /** 所有账号，最近登录的在前 */
    public ArrayList<UserInfo> getUserInfoList() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ArrayList<UserInfo> list = new ArrayList<UserInfo>();
        // Example: saving a gives _id 1 and b gives 2; saving a again deletes row 1 and inserts 3,
        // so the list reads a, b.
        Cursor cursor = db.query(TABLE, COLUMNS, null, null, null, null, ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 最近一次保存的账号，没有时返回 null */
    public UserInfo getLastLoginUserInfo() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Limit "1" keeps only the row with the highest _id; on an empty table the cursor has no
        // row and the method returns null.
        Cursor cursor = db.query(TABLE, COLUMNS, null, null, null, null, ID + " DESC", "1");
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public void closeDataBase() {
        // A later insert or read reopens the database through getWritableDatabase.
        mHelper.close();
    }

    private static UserInfo read(Cursor cursor) {
        UserInfo userInfo = new UserInfo();
        userInfo.setLoginName(cursor.getString(0));
        userInfo.setLoginPwd(cursor.getString(1));
        userInfo.setToken(cursor.getString(2));
        userInfo.setGameId(cursor.getString(3));
        userInfo.setGameName(cursor.getString(4));
        userInfo.setLastLoginTime(cursor.getString(5));
        userInfo.setUserNo(cursor.getString(6));
        userInfo.setAvatar(cursor.getString(7));
        userInfo.setBindMobileNo(cursor.getString(8));
        return userInfo;
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + LOGIN_NAME + " TEXT UNIQUE, "
                    + LOGIN_PWD + " TEXT, "
                    + TOKEN + " TEXT, "
                    + GAME_ID + " TEXT, "
                    + GAME_NAME + " TEXT, "
                    + LAST_LOGIN_TIME + " TEXT, "
                    + USER_NO + " TEXT, "
                    + AVATAR + " TEXT, "
                    + BIND_MOBILE_NO + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
