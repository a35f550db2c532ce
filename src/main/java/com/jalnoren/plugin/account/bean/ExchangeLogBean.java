package com.jalnoren.plugin.account.bean;

/**
 * 一条兑换记录
 */
public class ExchangeLogBean {
    public String cdkey;
    public String info;
    public String time;
}
