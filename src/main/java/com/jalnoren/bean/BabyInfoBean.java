package com.jalnoren.bean;

/**
 * 宝宝信息：生日(秒)、性别("1" 男，"2" 女)、昵称
 */
public class BabyInfoBean {
    public Long birthday = 0L;
    public String sex;
    public String name;

    public boolean isNotSetSex() {
        return !"1".equals(sex) && !"2".equals(sex);
    }
}
