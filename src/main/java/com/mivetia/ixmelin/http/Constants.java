package com.mivetia.ixmelin.http;

/**
 * 偏好文件名与键名
 */
public class Constants {
    /** 账号会话 */
    public static final String YYACCOUNT_SP_NAME = "yyaccount";
    public static final String ACCOUNT_ID = "account_id";
    public static final String ACCOUNT_NAME = "account_name";
    public static final String ACCOUNT_ST = "account_st";
    public static final String ACCOUNT_KITST = "account_kitst";
    public static final String ACCOUNT_LOG = "account_log";

    /** 用户资料缓存 */
    public static final String USRT_SP_NAME = "yyuser";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_AUTOGRA = "user_autogra";
    public static final String USER_SEX = "user_sex";
    public static final String USER_MOBILE = "user_mobile";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_QQ = "user_qq";
    public static final String USER_REALNAME = "user_realname";
    public static final String USER_IDCAERD = "user_idcard";
    public static final String USER_OPENFLAG = "user_openflag";
    public static final String USER_IMAGE = "user_image";
    public static final String USER_HAND_URL = "user_hand_url";
    public static final String USER_HAND_IMAGE_URL = "user_hand_image_url";
    public static final String USER_RANDOM = "user_random";
    public static final String USER_FANSNUBER = "user_fansnuber";
    public static final String USER_GUANZNUBER = "user_guanznuber";
    public static final String USER_DONGTNUBER = "user_dongtnuber";
    public static final String USER_FLOWEROUNT = "user_flowerount";
    public static final String USER_RECORD_CHARID = "user_record_charid";
    public static final String USER_RECORD_NAME = "user_record_name";
    public static final String USER_RECORD_GAME = "user_record_game";

    /** 首次运行的引导标记 */
    public static final String FRIST_APPLOING = "frist_apploing";
    public static final String FRIST_USER_MAIN = "frist_user_main";
    public static final String FRIST_VER = "frist_ver";
    public static final String FRIST_NOW = "frist_now";
    public static final String FRIST_SIFA = "frist_sifa";
    public static final String FRIST_VER_SIFA = "frist_ver_sifa";
}
