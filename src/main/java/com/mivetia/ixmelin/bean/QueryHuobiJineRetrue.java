/*
 * Holds the balance query result: a ret status, defaulting to -1, and a nested DataBean carrying
 * the balance.
 */
package com.mivetia.ixmelin.bean;

/**
 * 查询通宝余额的返回
 */
public class QueryHuobiJineRetrue {
    private int ret = -1;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 余额
     */
    public static class DataBean {
        /**
         * A primitive int, so an unset balance reads 0, the same as a real zero balance.
         */
        private int Balance;

        public int getBalance() {
            return Balance;
        }

        public void setBalance(int balance) {
            Balance = balance;
        }
    }
}
