/*
 * Holds the shared base addresses that the app's network calls start from: one server action
 * endpoint and two record endpoints.
 */
package com.mivetia.ixmelin.Base;

public class HttpBase {
    /** 服务器地址*/
    public static final String SERVER_URL="http://10.0.19.10:8081/test/wap/action?t=";

    /** 记录网站平台信息的URL*/
    public static final String RECORD_URL_PLAT="http://record.example/webapi/api/PlatMapInfo/";

    /** 记录YY用户信息的URL*/
    public static final String RECORD_URL_YYUSER="http://record.example/webapi/api/YYUserInfo/";

}
