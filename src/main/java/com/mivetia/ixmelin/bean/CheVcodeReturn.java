/*
 * Response to the SMS code check. It holds a numeric status that starts at -1, a message, and a
 * nested DataBean.
 */
package com.mivetia.ixmelin.bean;

/**
 * 注册时校验短信验证码的返回，data.code交给设置密码的页面
 */
public class CheVcodeReturn {
    private int code = -1;
    private String msg;
    /**
     * Stays null until set, so callers check it before calling getCode on it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 校验通过后的凭证
     */
    public static class DataBean {
        /**
         * A String, separate from the outer int code. The two hold different values.
         */
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
