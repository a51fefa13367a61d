/*
 * Holds a user id, a user name, an st string and a separate kitSt string. The no-argument
 * constructor leaves all four at their defaults, the three-argument one fills all but kitSt, and
 * kitSt is set only through setKitSt.
 */
package com.mivetia.ixmelin.bean;

public class LogData {

    private  String kitSt;
    private int userId;
    private  String userName;
    private String st;

    public LogData(){

    }

    /**
     * kitSt is left null here; call setKitSt afterwards when it is needed.
     */
    public LogData( int userId, String userName, String st) {
        this.userId = userId;
        this.userName = userName;
        this.st = st;
    }

    /**
     * Leaves kitSt out and wraps the int userId in quotes, as it does the Strings.
     */
    @Override
    public String toString() {
        return "LogData{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", st='" + st + '\'' +
                '}';
    }

    public String getUserName() {
        return userName;
    }

    public String getKitSt(){
        return kitSt;
    }

    public void setKitSt(String data){
        this.kitSt = data;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
