/*
 * SQLiteOpenHelper for the avatar table: onCreate builds user_handimage_table with four integer
 * columns, and onUpgrade drops and recreates it, so any version bump discards every cached avatar
 * row.
 */
package com.mivetia.ixmelin.sqlitedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户头像数据表 user_handimage_table：用户ID、头像ID、头像版本、时间
 */
public class UserIamgeDBHelper extends SQLiteOpenHelper {

    public UserIamgeDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key or unique constraint, so the same id can be inserted more than once.
        db.execSQL("create table if not exists user_handimage_table(id integer, user_avatar integer, ver integer, time integer)");
    }

    //旧版本的表直接重建
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists user_handimage_table");
        onCreate(db);
    }
}
