package com.mivetia.ixmelin.vidio;

/**
 * 文件上传的返回：value 是上传后文件的地址
 */
public class JsonBean {
    private String value;

    public String getValue() {
        return value;
    }
}
