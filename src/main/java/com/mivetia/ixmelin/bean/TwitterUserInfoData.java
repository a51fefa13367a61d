package com.mivetia.ixmelin.bean;

/**
 * 评论者的用户信息（与TwitterUserInfo相同）
 */
public class TwitterUserInfoData extends TwitterUserInfo {
}
