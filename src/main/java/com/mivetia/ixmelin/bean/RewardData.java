/*
 * Pairs two ints, index and chest, with one ConfigData reference, each reachable through a getter
 * and setter.
 */
package com.mivetia.ixmelin.bean;

public class RewardData {

    private int index;
    private int chest;
    /**
     * Keeps the very ConfigData object passed to setConfigData and starts as null, in which case
     * toString prints configData=null.
     */
    private ConfigData configData;

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "RewardData{" +
                "index=" + index +
                ", chest=" + chest +
                ", configData=" + configData +
                '}';
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getChest() {
        return chest;
    }

    public void setChest(int chest) {
        this.chest = chest;
    }

    public ConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(ConfigData configData) {
        this.configData = configData;
    }
}
