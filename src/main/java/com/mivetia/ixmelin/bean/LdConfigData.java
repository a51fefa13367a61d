package com.mivetia.ixmelin.bean;

/**
 * 大转盘的一个奖品（与抽中的奖品LdluckdrawAward相同）
 */
public class LdConfigData extends LdluckdrawAward {
}
