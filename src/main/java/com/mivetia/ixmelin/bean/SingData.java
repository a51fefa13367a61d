/*
 * Holds an int Balance, a String Time, a list of LogSing, a list of ConfigData and an int Count,
 * each with a getter and setter.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class SingData {

    /**
     * Prints only Count and Config, leaving out Balance, Time and Logs.
     */
    @Override
    public String toString() {
        return "SingData{" +
                "Count=" + Count +
                ", Config=" + Config +
                '}';
    }

    private int Balance;
    private String Time;
    /**
     * setLogs and setConfig keep the caller's list object itself, so later changes to that list
     * show through getLogs and getConfig. Both fields are null until set.
     */
    private List<LogSing> Logs;
    private List<ConfigData> Config;
    private int Count;

    public int getBalance() {
        return Balance;
    }

    public void setBalance(int Balance) {
        this.Balance = Balance;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public List<LogSing> getLogs() {
        return Logs;
    }

    public void setLogs(List<LogSing> Logs) {
        this.Logs = Logs;
    }

    public List<ConfigData> getConfig() {
        return Config;
    }

    public void setConfig(List<ConfigData> Config) {
        this.Config = Config;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }


}
