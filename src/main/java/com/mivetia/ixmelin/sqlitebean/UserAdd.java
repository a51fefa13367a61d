/*
 * LitePal model for one friend request. It holds the other user's id and nickname, the key that
 * tells requests apart, the request time and a second timestamp, a remark, custom client data and
 * a source value. Two flags record whether the request was handled and whether the user is now a
 * friend. The class declares no id field of its own and is used only through its getters and
 * setters.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

public class UserAdd extends DataSupport {


    /**
     * The getter is isChuli() and the setter is setIsChuli(), so the two do not share one naming
     * pattern; check both by hand when renaming the field.
     */
    private boolean isChuli; //是否处理
    private int Myid;
    /**
     * A long, while Myid is an int, so a User_ID value cannot be moved into an int field without a
     * range check.
     */
    private long User_ID; //用户ID
    private String Nick_kName;//用户昵称
    private String Transaction_Key; //加好友标签 用来区分好友请求
    /**
     * Two separate long times are kept, this one and timestamp below; setting one never updates
     * the other.
     */
    private long Time_Transaction_Key; //对方请求时间
    private long timestamp;
    private String Prompt; //备注标签
    private boolean has_added; //该用户，是否已经成为好友
    private String MemoForFriend; //对客户端自定义数据
    private long how_know; //来源


    public boolean isChuli() {
        return isChuli;
    }

    public void setIsChuli(boolean isChuli) {
        this.isChuli = isChuli;
    }

    public int getMyid() {
        return Myid;
    }

    public void setMyid(int myid) {
        Myid = myid;
    }

    public long getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(long user_ID) {
        User_ID = user_ID;
    }

    public String getNick_kName() {
        return Nick_kName;
    }

    public void setNick_kName(String nick_kName) {
        Nick_kName = nick_kName;
    }

    public String getTransaction_Key() {
        return Transaction_Key;
    }

    public void setTransaction_Key(String transaction_Key) {
        Transaction_Key = transaction_Key;
    }

    public long getTime_Transaction_Key() {
        return Time_Transaction_Key;
    }

    public void setTime_Transaction_Key(long time_Transaction_Key) {
        Time_Transaction_Key = time_Transaction_Key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPrompt() {
        return Prompt;
    }

    public void setPrompt(String prompt) {
        Prompt = prompt;
    }

    public boolean isHas_added() {
        return has_added;
    }

    public void setHas_added(boolean has_added) {
        this.has_added = has_added;
    }

    public String getMemoForFriend() {
        return MemoForFriend;
    }

    public void setMemoForFriend(String memoForFriend) {
        MemoForFriend = memoForFriend;
    }

    public long getHow_know() {
        return how_know;
    }

    public void setHow_know(long how_know) {
        this.how_know = how_know;
    }
}
