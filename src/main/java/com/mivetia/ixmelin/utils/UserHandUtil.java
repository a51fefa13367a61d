package com.mivetia.ixmelin.utils;

/**
 * 头像地址
 */
public class UserHandUtil {

    private static final String HAND_URL = "http://api.playhub.example/YYAvatar/Images/";

    /**
     * 头像查询返回的 UI（用户 id）、UA（头像 id）、V（版本）拼成图片地址，
     * 例如 (1001, 7, 3) 得 ".../YYAvatar/Images/1001/7_3.jpg"；调用方会再加 "?rand=" 防缓存
     */
    public static String GetPaths(int userId, int avatarId, int version) {
        return HAND_URL + userId + "/" + avatarId + "_" + version + ".jpg";
    }
}
