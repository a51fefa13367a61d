/*
 * Response holder for a list of SerVerTypesData, plus a code, a message and a separate Ret value.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 问题一级分类数据返回
 */
public class SerVerTypesReturen {

    /**
     * code starts at -101 rather than 0, so an object whose code was never set reports -101.
     */
    private int code = -101;
    private String msg;
    /**
     * Ret and code are set independently, and nothing keeps them in agreement.
     */
    private int Ret;
    private List<SerVerTypesData> data;

    @Override
    public String toString() {
        return "SerVerTypesReturen{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", Ret=" + Ret +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<SerVerTypesData> getData() {
        return data;
    }

    public void setData(List<SerVerTypesData> data) {
        this.data = data;
    }

    public int getRet() {
        return Ret;
    }

    public void setRet(int Ret) {
        this.Ret = Ret;
    }
}
