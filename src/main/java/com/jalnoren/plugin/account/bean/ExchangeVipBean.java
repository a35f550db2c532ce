package com.jalnoren.plugin.account.bean;

/**
 * 兑换会员的结果
 */
public class ExchangeVipBean {
    private String info;

    public String getInfo() {
        return info;
    }
}
