/*
 * Holds an ad slot id and its list of ads; it has no status code field.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 广告位配置的返回：id是广告位，data是广告列表（begin、end为yyyy/MM/dd HH:mm:ss）
 */
public class ConfAdverRetrun {
    private long id;
    /**
     * Null until setData is called.
     */
    private List<ConfAdverBean> data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<ConfAdverBean> getData() {
        return data;
    }

    public void setData(List<ConfAdverBean> data) {
        this.data = data;
    }
}
