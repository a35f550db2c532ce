package com.jalnoren.bean;

/**
 * 用户中心账号
 */
public class UcenterBean {
    public String uid;
    public String token;
}
