package com.mivetia.ixmelin.http;

/**
 * 服务器地址与公共参数
 */
public class BaseURL {
    /** 账号接口：POST t=操作, data=请求JSON, pt=android, ver=版本号 */
    public static final String APP_URL = "https://api.account.example/YYAccount/Android/Action";
    /** 战绩接口 */
    public static final String APP_RECORD_URL = "http://record.example/webapi/";
    /** 战绩角色查询 */
    public static final String APP_CHARID = "http://record.example/webapi/Request/Record_CharId?";

    public static final int BUSINESSID = 11;
    public static final String BUSINESSKEY = "ff";

    public static final String OUTTIME = "网络连接超时,请稍后重试";
    public static final String ABNORMAL = "网络异常,请检查网络设置";
}
