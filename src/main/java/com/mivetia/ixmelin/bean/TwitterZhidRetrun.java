package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 置顶推文的返回
 */
public class TwitterZhidRetrun {
    private int Code = -101;
    private List<TwitterTetrunData> TwitterInfos;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<TwitterTetrunData> getTwitterInfos() {
        return TwitterInfos;
    }

    public void setTwitterInfos(List<TwitterTetrunData> twitterInfos) {
        TwitterInfos = twitterInfos;
    }
}
