/*
 * Keeps avatar records keyed by user id in the SQLite table user_handimage_table, each with an
 * avatar id, version and time, and turns them into an avatar path through UserHandUtil.GetPaths.
 * Each method that touches the database builds its own UserIamgeDBHelper on dbName at version 2,
 * opens the database, does one insert, update, delete or query, and closes it, so no connection is
 * held between calls. The queche overloads read the stored row, and dbgetUserHandUurl and
 * addAndupdata combine that read with addData or updata.
 */
package com.mivetia.ixmelin.sqlitedata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivetia.ixmelin.utils.UserHandUtil;

/**
 * 用户头像数据 SQLite数据库
 */

public class UserImageDbUtilts {
    public Context context;
    /**
     * Every helper here is built with this name and version 2, so a schema change needs the
     * version raised in all of these constructor calls together.
     */
    public static final String dbName="com_yygameuser_db";

    public UserImageDbUtilts(Context context){

        this.context=context;
    }
    /**
     * Opens a readable database through the helper and drops it without reading from it or closing
     * it.
     */
    public void grede(){
        UserIamgeDBHelper userIamgeDBHelper=new UserIamgeDBHelper(context,dbName,null,2);
        userIamgeDBHelper.getReadableDatabase();
    }
    //添加数据
    public void addData(int userId,int userAdverId,int version,long time){
        UserIamgeDBHelper userIamgeDBHelper=new UserIamgeDBHelper(context,dbName,null,2);
        SQLiteDatabase db =userIamgeDBHelper.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("id",userId);
        cv.put("user_avatar",userAdverId);
        cv.put("ver",version);
        cv.put("time",time);
        // Inserts without checking for an existing row with this id; dbgetUserHandUurl and
        // addAndupdata call this only after queche has found none.
        db.insert("user_handimage_table",null,cv);
        db.close();
    }
    //修改数据
    public void updata(int userId,int userAdverId,int version,long time){
        UserIamgeDBHelper userIamgeDBHelper=new UserIamgeDBHelper(context,dbName,null,2);
        SQLiteDatabase db =userIamgeDBHelper.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("ver",version);
        cv.put("user_avatar",userAdverId);
        cv.put("time",time);
        // Matches on id alone, so every row with this id gets the new avatar, version and time.
        String whereClause = "id=?";
        String[] whereArgs = { String.valueOf(userId) };
        db.update("user_handimage_table", cv, whereClause,whereArgs);
        db.close();
    }
    //查询数据
    public UserIamgeData queche(int userId,int userAdverId,int version,long time){
        // The three extra arguments are unused; only userId filters the query, so this overload
        // returns the same as queche(int).
        UserIamgeDBHelper userIamgeDBHelper=new UserIamgeDBHelper(context,dbName,null,2);
        SQLiteDatabase db =userIamgeDBHelper.getReadableDatabase();
        // -101 marks no row found for callers; a stored ver of -101 would also be read as missing.
        int lastver=-101;
        int lastadver=-101;
        long lasttime=0;
        Cursor cursor=db.query("user_handimage_table",new String[]{"id","user_avatar","ver","time"},
                "id=?",new String[]{String.valueOf(userId)},null,null,null);
        if(cursor!=null){

            // Each pass overwrites the three values, so when several rows share an id the last row
            // the cursor yields wins, and with no ORDER BY that order is not guaranteed.
            while (cursor.moveToNext()){
                lastver=cursor.getInt(cursor.getColumnIndex("ver"));
                lastadver=cursor.getInt(cursor.getColumnIndex("user_avatar"));
                lasttime=cursor.getLong(cursor.getColumnIndex("time"));

            }
        }
        cursor.close();
        db.close();

        UserIamgeData userIamgeData=new UserIamgeData();
        userIamgeData.setLastver(lastver);
        userIamgeData.setLastadver(lastadver);
        userIamgeData.setLasttime(lasttime);
        return userIamgeData;
    }
    //查询数据
    public UserIamgeData queche(int userId){
        UserIamgeDBHelper userIamgeDBHelper=new UserIamgeDBHelper(context,dbName,null,2);
        SQLiteDatabase db =userIamgeDBHelper.getReadableDatabase();

        int lastver=-101;
        int lastadver=-101;
        long lasttime=0;
        Cursor cursor=db.query("user_handimage_table",new String[]{"id","user_avatar","ver","time"},
                "id=?",new String[]{String.valueOf(userId)},null,null,null);
        if(cursor!=null){

            while (cursor.moveToNext()){
                lastver=cursor.getInt(cursor.getColumnIndex("ver"));
                lastadver=cursor.getInt(cursor.getColumnIndex("user_avatar"));
                lasttime=cursor.getLong(cursor.getColumnIndex("time"));

            }
        }
        cursor.close();
        db.close();

        UserIamgeData userIamgeData=new UserIamgeData();
        userIamgeData.setLastver(lastver);
        userIamgeData.setLastadver(lastadver);
        userIamgeData.setLasttime(lasttime);
        return userIamgeData;
    }

