/*
 * Wraps the deposit log response in a nested DataBean whose Info list holds QueryDepositLogsInfo
 * entries; it has no status code field.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 充值记录的返回
 */
public class QueryDepositLogsReturn {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 充值记录
     */
    public static class DataBean {
        /**
         * Null until setInfo runs.
         */
        private List<QueryDepositLogsInfo> Info;

        public List<QueryDepositLogsInfo> getInfo() {
            return Info;
        }

        public void setInfo(List<QueryDepositLogsInfo> info) {
            Info = info;
        }
    }
}
