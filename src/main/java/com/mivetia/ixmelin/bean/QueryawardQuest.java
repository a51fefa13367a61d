/*
 * Holds a reward query request made of a config ID and a channel, both ints that read 0 until set,
 * with plain accessors and a toString for logging.
 */
package com.mivetia.ixmelin.bean;

public class QueryawardQuest {
    private int ConfigId;
    private int Channel;

    public int getConfigId() {
        return ConfigId;
    }

    public void setConfigId( int configId ) {
        ConfigId = configId;
    }

    public int getChannel() {
        return Channel;
    }

    public void setChannel( int channel ) {
        Channel = channel;
    }

    @Override
    public String toString() {
        return "QueryawardQuest{" +
                "ConfigId=" + ConfigId +
                ", Channel=" + Channel +
                '}';
    }
}
