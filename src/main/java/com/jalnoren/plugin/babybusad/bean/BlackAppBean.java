package com.jalnoren.plugin.babybusad.bean;

import android.text.TextUtils;

/**
 * 黑名单中的广告：标识与更新时间
 */
public class BlackAppBean {
    private String ident;
    private String updateTime;

    public BlackAppBean() {
    }

    public BlackAppBean(String ident, String updateTime) {
        this.ident = ident;
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlackAppBean)) {
            return false;
        }
        BlackAppBean other = (BlackAppBean) o;
        return TextUtils.equals(ident, other.ident) && TextUtils.equals(updateTime, other.updateTime);
    }

    @Override
    public int hashCode() {
        return (ident == null ? 0 : ident.hashCode()) * 31 + (updateTime == null ? 0 : updateTime.hashCode());
    }

    public String getIdent() {
        return ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
