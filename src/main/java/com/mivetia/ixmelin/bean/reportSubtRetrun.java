package com.mivetia.ixmelin.bean;

/**
 * 提交问题的返回
 */
public class reportSubtRetrun {
    private int code = -101;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
