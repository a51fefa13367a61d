package com.mivetia.ixmelin.bean;

/**
 * 今天抽中的一个奖品（与LdluckdrawAward相同）
 */
public class LdqueryawardtodayAward extends LdluckdrawAward {
}
