package com.mivetia.ixmelin.volleyimage;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 上传一张图片的 multipart/form-data 请求（POST）：params 的每一项是一个文本字段，
 * 图片压成 JPEG 放在名为 filePartName 的文件字段里。返回体按字符串交给 Listener。
 */
public class MultipartRequestMy extends Request<String> {

    private static final String BOUNDARY = "----MultipartRequestMy7d4a6d158c9";
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> listener;
    private final String filePartName;
    private final Bitmap bitmap;
    private final Map<String, String> params;

    public MultipartRequestMy(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                              String filePartName, Bitmap bitmap, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.filePartName = filePartName;
        this.bitmap = bitmap;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                write(out, "--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                        + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                        + entry.getValue() + LINE_END);
            }
        }
        write(out, "--" + BOUNDARY + LINE_END
                + "Content-Disposition: form-data; name=\"" + filePartName + "\"; filename=\"image.jpg\"" + LINE_END
                + "Content-Type: image/jpeg" + LINE_END + LINE_END);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        write(out, LINE_END + "--" + BOUNDARY + "--" + LINE_END);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data, StandardCharsets.UTF_8);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
