/*
 * Parses one HTTP/1.1 request from a stream into Request. It takes proxy-style absolute targets,
 * paths inside a tunnel and lowercased header names. Query and url-encoded form parameters go into
 * one params map, so a form value overwrites a query value of the same name. It writes a Response
 * with fixed headers and a Content-Length.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 服务器替身的 HTTP 帧：读一个请求（代理形式的绝对地址、CONNECT 之后隧道里的相对地址），写一个回答。
 * 表单和地址里的参数合在 params 里，名字区分大小写。
 */
final class Http {

    private Http() {
    }

    static final class Request {
        String method;
        /** 请求里写的主机名（不带端口） */
        String host;
        int port;
        String path;
        String query = "";
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        final Map<String, String> params = new LinkedHashMap<>();

        String param(String name) {
            return params.get(name);
        }

        long longParam(String name, long otherwise) {
            try {
                return Long.parseLong(params.get(name).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        int intParam(String name, int otherwise) {
            return (int) longParam(name, otherwise);
        }

        String url() {
            return method + " " + host + (port > 0 && port != 80 && port != 443 ? ":" + port : "") + path
                    + (query.isEmpty() ? "" : "?" + query);
        }
    }

    static final class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Response json(String json) {
        return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static Response text(String type, String text) {
        return new Response(200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static Response notFound() {
        return new Response(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 读一个请求；连接上没有更多请求时为 null。defaultHost 是 CONNECT 隧道的主机，隧道里的请求只写路径。
     */
    static Request read(InputStream in, String defaultHost, int defaultPort) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line: " + line);
        }
        Request r = new Request();
        r.method = parts[0].toUpperCase(Locale.ROOT);
        for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        String target = parts[1];
        if ("CONNECT".equals(r.method)) {
            setHost(r, target, 443);
            r.path = "";
            return r;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int start = target.indexOf("//") + 2;
            int slash = target.indexOf('/', start);
            setHost(r, slash < 0 ? target.substring(start) : target.substring(start, slash),
                    target.startsWith("https") ? 443 : 80);
            target = slash < 0 ? "/" : target.substring(slash);
        } else if (r.headers.containsKey("host")) {
            setHost(r, r.headers.get("host"), defaultPort);
        } else {
            r.host = defaultHost;
            r.port = defaultPort;
        }
        int q = target.indexOf('?');
        r.path = decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"));
        if (q >= 0) {
            r.query = target.substring(q + 1);
            addParams(r, r.query);
        }
        r.body = readBody(in, r.headers);
        String type = r.headers.get("content-type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            addParams(r, new String(r.body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void setHost(Request r, String hostPort, int defaultPort) {
        int colon = hostPort.lastIndexOf(':');
        if (colon > 0 && hostPort.indexOf(']') < colon) {
            r.host = hostPort.substring(0, colon);
            r.port = Integer.parseInt(hostPort.substring(colon + 1));
        } else {
            r.host = hostPort;
            r.port = defaultPort;
        }
    }

    private static void addParams(Request r, String encoded) {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            r.params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** 地址里不规范的写法（例如没编码的 { } "）原样保留 */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                copy(in, out, size);
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailer
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, out, Integer.parseInt(headers.get("content-length")));
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out, int size) throws IOException {
        byte[] buf = new byte[8192];
        while (size > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, size));
            if (n < 0) {
                throw new IOException("body cut short");
            }
            out.write(buf, 0, n);
            size -= n;
        }
    }

    /** 一行（CRLF 或 LF 结尾，ISO-8859-1）；流结束时为 null */
    private static String readLine(InputStream in) throws IOException {
        // Each byte becomes one char, which matches ISO-8859-1, so multi-byte UTF-8 in a header
        // line is not decoded here.
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return c < 0 && sb.length() == 0 ? null : sb.toString();
    }

    static void write(OutputStream out, Response response) throws IOException {
        // Any status other than 200, 404 and 502 gets the phrase "Internal Server Error", unlike
        // HTTP, which defines its own phrase for each code (400 is Bad Request).
        String reason = response.status == 200 ? " OK" : response.status == 404 ? " Not Found"
                : response.status == 502 ? " Bad Gateway" : " Internal Server Error";
        String head = "HTTP/1.1 " + response.status + reason + "\r\n"
                + "Content-Type: " + response.type + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Cache-Control: no-cache\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body);
        out.flush();
    }
}
