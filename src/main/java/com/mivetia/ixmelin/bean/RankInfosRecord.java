package com.mivetia.ixmelin.bean;

/**
 * 战绩详情里的排行信息
 */
public class RankInfosRecord {
}
