package com.mivetia.ixmelin.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 把服务器返回的 JSON 用 Gson 转成 clazz 的请求。
 * GET 的构造方法用于社区接口（参数都在地址里）；带 params 的构造方法把 params 作为表单（UTF-8）提交。
 * 返回体为空时 Listener 收到 null；不是合法 JSON 时走 ErrorListener（ParseError）。
 */
public class MyCustomRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final Map<String, String> params;

    public MyCustomRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
                           Class<T> clazz) {
        this(Method.GET, url, listener, errorListener, clazz, null, null);
    }

    /**
     * context 为发起请求的页面，这里不用
     */
    public MyCustomRequest(int method, String url, Response.Listener<T> listener,
                           Response.ErrorListener errorListener, Class<T> clazz, Map<String, String> params,
                           Context context) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
