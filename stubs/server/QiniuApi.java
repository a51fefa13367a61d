/*
 * Imitates Qiniu storage for chat files in memory: uploadToken signs a URL-safe Base64 JSON policy
 * with HMAC-SHA1, and answer checks that token on a form upload, keeps the bytes in State under
 * the scope's file name, returns them on GET from the bucket domain, and answers the upload-host
 * query with fixed hosts.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 七牛云存储（聊天里发的图片、语音、视频）：应用经旧聊天协议（OldChatServer）拿到的上传凭证
 * （AccessKey:签名:上传策略，策略里 scope 是 空间:文件名、deadline 是过期的秒数）；七牛 SDK 按凭证里的 AccessKey 和空间
 * 向 uc.qbox.me 查上传主机（/v2/query），再把文件以表单 POST 到那个主机；回答 {"hash","key"}，hash 是七牛的 etag。
 * 传上去的文件在空间的域名（应用的 ChatSendUtil 写的 chatfile.example）上按文件名取回。
 */
final class QiniuApi {

    private static final String ACCESS_KEY = "standin-chat-ak";
    private static final String BUCKET = "chatfile";
    private static final String DOMAIN = "chatfile.example";
    private static final String UC = "uc.qbox.me";
    private static final String[] UP_HOSTS = {"upload.qiniup.com", "up.qiniup.com", "upload.qbox.me", "up.qbox.me"};
    private static final Set<String> UPLOAD = new HashSet<>(Arrays.asList(UP_HOSTS));

    private QiniuApi() {
    }

    /** 给 uid 发文件（客户端的本地路径）的上传凭证：一小时内可用，文件名是 chat/uid/序号 加原来的扩展名 */
    static String uploadToken(State s, int uid, String fileId) {
        String name = fileId.substring(fileId.lastIndexOf('/') + 1);
        String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        String key = "chat/" + uid + "/" + (++s.qiniuTokens) + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : "");
        String policy = base64(J.GSON.toJson(J.o("scope", BUCKET + ":" + key,
                "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(s, policy) + ":" + policy;
    }

    /** 这个请求是不是七牛的：查上传主机、表单上传、取回空间里的文件 */
    static boolean serves(Http.Request r) {
        return UC.equals(r.host) && r.path.equals("/v2/query") || UPLOAD.contains(r.host) && "POST".equals(r.method)
                || DOMAIN.equals(r.host) && "GET".equals(r.method);
    }

    static Http.Response answer(State s, Http.Request r) {
        if (UC.equals(r.host)) {
            if (!ACCESS_KEY.equals(r.param("ak")) || !BUCKET.equals(r.param("bucket"))) {
                return error(612, "no such domain");
            }
            Map<String, Object> up = J.o("acc", hosts(0), "src", hosts(1), "old_acc", hosts(2), "old_src", hosts(3));
            return J.answer(J.o("ttl", 86400, "up", up));
        } else if (DOMAIN.equals(r.host)) {
            byte[] file = s.qiniuFiles.get(r.path.substring(1));
            return file == null ? null : new Http.Response(200, type(r.path), file);
        }
        Map<String, byte[]> form = PublishApi.multipart(r);
        String key = key(s, form.get("token") == null ? "" : new String(form.get("token"), StandardCharsets.UTF_8));
        byte[] file = form.get("file");
        if (key == null) {
            return error(401, "bad token");
        } else if (form.containsKey("key") && !key.equals(new String(form.get("key"), StandardCharsets.UTF_8))) {
            return error(403, "key doesn't match with scope");
        } else if (file == null) {
            return error(400, "file is empty");
        } else if (s.qiniuFiles.containsKey(key)) {
            return error(614, "file exists");
        }
        s.qiniuFiles.put(key, file);
        return J.answer(J.o("hash", etag(file), "key", key));
    }

    private static Map<String, Object> hosts(int i) {
        return J.o("main", new String[]{UP_HOSTS[i]});
    }

    /** 凭证有效（这里签的、没过期）时为 scope 里的文件名，否则为 null */
    private static String key(State s, String token) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(s, parts[2]).equals(parts[1])) {
            return null;
        }
        Map<?, ?> policy = J.GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]),
                StandardCharsets.UTF_8), Map.class);
        String scope = String.valueOf(policy.get("scope"));
        // A scope of only the bucket name, which Qiniu accepts for uploads under any key, is
        // refused here.
        if (((Number) policy.get("deadline")).longValue() < System.currentTimeMillis() / 1000
                || !scope.startsWith(BUCKET + ":")) {
            return null;
        }
        return scope.substring(BUCKET.length() + 1);
    }

    private static String sign(State s, String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(s.qiniuSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 七牛的 etag：4 MB 一块，一块时为 0x16 加它的 SHA-1，多块时为 0x96 加各块 SHA-1 连起来的 SHA-1 */
    private static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] last = new byte[0];
            for (int at = 0; at == 0 || at < data.length; at += block) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(data, at, Math.min(block, data.length - at));
                last = one.digest();
                all.update(last);
            }
            boolean single = data.length <= block;
            byte[] sha = single ? last : all.digest();
            byte[] tag = new byte[21];
            tag[0] = (byte) (single ? 0x16 : 0x96);
            System.arraycopy(sha, 0, tag, 1, 20);
            return base64(tag);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".mp4") ? "video/mp4" : p.endsWith(".mp3") ? "audio/mpeg"
                : p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
    }

    private static Http.Response error(int status, String message) {
        return new Http.Response(status, "application/json; charset=utf-8",
                J.GSON.toJson(J.o("error", message)).getBytes(StandardCharsets.UTF_8));
    }
}
