/*
 * Holds one ad ident's weekly display data: the count shown so far this week, the weekly quota and
 * the time of the last update. All values are Strings with plain accessors and no checks, so
 * comparing curShowNum with showNum as numbers requires parsing them first.
 */
package com.jalnoren.bean;

/**
 * 广告展示数量广告请求bean
 */
public class AdShowNumBean {

    /**
     * 当前周广告加载数量
     */
    private String curShowNum;
    /**
     * 广告标识
     */
    private String ident;

    /**
     * 每周展示广告数量
     */
    private String showNum;

    /**
     * 最后一次更新展示数量的更新时间
     */
    private String updateTime;

    public String getCurShowNum() {
        return curShowNum;
    }

    public void setCurShowNum(String curShowNum) {
        this.curShowNum = curShowNum;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
