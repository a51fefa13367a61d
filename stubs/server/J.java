/*
 * Turns ordered key/value maps into JSON answers with Gson, with HTML escaping off, and reads the
 * form's data field, giving "" or 0 for fields that are missing or malformed.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 回答的 JSON：键名照调用方用 Gson 解析的 bean 的字段名写。
 */
final class J {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private J() {
    }

    /** o("Code", 0, "Data", ...)：按顺序的键值对 */
    static Map<String, Object> o(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Http.Response answer(Object body) {
        return Http.json(GSON.toJson(body));
    }

    /** 表单里 data 字段的 JSON 对象；不是对象时为空对象 */
    static JsonObject data(Http.Request r) {
        try {
            JsonElement e = JsonParser.parseString(r.param("data"));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String name) {
        try {
            return Long.parseLong(str(o, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