    private class UserIamgeData{
        public int lastver;
        public int lastadver;
        public long lasttime;


        public int getLastver() {
            return lastver;
        }

        public void setLastver(int lastver) {
            this.lastver = lastver;
        }

        public int getLastadver() {
            return lastadver;
        }

        public void setLastadver(int lastadver) {
            this.lastadver = lastadver;
        }

        public long getLasttime() {
            return lasttime;
        }

        public void setLasttime(long lasttime) {
            this.lasttime = lasttime;
        }
    }




    //删除数据
    public void deletData(int userId,int userAdverId,int version,long time){
        UserIamgeDBHelper userIamgeDBHelper=new UserIamgeDBHelper(context,dbName,null,2);
        SQLiteDatabase db =userIamgeDBHelper.getReadableDatabase();
        String whereClauses="id=?";
        String[] whereArgs={String.valueOf(userId)};
        // Removes every row with this id; the other three arguments play no part.
        db.delete("user_handimage_table",whereClauses,whereArgs);
        db.close();
    }

    //查询头像数据。和修改数据
    public String dbgetUserHandUurl(int userId,int userAdverId,int version,long time){
        UserIamgeData userIamgeData=queche(userId,userAdverId,version,time);
        int lastver=userIamgeData.getLastver();
        int lastadver=userIamgeData.getLastadver();
        long lasttime=userIamgeData.getLasttime();
        // Version and time are settled separately: a newer version is written, otherwise the
        // stored version is used; then a newer time writes again, otherwise the stored avatar id
        // is used. Example: stored ver 3, avatar 7, time 100; a call with version 2, avatar 9,
        // time 150 keeps version 3, sees 150 > 100, updates the row to avatar 9, ver 3, time 150,
        // and returns GetPaths(userId, 9, 3).
        if(lastver!=-101){
            if(version>lastver){
                updata(userId,userAdverId,version,time);
            }else{
                version=lastver;
            }
            if(time>lasttime){
                updata(userId,userAdverId,version,time);
            }else{
                userAdverId=lastadver;
            }
        }else{
            // With no stored row, the passed values are inserted and used for the path unchanged.
            addData(userId,userAdverId,version,time);
        }
        return UserHandUtil.GetPaths(userId,userAdverId,version);
    }
    public String dbgetUserHandUurl(int userId){
        // Read only: with no stored row, GetPaths receives -101 for both the avatar id and the
        // version.
        UserIamgeData userIamgeData=queche(userId);
        int lastver=userIamgeData.getLastver();
        int lastadver=userIamgeData.getLastadver();
        userIamgeData.getLasttime();
        return UserHandUtil.GetPaths(userId,lastadver,lastver);
    }

    //查询头像数据，没有则添加，有变化则修改
    public void addAndupdata(int userId,int userAdverId,int version,long time){
        UserIamgeData userIamgeData=queche(userId,userAdverId,version,time);
        int lastver=userIamgeData.getLastver();
        int lastadver=userIamgeData.getLastadver();
        long lasttime=userIamgeData.getLasttime();
        if(lastver==-101){
            addData(userId,userAdverId,version,time);
        }else{
            // Any difference writes the incoming values, even when they are older than the stored
            // ones, unlike dbgetUserHandUurl, which compares version and time.
            if(version!=lastver||userAdverId!=lastadver||time!=lasttime){
                updata(userId,userAdverId,version,time);
            }
        }

    }
}
