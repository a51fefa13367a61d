package com.mivetia.ixmelin.activitys;

/**
 * 我赞过的动态：就是 MyCollectionGoodRecomActivity 的"赞"页（第一页）
 */
public class MyzanActivity extends MyCollectionGoodRecomActivity {
}
