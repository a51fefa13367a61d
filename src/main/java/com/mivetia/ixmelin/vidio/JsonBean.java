package com.mivetia.ixmelin.vidio;

/**
 * 文件上传的返回（和图片上传同一个回答）：Value 是上传后文件的地址
 */
public class JsonBean {
    private String Value;

    public String getValue() {
        return Value;
    }
}
