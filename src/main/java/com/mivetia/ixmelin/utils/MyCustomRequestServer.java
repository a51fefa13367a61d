package com.mivetia.ixmelin.utils;

import android.content.Context;

import com.android.volley.Response;

import java.util.Map;

/**
 * 发表动态、长文、视频、更新日志用的表单请求，与 MyCustomRequest 的表单提交相同
 */
public class MyCustomRequestServer<T> extends MyCustomRequest<T> {

    public MyCustomRequestServer(int method, String url, Response.Listener<T> listener,
                                 Response.ErrorListener errorListener, Class<T> clazz,
                                 Map<String, String> params, Context context) {
        super(method, url, listener, errorListener, clazz, params, context);
    }
}
