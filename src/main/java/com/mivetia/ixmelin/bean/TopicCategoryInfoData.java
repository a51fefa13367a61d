package com.mivetia.ixmelin.bean;

/**
 * 话题的分类信息（与ThemeCategoryInfo相同）
 */
public class TopicCategoryInfoData extends ThemeCategoryInfo {
}
